/*
 * Parcelable pairing of a clinic id and a specialty id with adult, child and home-visit flags that
 * default to true; serialization is hand-written, and equality and hashing consider only the two
 * ids.
 */
package io.devlight.model.dictionary

import android.os.Parcel
import android.os.Parcelable

data class ClinicDoctorSpecialtyModel(
    val clinicId: Long,
    val id: Long,
    val isAdult: Boolean = true,
    val isChild: Boolean = true,
    val isHomeVisiting: Boolean = true
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * the decoded values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(clinicId)
        parcel.writeLong(id)
        // Flags take one byte each, 1 or 0.
        parcel.writeByte(if (isAdult) 1 else 0)
        parcel.writeByte(if (isChild) 1 else 0)
        parcel.writeByte(if (isHomeVisiting) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClinicDoctorSpecialtyModel> {
        override fun createFromParcel(parcel: Parcel): ClinicDoctorSpecialtyModel {
            return ClinicDoctorSpecialtyModel(parcel)
        }

        override fun newArray(size: Int): Array<ClinicDoctorSpecialtyModel?> {
            return arrayOfNulls(size)
        }
    }

    // Equality ignores the flags; only the clinic and specialty ids count.
    override fun equals(other: Any?): Boolean {
        if (other is ClinicDoctorSpecialtyModel) {
            return clinicId == other.clinicId && id == other.id
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Summing keeps equal objects' hashes equal, though clinic 1 with id 2 and clinic 2 with
        // id 1 both hash to 3.
        return clinicId.hashCode() + id.hashCode()
    }
}
