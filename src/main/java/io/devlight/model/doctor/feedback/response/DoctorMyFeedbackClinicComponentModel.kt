/*
 * Carries a clinic rating component made of an id, a rating and an optional message. It parcels
 * those three fields in a fixed order that createFromParcel mirrors.
 */
package io.devlight.model.doctor.feedback.response

import android.os.Parcel
import android.os.Parcelable

data class DoctorMyFeedbackClinicComponentModel(
    val id: Long = -1,
    val rating: Int = 0,
    val message: String? = null,
): Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is DoctorMyFeedbackClinicComponentModel -> false
        id != other.id -> false
        rating != other.rating -> false
        message != other.message -> false
        else -> true
    }

    /**
     * Combines the fields with the factor 31, and a null message adds 0. For example, id 5, rating
     * 4 and no message give (31*5+4)*31 = 4929.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + rating
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "DoctorMyFeedbackClinicComponentModel(" +
            "id=$id, " +
            "rating=$rating, " +
            "message=$message" +
            ")"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeInt(rating)
        // writeString accepts null, and readString on the reading side returns it as null, so
        // message stays optional through the parcel.
        writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<DoctorMyFeedbackClinicComponentModel> {
        override fun createFromParcel(parcel: Parcel): DoctorMyFeedbackClinicComponentModel = DoctorMyFeedbackClinicComponentModel(
            id = parcel.readLong(),
            rating = parcel.readInt(),
            message = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DoctorMyFeedbackClinicComponentModel>(size)
    }
}
