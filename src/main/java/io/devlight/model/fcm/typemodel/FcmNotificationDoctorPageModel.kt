/*
 * Holds a DOCTOR_PAGE notification, which adds only a required doctorId to the base fields, and
 * converts it to and from a Parcel through writeToParcel and CREATOR.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationDoctorPageModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val doctorId: Long
) : FcmNotificationModel(
    id,
    FcmNotificationType.DOCTOR_PAGE,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    companion object CREATOR : Parcelable.Creator<FcmNotificationDoctorPageModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationDoctorPageModel {
            return FcmNotificationDoctorPageModel(parcel)
        }

        override fun newArray(size: Int): Array<FcmNotificationDoctorPageModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's order: id, five nullable strings, then doctorId. readString returns
     * null wherever writeString wrote null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
        // doctorId is a plain long with no null sentinel, unlike the optional clinicId in
        // FcmNotificationDoctorFeedbackCreateModel.
        parcel.writeLong(doctorId)
    }

    override fun describeContents(): Int {
        return 0
    }

}
