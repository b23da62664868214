/*
 * Holds a push notification of type TELEMED_SLOT_CHANGED with one extra doctorId and makes it
 * Parcelable. Values go out through writeToParcel and come back through the Parcel constructor,
 * which CREATOR calls when Android rebuilds the object.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationSlotChangedModel(
        override val id: Long,
        override val title: String?,
        override val message: String?,
        override val utmSource: String?,
        override val utmMedium: String?,
        override val utmCampaign: String?,
        val doctorId: Int
) : FcmNotificationModel(
        id,
        FcmNotificationType.TELEMED_SLOT_CHANGED,
        title,
        message,
        utmSource,
        utmMedium,
        utmCampaign
) {

    /**
     * Reads the seven values in the order writeToParcel writes them; title through utmCampaign may
     * come back null because they were written as nullable strings.
     */
    constructor(parcel: Parcel) : this (
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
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
                writeInt(doctorId)
            }
        )
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so it compiles to the static field Android looks up to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationSlotChangedModel> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationSlotChangedModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FcmNotificationConsultationSlotChangedModel>(size)
    }
}
