/*
 * Describes a DOCTOR_CATALOG_CLINIC_ON_MAP push notification that adds a clinicId and moves it
 * through a Parcel. Unlike the Int ids of the consultation models, clinicId is a Long, so both
 * sides use the Long read and write.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationDoctorCatalogClinicOnMapModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val clinicId: Long
) : FcmNotificationModel(
    id,
    FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP,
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
        parcel.readLong()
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
                // clinicId is written with writeLong and read back with readLong; reading it as an
                // Int would take only part of the eight written bytes.
                writeLong(clinicId)
            }
        )
    }

    override fun describeContents() = 0

    /**
     * CREATOR builds instances through the Parcel constructor, so a change to the write order must
     * be mirrored there.
     */
    companion object CREATOR : Parcelable.Creator<FcmNotificationDoctorCatalogClinicOnMapModel> {
        override fun createFromParcel(parcel: Parcel) = FcmNotificationDoctorCatalogClinicOnMapModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FcmNotificationDoctorCatalogClinicOnMapModel>(size)
    }
}
