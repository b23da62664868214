/*
 * Holds one feedback entry about a doctor, with an optional reply, and carries it through Android
 * Parcels. writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two must change together. The default dates are made by
 * Date().fromLocalToUtc() when an instance is built.
 */
package io.devlight.model.doctor.feedback.response

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.extension.fromLocalToUtc
import java.util.Date

data class DoctorFeedbackModel(
    val id: Long = -1,
    val doctorId: Int = -1,
    val message: String = "",
    val date: Date = Date().fromLocalToUtc(),
    val rating: Int = -1,
    val isRecommends: Boolean? = null,
    val authorName: String = "",
    val responseMessage: String = "",
    val responseDate: Date = Date().fromLocalToUtc(),
    val responseName: String = "",
) : Parcelable {
    /**
     * Equality checks only id, the date's millisecond value, message and authorName. Two entries
     * that differ only in rating, isRecommends or the response fields are therefore equal.
     */
    override fun equals(other: Any?) = if (other is DoctorFeedbackModel) {
        id == other.id &&
                date.time == other.date.time &&
                message == other.message &&
                authorName == other.authorName
    } else {
        super.equals(other)
    }

    /**
     * Hashes id alone, which agrees with equals because equal entries always share an id.
     */
    override fun hashCode() = id.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeInt(doctorId)
        writeString(message)
        writeSerializable(date)
        writeInt(rating)
        // presence flag, followed by the value when present
        if (isRecommends == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isRecommends) 1 else 0)
        }
        writeString(authorName)
        writeString(responseMessage)
        writeSerializable(responseDate)
        writeString(responseName)
    }

    companion object CREATOR : Parcelable.Creator<DoctorFeedbackModel> {

        /**
         * The !! assertions rely on writeToParcel writing only non-null String fields. Both dates
         * come back through readSerializable and a cast.
         */
        override fun createFromParcel(parcel: Parcel): DoctorFeedbackModel = DoctorFeedbackModel(
            id = parcel.readLong(),
            doctorId = parcel.readInt(),
            message = parcel.readString()!!,
            date = parcel.readSerializable() as Date,
            rating = parcel.readInt(),
            isRecommends = when (parcel.readInt()) {
                // A zero flag means no value follows. Otherwise the next int is read as the value,
                // so a stored false arrives as 1 then 0.
                0 -> null
                else -> parcel.readInt() != 0
            },
            authorName = parcel.readString()!!,
            responseMessage = parcel.readString()!!,
            responseDate = parcel.readSerializable() as Date,
            responseName = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<DoctorFeedbackModel>(size)
    }
}
