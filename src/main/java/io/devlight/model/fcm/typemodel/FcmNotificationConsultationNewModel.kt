/*
 * Holds a new telemedicine order notification with slotId, orderId, a waitingTimeEnd long and a
 * successful flag, and round-trips it through an Android Parcel. Its type is fixed to
 * TELEMED_ORDER_NEW and is not parcelled.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationNewModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
         val slotId: Int,
         val orderId: Int,
         val waitingTimeEnd: Long,
         val successful: Boolean
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.TELEMED_ORDER_NEW,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign
) {
    /**
     * Reads in the exact order writeToParcel writes: id, five nullable strings, slotId and orderId
     * as ints, waitingTimeEnd as a long, then successful.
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
        parcel.readLong(),
        parcel.readBoolean()
    )

    /**
     * waitingTimeEnd uses writeLong and must be read with readLong; reading it as an int would
     * misalign the boolean that follows.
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
        writeLong(waitingTimeEnd)
        writeBoolean(successful)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR supplies the static creator Android expects; newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationNewModel?> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationNewModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationConsultationNewModel?> = arrayOfNulls(size)
    }
}
