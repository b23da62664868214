/*
 * Holds a DOCTOR_FEEDBACK_EDIT notification: the shared base fields plus doctor, clinic and
 * feedback ids, all three required. It is written to and rebuilt from a Parcel, with CREATOR
 * calling the Parcel constructor.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationDoctorFeedbackEditModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val doctorId: Long,
    val clinicId: Long,
    val feedbackId: Long
) : FcmNotificationModel(
    id,
    FcmNotificationType.DOCTOR_FEEDBACK_EDIT,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    companion object CREATOR : Parcelable.Creator<FcmNotificationDoctorFeedbackEditModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationDoctorFeedbackEditModel {
            return FcmNotificationDoctorFeedbackEditModel(parcel)
        }

        override fun newArray(size: Int): Array<FcmNotificationDoctorFeedbackEditModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the six base fields, then doctorId, clinicId and feedbackId. The three ids are bare
     * longs, so if their order here differs from writeToParcel, their values silently swap.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
        parcel.writeLong(doctorId)
        parcel.writeLong(clinicId)
        parcel.writeLong(feedbackId)
    }

    /**
     * Returns 0 because the parcel holds only longs and strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
