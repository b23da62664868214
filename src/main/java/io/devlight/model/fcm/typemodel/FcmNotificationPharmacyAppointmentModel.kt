/*
 * Models a pharmacy medicament-appointments push notification that carries only the shared base
 * fields, and makes it Parcelable. The Parcel constructor reads the id as a long and then five
 * nullable strings, in the order writeToParcel writes them. Android rebuilds instances from a
 * Parcel through CREATOR.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationPharmacyAppointmentModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
) : FcmNotificationModel(
    id = id,
    type = FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign,
) {
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString(),
        message = parcel.readString(),
        utmSource = parcel.readString(),
        utmMedium = parcel.readString(),
        utmCampaign = parcel.readString(),
    )

    /**
     * Parcel values have no names, so any field added here needs a read at the same position in
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(title)
            writeString(message)
            writeString(utmSource)
            writeString(utmMedium)
            writeString(utmCampaign)
        }
    }

    /**
     * Returns 0 because nothing special, such as a file descriptor, is written.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationPharmacyAppointmentModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationPharmacyAppointmentModel =
            FcmNotificationPharmacyAppointmentModel(parcel)

        /**
         * Lets the Parcelable machinery allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<FcmNotificationPharmacyAppointmentModel?> = arrayOfNulls(size)
    }
}
