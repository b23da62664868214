/*
 * Carries a doctor rating component: id, rating, an optional message and a recommendation flag. It
 * parcels the four fields in a fixed order that createFromParcel mirrors, and stores the flag as
 * an int.
 */
package io.devlight.model.doctor.feedback.response

import android.os.Parcel
import android.os.Parcelable

data class DoctorMyFeedbackDoctorComponentModel(
    val id: Long = -1,
    val rating: Int = 0,
    val message: String? = null,
    val isRecommends: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Compares all four fields in declaration order and stops at the first one that differs.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is DoctorMyFeedbackDoctorComponentModel -> false
        id != other.id -> false
        rating != other.rating -> false
        message != other.message -> false
        isRecommends != other.isRecommends -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + rating
        result = 31 * result + (message?.hashCode() ?: 0)
        // A true flag adds 1. For id 1, rating 5, a null message and true, the result is
        // ((31*1+5)*31+0)*31+1 = 34597.
        result = 31 * result + if (isRecommends) 1 else 0
        return result
    }

    override fun toString() = "DoctorMyFeedbackDoctorComponentModel(" +
            "id=$id, " +
            "rating=$rating, " +
            "message=$message, " +
            "isRecommends=$isRecommends" +
            ")"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeInt(rating)
        writeString(message)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (isRecommends) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DoctorMyFeedbackDoctorComponentModel> {
        override fun createFromParcel(parcel: Parcel): DoctorMyFeedbackDoctorComponentModel = DoctorMyFeedbackDoctorComponentModel(
            id = parcel.readLong(),
            rating = parcel.readInt(),
            message = parcel.readString(),
            isRecommends = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<DoctorMyFeedbackDoctorComponentModel>(size)
    }
}
