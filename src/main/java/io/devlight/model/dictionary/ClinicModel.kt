/*
 * Holds a clinic's identity, location and specialty data, and packs it into an Android Parcel
 * field by field. It also derives cached lists of address parts for display. The Parcel
 * constructor must read values in exactly the order writeToParcel writes them, and CREATOR
 * restores instances through that constructor. The distance fields and nameFormatted are not
 * written to the parcel, so they take their initial values again after a round trip or a copy.
 */
package io.devlight.model.dictionary

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable written by hand. Equality and hash use only id, so two instances with the same id but
 * different fields are equal. Open, so a doctor's clinic can extend it; copy keeps only these fields.
 */
open class ClinicModel(
    open val id: Long = -1,
    open val cityId: Long = -1,
    open val name: String = "",
    open val address: String = "",
    open val image: String = "",
    open val districtId: Long = -1,
    open val neighbourhood: String = "",
    open val metroIds: List<Long> = listOf(),
    open val metroStations: List<String> = listOf(),
    open val latitude: Double = 0.0,
    open val longitude: Double = 0.0,
    open val rating: Int = 0,
    open val specialties: List<ClinicDoctorSpecialtyModel> = listOf()
) : Parcelable {

    /**
     * Nothing in this class assigns these two fields; they stay null until set from outside.
     */
    var distanceInMetersFormatted: String? = null
    var distanceInMeters: Float? = null

    /**
     * Initialised from the name passed to the constructor; later changes to it are not parcelled.
     */
    var nameFormatted: CharSequence = name

    /**
     * Built once on first read and then cached; the order is always neighbourhood, then each
     * non-empty station, then address. Example: neighbourhood "", stations ["A", ""] and address
     * "X" give [METRO_STATION "A", ADDRESS "X"].
     */
    val clinicAddressDataList: List<ClinicAddressData> by lazy {
        val dataList = mutableListOf<ClinicAddressData>()
        if (this.neighbourhood.isNotEmpty())
            dataList.add(
                ClinicAddressData(
                    ClinicAddressInfoType.NEIGHBOURHOOD,
                    this.neighbourhood
                )
            )

        for (metroStation in metroStations) {
            if (metroStation.isNotEmpty())
                dataList.add(ClinicAddressData(ClinicAddressInfoType.METRO_STATION, metroStation))
        }
        if (address.isNotEmpty())
            dataList.add(ClinicAddressData(ClinicAddressInfoType.ADDRESS, address))
        dataList.toList()
    }


    // Same as clinicAddressDataList, but all metro stations are joined into one entry
    val clinicShortAddressDataList: List<ClinicAddressData> by lazy {
        val dataList = mutableListOf<ClinicAddressData>()
        if (this.neighbourhood.isNotEmpty())
            dataList.add(
                ClinicAddressData(
                    ClinicAddressInfoType.NEIGHBOURHOOD,
                    this.neighbourhood
                )
            )

        // Example: ["A", "", "B"] gives one METRO_STATION entry "A, B"; if every station is empty,
        // no metro entry is added.
        metroStations.filter { it.isNotEmpty() }.let {
            if (it.isNotEmpty())
                dataList.add(
                    ClinicAddressData(
                        ClinicAddressInfoType.METRO_STATION,
                        it.joinToString(", ")
                    )
                )
        }

        if (address.isNotEmpty())
            dataList.add(ClinicAddressData(ClinicAddressInfoType.ADDRESS, address))
        dataList.toList()
    }

    /**
     * One display part of the address, tagged with which field it came from.
     */
    data class ClinicAddressData(val addressInfoType: ClinicAddressInfoType, val description: String)

    enum class ClinicAddressInfoType {
        NEIGHBOURHOOD,
        METRO_STATION,
        ADDRESS
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so both sides must change
     * together. A null string read back becomes "", and a null specialty list becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        mutableListOf<Long>().apply {
            // The count written before the array lets the reader allocate the array. readLongArray
            // expects an array whose length matches the one stored in the parcel.
            val size = parcel.readInt()
            val arr = LongArray(size)
            parcel.readLongArray(arr)
            arr.forEach {
                this.add(it)
            }
        }.toList(),
        mutableListOf<String>().apply {
            val size = parcel.readInt()
            // Filled with "" only so that the array is non-null; readStringArray overwrites each
            // slot.
            val arr = Array(size) { "" }
            parcel.readStringArray(arr)
            arr.forEach {
                this.add(it)
            }
        }.toList(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.createTypedArrayList(ClinicDoctorSpecialtyModel) ?: listOf()
    ) {
    }

    /**
     * Each list is preceded by its size so the constructor can size its array before reading it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(cityId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(image)
        parcel.writeLong(districtId)
        parcel.writeString(neighbourhood)
        parcel.writeInt(metroIds.size)
        parcel.writeLongArray(metroIds.toLongArray())
        parcel.writeInt(metroStations.size)
        parcel.writeStringArray(metroStations.toTypedArray())
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(rating)
        parcel.writeTypedList(specialties)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Always builds a plain ClinicModel, even when called on a subclass. The result's distances
     * are null and its nameFormatted equals its name.
     */
    fun copy(
        id: Long = this.id,
        cityId: Long = this.cityId,
        name: String = this.name,
        address: String = this.address,
        image: String = this.image,
        districtId: Long = this.districtId,
        neighbourhood: String = this.neighbourhood,
        metroIds: List<Long> = this.metroIds,
        metroStations: List<String> = this.metroStations,
        latitude: Double = this.latitude,
        longitude: Double = this.longitude,
        rating: Int = this.rating,
        specialties: List<ClinicDoctorSpecialtyModel> = this.specialties
    ) = ClinicModel(id, cityId, name, address, image, districtId, neighbourhood, metroIds, metroStations, latitude, longitude, rating, specialties)

    /**
     * Subclass instances with the same id also compare equal. A non-ClinicModel falls through to
     * identity equality, which is false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ClinicModel)
            this.id == other.id
        else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<ClinicModel> {
        override fun createFromParcel(parcel: Parcel): ClinicModel {
            return ClinicModel(parcel)
        }

        override fun newArray(size: Int): Array<ClinicModel?> {
            return arrayOfNulls(size)
        }
    }
}
