/*
 * Holds a finished telemedicine consultation notification, with slotId, orderId and whether the
 * user may create a review, and round-trips it through an Android Parcel. Its type is fixed to
 * TELEMED_ORDER_FINISHED and is not written to the parcel.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationFinishedModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
         val slotId: Int,
         val orderId: Int,
         val canCreateReview: Boolean
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.TELEMED_ORDER_FINISHED,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign
) {
    /**
     * Reads id, five nullable strings, slotId, orderId and finally canCreateReview, matching
     * writeToParcel step for step.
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
        parcel.readBoolean()
    )

    /**
     * canCreateReview is written last, so it must also be read last.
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
        writeBoolean(canCreateReview)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static CREATOR field that Android uses to rebuild
     * this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationFinishedModel?> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationFinishedModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationConsultationFinishedModel?> = arrayOfNulls(size)
    }
}
