/*
 * Pairs a clinic type id with its name. They are parcelled as a long then a string, and the nested
 * Creator reads them back in the same order. Android finds that Creator through the JvmField
 * CREATOR. Equality and hash use both fields.
 */
package io.devlight.model.dictionary

import android.os.Parcel
import android.os.Parcelable

data class ClinicTypeModel(val id: Long = -1, val name: String = "") : Parcelable {

    class Creator : Parcelable.Creator<ClinicTypeModel> {
        override fun createFromParcel(parcel: Parcel): ClinicTypeModel {
            // The name is non-null, so the write side always stores a string, and the !! relies on
            // that.
            return ClinicTypeModel(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<ClinicTypeModel?> {
            return arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClinicTypeModel) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        // Multiplying by 31 mixes id into the hash before adding the name's hash, so equal objects
        // hash alike.
        result = 31 * result + name.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClinicTypeModel> = Creator()
    }
}
