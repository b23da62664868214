/*
 * Holds a city's id and name and lets Android pass it between components as a Parcelable:
 * writeToParcel writes the id and then the name, and Creator reads them back in that same order.
 * Equality and hashing use only the id, so two cities with the same id but different names compare
 * equal.
 */
package io.devlight.model.dictionary.city

import android.os.Parcel
import android.os.Parcelable

data class CityModel(
    val id: Long = 1L,

    val name: String = ""
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CityModel> = Creator()

    }

    class Creator : Parcelable.Creator<CityModel> {
        override fun createFromParcel(parcel: Parcel): CityModel {
            return CityModel(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CityModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Not written to the parcel, so an instance rebuilt by Creator starts with nameFormatted equal
     * to name again.
     */
    var nameFormatted: CharSequence = name

    override fun equals(other: Any?): Boolean = when {
        other is CityModel -> id == other.id
        else -> super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun toString(): String {
        return "CityModel(id=$id, name=$name)"
    }

}
