/*
 * Models a pharmacy cart-page push notification that adds a required cart id and an optional city
 * id to the base fields. writeToParcel writes the id, five nullable strings, cartId and cityId.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationPharmacyMedicamentCartPageModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val cartId: Long,
    val cityId: Long? = null,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.PHARMACY_MEDICAMENT_CART,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign,
) {
    /**
     * cityId goes through readOptionalLong, which turns the sentinel back into null. A stored 42
     * yields 42, and a stored -1 yields null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString(),
        message = parcel.readString(),
        utmSource = parcel.readString(),
        utmMedium = parcel.readString(),
        utmCampaign = parcel.readString(),
        cartId = parcel.readLong(),
        cityId = parcel.readOptionalLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(title)
            writeString(message)
            writeString(utmSource)
            writeString(utmMedium)
            writeString(utmCampaign)
            writeLong(cartId)
            // Parcel has no nullable long, so a null cityId is written as -1. For the same reason,
            // a real city id of -1 comes back as null.
            writeLong(cityId ?: -1L)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationPharmacyMedicamentCartPageModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationPharmacyMedicamentCartPageModel =
            FcmNotificationPharmacyMedicamentCartPageModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationPharmacyMedicamentCartPageModel?> = arrayOfNulls(size)

        // -1 stands for null
        private fun Parcel.readOptionalLong(): Long? = readLong().takeIf { it != -1L }
    }
}
