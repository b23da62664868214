/*
 * Carries the data of one push notification whose type is fixed to TELEMED_ORDER_ACCEPTED and lets
 * Android pass it between components as a Parcelable. The primary constructor forwards the six
 * shared fields plus that type to FcmNotificationModel and keeps slot, order, time, engine and
 * three optional strings of its own. writeToParcel flattens all thirteen values, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationPageModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val slotId: Int,
    val orderId: Int,
    val sentTime: Long,
    val engineId: Int,
    val url: String? = null,
    val doc_chat_id: String? = null,
    val pat_chat_id: String? = null
) : FcmNotificationModel(
    id,
    FcmNotificationType.TELEMED_ORDER_ACCEPTED,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    /**
     * Reads are positional, so this sequence must match writeToParcel exactly, Long id first and
     * pat_chat_id last; an added field needs a read here and a write there in the same slot.
     */
    constructor(parcel: Parcel) : this (
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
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
                writeInt(slotId)
                writeInt(orderId)
                writeLong(sentTime)
                writeInt(engineId)
                writeString(url)
                writeString(doc_chat_id)
                writeString(pat_chat_id)
            }
        )
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationPageModel> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationPageModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FcmNotificationConsultationPageModel>(size)
    }
}
