/*
 * Holds the current user's own feedback for a brand and can be parcelled. The Parcel constructor
 * reads the five fields in the same order writeToParcel writes them. An id or brandId of -1 means
 * the value has not been set.
 */
package io.devlight.model.laboratory.feedback

import android.os.Parcel
import android.os.Parcelable

data class LaboratoryMyFeedbackModel(val id: Long = -1,
                                     val brandId: Long = -1,
                                     val isRecommends: Boolean = false,
                                     val message: String? = null,
                                     val rating: Int = 0) : Parcelable {
  /**
   * The message is read without !!, so a missing message comes back as null rather than throwing.
   */
  constructor(source: Parcel) : this(source.readLong(),
                                     source.readLong(),
                                     source.readInt() != 0,
                                     source.readString(),
                                     source.readInt())

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeLong(id)
    writeLong(brandId)
    // The boolean is stored as 1 or 0 and decoded by comparing the value with zero.
    writeInt((if (isRecommends) 1 else 0))
    writeString(message)
    writeInt(rating)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LaboratoryMyFeedbackModel> = object : Parcelable.Creator<LaboratoryMyFeedbackModel> {
      override fun createFromParcel(source: Parcel): LaboratoryMyFeedbackModel {
        return LaboratoryMyFeedbackModel(source)
      }

      override fun newArray(size: Int): Array<LaboratoryMyFeedbackModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
