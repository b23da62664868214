/*
 * Describes a laboratory by id, name, image string and city id, using -1 and empty-string
 * defaults, and round-trips those four fields through an Android Parcel.
 */
package io.devlight.model.appointment

import android.os.Parcel
import android.os.Parcelable

data class AppointmentLaboratoryModel(
    val id: Long = -1,
    val name: String = "",
    val image: String = "",
    val cityId: Long = -1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here (long, string, string, long) must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeLong(cityId)
    }

    /**
     * This is declared in the class body, so it is left out of equals, hashCode, copy and the
     * parcel; a recreated instance starts from name again and loses any formatted value set
     * before.
     */
    var fullNameFormatted: CharSequence = name

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentLaboratoryModel> =
            object : Parcelable.Creator<AppointmentLaboratoryModel> {
                override fun createFromParcel(parcel: Parcel): AppointmentLaboratoryModel {
                    // The !! relies on writeToParcel having written non-null strings, which holds
                    // because name and image are non-null String fields.
                    return AppointmentLaboratoryModel(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readLong())
                }

                override fun newArray(size: Int): Array<AppointmentLaboratoryModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
