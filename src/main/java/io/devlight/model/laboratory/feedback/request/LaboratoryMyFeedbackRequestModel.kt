/*
 * Holds a laboratory feedback request and converts it to and from an Android Parcel. writeToParcel
 * and Creator.createFromParcel must use the same fields in the same order. Each nullable id is
 * written with an int flag before it: 0 means null and 1 means a long follows.
 */
package io.devlight.model.laboratory.feedback.request

import android.os.Parcel
import android.os.Parcelable

data class LaboratoryMyFeedbackRequestModel(
    val id: Long? = null,
    val appointmentId: Long? = null,
    val cityId: Long = -1,
    val phone: String? = null,
    val brandId: Long = -1,
    val isRecommends: Boolean = false,
    val message: String? = null,
    val rating: Int = -1
) : Parcelable {

    class Creator : Parcelable.Creator<LaboratoryMyFeedbackRequestModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The reads follow writeToParcel field by field. For id, a flag of 0 gives null and no
            // long is read; a stream of 1 then 42 gives id 42.
            LaboratoryMyFeedbackRequestModel(
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong(),
                readLong(),
                readString(),
                readLong(),
                readInt() != 0,
                readString(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<LaboratoryMyFeedbackRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaboratoryMyFeedbackRequestModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Parcel has no nullable long, so the flag is what tells a null id apart from a stored
            // value. The -1 defaults of cityId, brandId and rating are written as plain values.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            if (appointmentId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(appointmentId)
            }
            writeLong(cityId)
            writeString(phone)
            writeLong(brandId)
            writeInt(if (isRecommends) 1 else 0)
            writeString(message)
            writeInt(rating)
        }
    }
}
