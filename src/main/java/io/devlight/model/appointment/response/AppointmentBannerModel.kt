/*
 * Carries a banner's id, image and url through an Android Parcel: writeToParcel writes the fields,
 * and CREATOR rebuilds the object through the Parcel constructor.
 */
package io.devlight.model.appointment.response

import android.os.Parcel
import android.os.Parcelable

data class AppointmentBannerModel(
    val id: Long = -1L,
    val image: String = "",
    val url: String = ""
) : Parcelable {

    /**
     * Reads id, image and url in the order writeToParcel wrote them, since a different order would
     * misread the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(image)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppointmentBannerModel> {
        override fun createFromParcel(parcel: Parcel): AppointmentBannerModel {
            return AppointmentBannerModel(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentBannerModel?> {
            return arrayOfNulls(size)
        }
    }

}
