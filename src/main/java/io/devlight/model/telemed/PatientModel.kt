/*
 * Patient age and name that can be passed through Android Parcels; writeToParcel writes age, last
 * name, then name, and Creator reads them back in that order.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable

data class PatientModel(
    val ageYears: Int,
    val lastName: String,
    val name: String
) : Parcelable {

    // Parcelable implementation
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(ageYears)
        dest.writeString(lastName)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PatientModel> = Creator()
    }

    class Creator : Parcelable.Creator<PatientModel> {
        /**
         * Reads must follow the write order; !! throws if a string came back null.
         */
        override fun createFromParcel(info: Parcel): PatientModel = PatientModel(
            info.readInt(), info.readString()!!, info.readString()!!
        )

        override fun newArray(size: Int): Array<PatientModel?> = arrayOfNulls(size)
    }
}
