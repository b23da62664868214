/*
 * Wraps a list of doctor feedback entries with total and filtered counts, and parcels them as one
 * flat stream. writeToParcel writes the list size, then each entry through DoctorFeedbackModel's
 * own writer, then the two counts. createFromParcel reads them back in that same order.
 */
package io.devlight.model.doctor.feedback.response

import android.os.Parcel
import android.os.Parcelable

data class DoctorFeedbackResponseModel(
    val feedbacks: List<DoctorFeedbackModel> = emptyList(),
    val total: Int = 0,
    val filtered: Int = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is DoctorFeedbackResponseModel -> false
        // List comparison calls DoctorFeedbackModel.equals on each element, so entries that match
        // on id, date, message and author count as the same.
        feedbacks != other.feedbacks -> false
        total != other.total -> false
        filtered != other.filtered -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = feedbacks.hashCode()
        result = 31 * result + total
        result = 31 * result + filtered
        return result
    }

    override fun toString() = "DoctorFeedbackResponseModel(" +
            "feedbacks=$feedbacks, " +
            "total=$total, " +
            "filtered=$filtered" +
            ")"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(feedbacks.size)
        feedbacks.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(total)
        writeInt(filtered)
    }

    companion object CREATOR : Parcelable.Creator<DoctorFeedbackResponseModel> {
        override fun createFromParcel(parcel: Parcel): DoctorFeedbackResponseModel = DoctorFeedbackResponseModel(
            feedbacks = MutableList(parcel.readInt()) {
                DoctorFeedbackModel.CREATOR.createFromParcel(parcel)
            },
            total = parcel.readInt(),
            filtered = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<DoctorFeedbackResponseModel>(size)
    }
}
