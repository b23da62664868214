/*
 * Holds one pharmacy feedback entry as a Parcelable. writeToParcel writes the id, flag, rating and
 * nullable message in that order. The Parcel constructor, reached through CREATOR, reads them back
 * in the same order, so both must change together.
 */
package io.devlight.model.pharmacy.feedback

import android.os.Parcel
import android.os.Parcelable

data class PharmacyFeedbackModel(
    val id: Long = -1,
    val isRecommends: Boolean = false,
    val rating: Int = 0,
    val message: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(if (isRecommends) 1 else 0)
        parcel.writeInt(rating)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PharmacyFeedbackModel> {
        override fun createFromParcel(parcel: Parcel): PharmacyFeedbackModel {
            return PharmacyFeedbackModel(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyFeedbackModel?> {
            return arrayOfNulls(size)
        }
    }

}
