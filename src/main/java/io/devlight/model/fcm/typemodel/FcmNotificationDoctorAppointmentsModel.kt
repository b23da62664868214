/*
 * Models a DOCTOR_APPOINTMENTS push notification that has no fields beyond the six shared ones and
 * makes it Parcelable. The Parcel constructor and writeToParcel handle exactly those six values, a
 * Long id followed by five nullable strings, in the same order.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationDoctorAppointmentsModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?
) : FcmNotificationModel(
    id,
    FcmNotificationType.DOCTOR_APPOINTMENTS,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    /**
     * Each string read returns null when the written value was null, so title, message and the utm
     * fields keep their nulls; for example, a utmCampaign written as null comes back as null.
     */
    constructor(parcel: Parcel) : this (
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        (
            parcel.apply {
                writeLong(id)
                writeString(title)
                writeString(message)
                writeString(utmSource)
                writeString(utmMedium)
                writeString(utmCampaign)
            }
        )
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationDoctorAppointmentsModel> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationDoctorAppointmentsModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FcmNotificationDoctorAppointmentsModel>(size)
    }
}
