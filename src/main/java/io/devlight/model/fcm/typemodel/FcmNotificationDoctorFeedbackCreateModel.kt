/*
 * Holds a DOCTOR_FEEDBACK_CREATE notification, with a required doctor id and an optional clinic
 * id, and serializes it through a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order: the six base fields, then doctorId, then clinicId.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationDoctorFeedbackCreateModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val doctorId: Long,
    val clinicId: Long?
) : FcmNotificationModel(
    id,
    FcmNotificationType.DOCTOR_FEEDBACK_CREATE,
    title,
    message,
    utmSource,
    utmMedium,
    utmCampaign
) {

    companion object CREATOR : Parcelable.Creator<FcmNotificationDoctorFeedbackCreateModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationDoctorFeedbackCreateModel {
            return FcmNotificationDoctorFeedbackCreateModel(parcel)
        }

        override fun newArray(size: Int): Array<FcmNotificationDoctorFeedbackCreateModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Long.MIN_VALUE stands for a missing clinic id, so a real clinicId of Long.MIN_VALUE
         * would read back as null.
         */
        private fun Parcel.readNullableLong(): Long? {
            val nullableLongValue = readLong()
            return if (nullableLongValue != Long.MIN_VALUE) {
                nullableLongValue
            } else null
        }
    }

    /**
     * The last read uses readNullableLong because clinicId is the only optional id and is stored
     * with a sentinel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readNullableLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmCampaign)
        parcel.writeLong(doctorId)
        // Null is written as Long.MIN_VALUE, so the slot is always present and readNullableLong
        // can map it back to null.
        parcel.writeLong(clinicId ?: Long.MIN_VALUE)
    }

    override fun describeContents(): Int {
        return 0
    }

}
