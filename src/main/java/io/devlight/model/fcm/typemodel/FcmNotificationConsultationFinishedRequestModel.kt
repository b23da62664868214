/*
 * Holds a notification that finishing a telemedicine consultation was requested, identified by
 * slotId and orderId, and round-trips it through an Android Parcel. Its type is fixed to
 * TELEMED_ORDER_FINISHED_REQUEST and is not parcelled.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationConsultationFinishedRequestModel(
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
    type = FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign
) {
    /**
     * Reads id as a long, five nullable strings, then slotId and orderId; any change here needs
     * the same change in writeToParcel.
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
     * Writes the fields in the order the parcel constructor reads them.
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

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds it as the static creator; newArray only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationConsultationFinishedRequestModel?> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationConsultationFinishedRequestModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationConsultationFinishedRequestModel?> = arrayOfNulls(size)
    }
}
