/*
 * Holds the search criteria for a doctor list: text search, region, city, day, child and
 * home-visit flags, specialties, clinics, coordinates, sort priorities and paging. It also packs
 * all of this into a Parcel and reads it back. The derived properties turn the criteria into
 * removable filter items and check whether distance sorting and coordinates can be used.
 * writeToParcel and the parcel constructor must keep the same field order.
 */
package io.devlight.model.doctor.filter

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import java.util.Calendar
import java.util.Date

/**
 * When no date is passed, dateUtc is the current day cut to 00:00:00.000 on the UtcCalendar
 * instance, and it is worked out again on each construction.
 */
data class DoctorFilterModel constructor(
    val search: String? = null,
    val region: RegionModel? = null,
    val city: CityModel? = null,
    val dateUtc: Date = UtcCalendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time,
    val isChildDoctor: Boolean = false,
    val isHomeVisitingDoctor: Boolean = false,
    val specialties: List<DoctorSpecialtyModel> = listOf(),
    val clinics: List<ClinicModel> = listOf(),

    val latitude: Double? = null,
    val longitude: Double? = null,
    val sortPriorityList: List<Pair<DoctorSortType, DoctorSortOrder>> = listOf(),

    val isSpecialtiesByOrFallbackEnabled: Boolean? = null,

    var page: Int = 1,
    var perPage: Int = 5
) : Parcelable {

    // This is true exactly when filterList is non-empty, because both check the same five
    // criteria; search, region, date and sorting are not counted.
    val hasAnyFilters: Boolean
        get() = (city != null) || specialties.isNotEmpty() || isChildDoctor || isHomeVisitingDoctor || clinics.isNotEmpty()

    // Items come in a fixed order: city, then one item per specialty, then one per clinic, then
    // the flags; a city, two specialties and the child flag give four items.
    val filterList: List<DoctorFilterItemModel>
        get() = mutableListOf<DoctorFilterItemModel>().apply {
            if (city != null) { add(DoctorFilterItemModel(FilterType.CITY, city)) }
            specialties.forEach { add(DoctorFilterItemModel(FilterType.SPECIALTY, it)) }
            clinics.forEach { add(DoctorFilterItemModel(FilterType.CLINIC, it)) }
            if (isChildDoctor) { add(DoctorFilterItemModel(FilterType.CHILD_DOCTOR, true)) }
            if (isHomeVisitingDoctor) { add(DoctorFilterItemModel(FilterType.HOME_VISITING, true)) }
        }

    val hasDistanceSorting get() = sortPriorityList.any { it.first == DoctorSortType.DISTANCE }

    // A zero value counts as missing, so latitude 0.0 with longitude 30.5 gives false.
    val hasLatLng: Boolean
        get() = (latitude != null && latitude != 0.0) && (longitude != null && longitude != 0.0)

    // Reads fields in the same order writeToParcel writes them; the Double.MAX_VALUE and byte 2
    // markers turn back into null.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable<RegionModel>(RegionModel::class.java.classLoader),
        parcel.readParcelable<CityModel>(CityModel::class.java.classLoader),
        Date(parcel.readLong()),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(DoctorSpecialtyModel.CREATOR) ?: listOf(),
        parcel.createTypedArrayList(ClinicModel.CREATOR) ?: listOf(),
        parcel.readDouble().let { if (it == Double.MAX_VALUE) null else it },
        parcel.readDouble().let { if (it == Double.MAX_VALUE) null else it },
        List(parcel.readInt()) { parcel.readSerializable() as Pair<DoctorSortType, DoctorSortOrder> },
        parcel.readByte().let { if (it == 2.toByte()) null else it != 0.toByte() },
        parcel.readInt(),
        parcel.readInt()
    )

    // region and city default to null, so a call with no arguments also clears them; search, date,
    // coordinates, sorting, paging and isSpecialtiesByOrFallbackEnabled are kept.
    fun copyWithNoFilters(city: CityModel? = null, region: RegionModel? = null) = this.copy(
        region = region,
        city = city,
        isChildDoctor = false,
        isHomeVisitingDoctor = false,
        specialties = listOf(),
        clinics = listOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(search)
        parcel.writeParcelable(region, flags)
        parcel.writeParcelable(city, flags)
        parcel.writeLong(dateUtc.time)
        parcel.writeByte(if (isChildDoctor) 1 else 0)
        parcel.writeByte(if (isHomeVisitingDoctor) 1 else 0)
        parcel.writeTypedList(specialties)
        parcel.writeTypedList(clinics)
        // Double.MAX_VALUE marks a null coordinate, so a real MAX_VALUE would be read back as
        // null.
        parcel.writeDouble(latitude ?: Double.MAX_VALUE)
        parcel.writeDouble(longitude ?: Double.MAX_VALUE)
        // The count goes first so the reader knows how many serialized pairs to read.
        parcel.writeInt(sortPriorityList.size)
        sortPriorityList.forEach { parcel.writeSerializable(it) }
        // Stores the nullable Boolean in one byte: 1 for true, 0 for false, 2 for null.
        parcel.writeByte(
            when (isSpecialtiesByOrFallbackEnabled) {
                true -> 1
                false -> 0
                null -> 2
            }
        )
        parcel.writeInt(page)
        parcel.writeInt(perPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class FilterType {
        CITY, SPECIALTY, CLINIC, CHILD_DOCTOR, HOME_VISITING
    }

    // data holds the city, specialty or clinic model for those types, and true for CHILD_DOCTOR
    // and HOME_VISITING.
    data class DoctorFilterItemModel(val filterType: FilterType, val data: Any)

    companion object CREATOR : Parcelable.Creator<DoctorFilterModel> {
        override fun createFromParcel(parcel: Parcel): DoctorFilterModel {
            return DoctorFilterModel(parcel)
        }

        override fun newArray(size: Int): Array<DoctorFilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
