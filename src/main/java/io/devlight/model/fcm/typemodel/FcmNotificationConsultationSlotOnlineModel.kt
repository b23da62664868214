/*
 * Represents a TELEMED_SLOT_ONLINE push notification carrying a slotId and supports Parcelable
 * round trips. writeToParcel and the Parcel constructor share one fixed field order: id, title,
 * message, the three utm strings, then slotId.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationSlotOnlineModel(
        override val id: Long,
        override val title: String?,
        override val message: String?,
        override val utmSource: String?,
        override val utmMedium: String?,
        override val utmCampaign: String?,
        val slotId: Int
) : FcmNotificationModel(
        id,
        FcmNotificationType.TELEMED_SLOT_ONLINE,
        title,
        message,
        utmSource,
        utmMedium,
        utmCampaign
) {

    /**
     * Each read consumes the next value in sequence, so swapping two reads here without swapping
     * the matching writes would give one field another field's data.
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
                writeInt(slotId)
            }
        )
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationSlotOnlineModel> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationSlotOnlineModel(parcel)

        /**
         * Returns an array of the requested size filled with nulls, for Parcelable array support.
         */
        override fun newArray(size: Int) = arrayOfNulls<FcmNotificationConsultationSlotOnlineModel>(size)
    }
}
