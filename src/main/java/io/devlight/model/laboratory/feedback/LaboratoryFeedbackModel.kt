/*
 * Holds one feedback entry on a laboratory, with an optional reply, and can be parcelled. Equality
 * and hashing depend only on id, so two entries with the same id are treated as the same feedback
 * even if their text differs. Dates travel through the parcel as serialized objects.
 */
package io.devlight.model.laboratory.feedback

import android.os.Parcel
import android.os.Parcelable

import io.devlight.core.common.extension.fromLocalToUtc

import java.util.Date

/**
 * Defaults of -1 mark an entry that has no id or rating yet. Both date defaults call
 * fromLocalToUtc on a new Date each time an instance is built.
 */
data class LaboratoryFeedbackModel(val id: Long = -1,
                                   val message: String = "",
                                   val date: Date = Date().fromLocalToUtc(),
                                   val rating: Int = -1,
                                   val isRecommends: Boolean = false,
                                   val authorName: String = "",
                                   val responseMessage: String? = "",
                                   val responseDate: Date? = Date().fromLocalToUtc(),
                                   val responseName: String? = "") : Parcelable {
  override fun equals(other: Any?): Boolean {
    // For objects of any other type, Any.equals compares references, so the result is false.
    return if (other !is LaboratoryFeedbackModel) super.equals(other)
    else id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  /**
   * Dates are cast from readSerializable, so a null response date is accepted, while a null main
   * date throws from the non-null cast.
   */
  constructor(source: Parcel) : this(source.readLong(),
                                     source.readString()!!,
                                     source.readSerializable() as Date,
                                     source.readInt(),
                                     source.readInt() != 0,
                                     source.readString()!!,
                                     source.readString(),
                                     source.readSerializable() as Date?,
                                     source.readString())

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel,
                             flags: Int) = with(dest) {
    writeLong(id)
    writeString(message)
    writeSerializable(date)
    writeInt(rating)
    // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and read back as nonzero.
    writeInt((if (isRecommends) 1 else 0))
    writeString(authorName)
    writeString(responseMessage)
    writeSerializable(responseDate)
    writeString(responseName)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LaboratoryFeedbackModel> = object : Parcelable.Creator<LaboratoryFeedbackModel> {
      override fun createFromParcel(source: Parcel): LaboratoryFeedbackModel {
        return LaboratoryFeedbackModel(source)
      }

      override fun newArray(size: Int): Array<LaboratoryFeedbackModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
