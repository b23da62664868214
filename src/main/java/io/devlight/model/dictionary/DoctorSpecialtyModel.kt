/*
 * Hand-written Parcelable for an id and name pair whose equality and hash use only id, so same-id
 * specialties match despite different names; the CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package io.devlight.model.dictionary

import android.os.Parcel
import android.os.Parcelable

open class DoctorSpecialtyModel(
    open val id: Long = -1,
    open val name: String = ""
) : Parcelable {

    /**
     * Never written to the parcel, so an unparceled copy starts again from name.
     */
    open var nameFormatted: CharSequence = this.name

    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString() ?: ""
    )

    /**
     * Write order must mirror the Parcel constructor's reads: the long first, then the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return if (other is DoctorSpecialtyModel) {
            id == other.id
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<DoctorSpecialtyModel> {
        override fun createFromParcel(parcel: Parcel): DoctorSpecialtyModel {
            return DoctorSpecialtyModel(parcel)
        }

        override fun newArray(size: Int): Array<DoctorSpecialtyModel?> {
            return arrayOfNulls(size)
        }
    }
}
