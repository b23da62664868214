/*
 * Holds a declined telemedicine order notification, identified by slotId and orderId, and writes
 * it to and rebuilds it from an Android Parcel. The type is fixed to TELEMED_ORDER_DECLINE when
 * calling the base constructor, so it is never written to the parcel.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationDeclineModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val slotId: Int,
    val orderId: Int
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.TELEMED_ORDER_DECLINE,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign
) {
    /**
     * Reads in exactly the order writeToParcel writes: id as a long, five nullable strings, then
     * slotId and orderId; changing one side alone shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Null title, message or UTM strings survive the round trip, since writeString and readString
     * carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(id)
        writeString(title)
        writeString(message)
        writeString(utmSource)
        writeString(utmMedium)
        writeString(utmCampaign)
        writeInt(slotId)
        writeInt(orderId)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationDeclineModel?> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationDeclineModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationConsultationDeclineModel?> = arrayOfNulls(size)
    }
}
