/*
 * Carries a specialty's id, alias and name through Android parcels, writing the three fields in a
 * fixed order that the CREATOR reads back in that same order.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable

class DoctorSpecialtiesModel(
    val id: Int,
    val alias: String,
    val name: String,
) : Parcelable {

    /**
     * Mutable display text that starts as name; it is not written to the parcel, so an unparcelled
     * copy starts again from name.
     */
    var nameFormatted: CharSequence = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) = parcel.run {
        writeInt(id)
        writeString(alias)
        writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DoctorSpecialtiesModel> {

        /**
         * Both strings are asserted non-null with !!, so a parcel holding a null alias or name
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            DoctorSpecialtiesModel(
                id = readInt(),
                alias = readString()!!,
                name = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DoctorSpecialtiesModel?> = arrayOfNulls(size)
    }
}
