/*
 * An immutable address record with optional ids, free-text address parts, coordinates and lookup
 * flags, which Android can pass between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel share one field order, so any field added or moved must change both
 * together. getFormattedFullAddress joins the non-empty address parts into one display string,
 * using format patterns the caller supplies.
 */
package io.devlight.model.address

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class AddressModel(
        val id: Long? = null,
        val cityId: Long? = null,
        val address: String? = null,
        val entrance: String? = null,
        val floor: String? = null,
        val apartment: String? = null,
        val lat : Double? = 0.0,
        val lon : Double? = 0.0,
        val cityFound: Boolean? = null,
        val city: String? = null,
        val street: String? = null,
        val streetNumber: String? = null,
        val buildingFound: Boolean? = null
)  : Parcelable {

    /**
     * Computed once, on first access. A coordinate of 0.0 counts as missing, and 0.0 is also the
     * default, so a model built without coordinates reports false. For example, lat 50.4 with lon
     * 0.0 gives false.
     */
    val hasLatLng by lazy { lat != null && lat != 0.0 && lon != null && lon != 0.0 }

    fun getFormattedFullAddress(buildingFormat:String,
                                floorFormat: String,
                                apartmentFormat: String,
                                showAddressName: Boolean = true): String {

        // A part that is null or empty is left out. A part that is present fills its pattern
        // through String.format, so each pattern needs exactly one string placeholder.
        val buildingFormatted = entrance?.takeIf { it.isNotEmpty() }?.let { String.format(buildingFormat, it) }
        val floorFormatted = floor?.takeIf { it.isNotEmpty() }?.let { String.format(floorFormat, it) }
        val apartmentFormatted = apartment?.takeIf { it.isNotEmpty() }?.let { String.format(apartmentFormat, it) }

        // listOfNotNull drops the parts skipped above. For example, address "Main St 5", entrance
        // "2", floor null, apartment "" and building pattern "ent. %s" give "Main St 5, ent. 2".
        // With showAddressName false the result would be just "ent. 2".
        return TextUtils.join(", ", listOfNotNull(if (showAddressName) address else null, buildingFormatted, floorFormatted, apartmentFormatted)).trim()

    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null ) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (cityId == null ) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(cityId)
        }
        dest.writeString(address)
        dest.writeString(entrance)
        dest.writeString(floor)
        dest.writeString(apartment)
        if (lat == null ) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lon == null ) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lon)
        }
        if (cityFound == null ) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A boolean is stored as an int after its presence flag, 1 for true and 0 for false.
            dest.writeInt(if (cityFound == true) 1 else 0)
        }
        dest.writeString(city)
        dest.writeString(street)
        dest.writeString(streetNumber)
        if (buildingFound == null ) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (buildingFound == true) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AddressModel> {
        override fun createFromParcel(parcel: Parcel): AddressModel {
            // Kotlin evaluates named arguments in the order they are written here. That order
            // therefore has to match the write sequence in writeToParcel, or every later read
            // takes the wrong bytes.
            return AddressModel(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                cityId = if (parcel.readInt() == 0) null else parcel.readLong(),
                address = parcel.readString(),
                entrance = parcel.readString(),
                floor = parcel.readString(),
                apartment = parcel.readString(),
                lat = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                lon = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                cityFound = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                city = parcel.readString(),
                street = parcel.readString(),
                streetNumber = parcel.readString(),
                buildingFound = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddressModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressModel> = Creator()
    }

}
