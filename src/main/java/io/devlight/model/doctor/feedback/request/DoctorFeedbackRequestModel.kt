/*
 * Holds a combined clinic and doctor feedback submission, including an optional extra-consultation
 * price and image, and flattens it into a parcel. writeToParcel emits each field in a fixed
 * sequence and createFromParcel consumes them in that exact sequence, so any field that is added,
 * removed or reordered must change in both places. Nullable numbers travel as a presence flag
 * followed by the value.
 */
package io.devlight.model.doctor.feedback.request

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class DoctorFeedbackRequestModel(
    val id: Long? = null,
    val phone: String? = null,
    val clinicId: Long = -1,
    val clinicRating: Int = 0,
    val clinicMessage: String? = null,
    val doctorId: Long = -1,
    val isDoctorRecommended: Boolean = false,
    val doctorRating: Int = 0,
    val doctorMessage: String? = null,
    val isExtraConsult: Boolean = false,
    val extraConsultPrice: Int? = null,
    val extraConsultImageUrl: String? = null,
    val extraConsultImageFile: File? = null,
    val shouldRemoveExtraConsultImageUrl: Boolean = false,
) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<DoctorFeedbackRequestModel> {
        override fun createFromParcel(parcel: Parcel): DoctorFeedbackRequestModel {
            // Reads must mirror writeToParcel step by step; reading the wrong type or position
            // shifts every later field.
            return DoctorFeedbackRequestModel(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                phone = parcel.readString(),
                clinicId = parcel.readLong(),
                clinicRating = parcel.readInt(),
                clinicMessage = parcel.readString(),
                doctorId = parcel.readLong(),
                isDoctorRecommended = parcel.readInt() != 0,
                doctorRating = parcel.readInt(),
                doctorMessage = parcel.readString(),
                isExtraConsult = parcel.readInt() != 0,
                extraConsultPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                extraConsultImageUrl = parcel.readString(),
                extraConsultImageFile = parcel.readSerializable() as File?,
                shouldRemoveExtraConsultImageUrl = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DoctorFeedbackRequestModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // The presence flag comes before the value: a null id writes only 0, while id 42 writes 1
        // then 42L, so reading a 0 skips the long.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        writeString(phone)
        writeLong(clinicId)
        writeInt(clinicRating)
        writeString(clinicMessage)
        writeLong(doctorId)
        writeInt(if (isDoctorRecommended) 1 else 0)
        writeInt(doctorRating)
        writeString(doctorMessage)
        writeInt(if (isExtraConsult) 1 else 0)
        if (extraConsultPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(extraConsultPrice)
        }
        writeString(extraConsultImageUrl)
        // The File goes through Java serialization and is cast back to File? on read, so a null
        // file round-trips as null.
        writeSerializable(extraConsultImageFile)
        writeInt(if (shouldRemoveExtraConsultImageUrl) 1 else 0)
    }
}
