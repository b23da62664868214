/*
 * Wraps a TELEMED_SLOT_NEW push notification with a doctorId and flattens it to a Parcel and back.
 * The field layout matches the slot-changed model, but the type is fixed here, so a restored
 * object always reports TELEMED_SLOT_NEW.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationSlotNewModel(
        override val id: Long,
        override val title: String?,
        override val message: String?,
        override val utmSource: String?,
        override val utmMedium: String?,
        override val utmCampaign: String?,
        val doctorId: Int
) : FcmNotificationModel(
        id,
        FcmNotificationType.TELEMED_SLOT_NEW,
        title,
        message,
        utmSource,
        utmMedium,
        utmCampaign
) {

    constructor(parcel: Parcel) : this (
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
    )

    /**
     * flags is ignored; the parenthesised apply returns the parcel, but that value is discarded,
     * so only the writes matter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        (
            parcel.apply {
                writeLong(id)
                writeString(title)
                writeString(message)
                writeString(utmSource)
                writeString(utmMedium)
                writeString(utmCampaign)
                // doctorId is written as an Int, so the Parcel constructor must read it with
                // readInt; a read of another width would misread it.
                writeInt(doctorId)
            }
        )
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationSlotNewModel> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationSlotNewModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FcmNotificationConsultationSlotNewModel>(size)
    }
}
