/*
 * Holds a cancel reason's id and name. They are parcelled as a long then a string and restored by
 * the nested Creator through the JvmField CREATOR. Unlike the data class default, equals and
 * hashCode use only id.
 */
package io.devlight.model.dictionary

import android.os.Parcel
import android.os.Parcelable

data class DoctorAppointmentCancelReasonModel(val id: Long = -1, val name: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    override fun equals(other: Any?): Boolean {
        // Two reasons with the same id but different names are equal and collapse to one in sets
        // or map keys.
        return if (other is DoctorAppointmentCancelReasonModel)
            this.id == other.id
        else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    class Creator : Parcelable.Creator<DoctorAppointmentCancelReasonModel> {
        override fun createFromParcel(parcel: Parcel): DoctorAppointmentCancelReasonModel {
            // The !! throws if the parcel held a null string where the name should be.
            return DoctorAppointmentCancelReasonModel(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<DoctorAppointmentCancelReasonModel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorAppointmentCancelReasonModel> = Creator()
    }
}
