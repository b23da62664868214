/*
 * Holds a notification that a telemedicine doctor is online, carrying doctorId, languageId, pushId
 * and doctorName alongside the common fields, and round-trips it through an Android Parcel. Its
 * type is fixed to TELEMED_DOCTOR_ONLINE and is not written to the parcel.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationDoctorOnlineModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
         val doctorId: Int,
         val languageId: Int,
         val pushId: String?,
         val doctorName: String?
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.TELEMED_DOCTOR_ONLINE,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign
) {
    /**
     * Field order must mirror writeToParcel: id, five strings, doctorId, languageId, then pushId
     * and doctorName as nullable strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Both trailing strings may be null; writeString keeps null distinct from empty.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(id)
        writeString(title)
        writeString(message)
        writeString(utmSource)
        writeString(utmMedium)
        writeString(utmCampaign)
        writeInt(doctorId)
        writeInt(languageId)
        writeString(pushId)
        writeString(doctorName)
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so Android's unparcelling finds it as a static field;
     * newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationDoctorOnlineModel?> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationDoctorOnlineModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationConsultationDoctorOnlineModel?> = arrayOfNulls(size)
    }
}
