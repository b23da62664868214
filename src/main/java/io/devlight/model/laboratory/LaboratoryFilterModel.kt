/*
 * Holds laboratory search filter state: search text, chosen city and region, picked laboratories,
 * sort priorities and an optional location. writeToParcel and createFromParcel share one layout.
 * Each nullable object or number is preceded by an int flag, 1 for present and 0 for absent, and
 * each list is preceded by its size. filterList and hasAnyFilters both look only at the city and
 * the laboratory list. copyWithNoFilters keeps search, region and location.
 */
package io.devlight.model.laboratory

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.parcelize.parcelableCreator

data class LaboratoryFilterModel(
    val search: String? = null,
    var city: CityModel? = null,
    var region: RegionModel? = null,
    val laboratoryList: List<LaboratoryModel> = emptyList(),
    val sortPriorityList: List<Pair<LaboratorySortType, LaboratorySortOrder>> = emptyList(),
    val latitude: Double? = null,
    val longitude: Double? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LaboratoryFilterModel> {
        override fun createFromParcel(parcel: Parcel): LaboratoryFilterModel {
            // Arguments are evaluated in order, so each flag or size read here consumes the same
            // slot that writeToParcel wrote at that point.
            return LaboratoryFilterModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else CityModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<RegionModel>().createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<LaboratoryModel>(size).apply {
                        for (i in 0 until size) {
                            // Entries go through writeParcelable, which stores the class name, so
                            // a class loader is needed to rebuild them and a subclass comes back
                            // as itself.
                            add(parcel.readParcelable(LaboratoryFilterModel::class.java.classLoader)!!)
                        }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<Pair<LaboratorySortType, LaboratorySortOrder>>(size).apply {
                        for (i in 0 until size) {
                            // Each pair is rebuilt by Java deserialization, and the cast only
                            // restores the generic type, which is erased at runtime.
                            @Suppress("UNCHECKED_CAST")
                            add(parcel.readSerializable() as Pair<LaboratorySortType, LaboratorySortOrder>)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LaboratoryFilterModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both coordinates must be present, so a latitude without a longitude counts as no location.
     */
    val hasLocation: Boolean get() = latitude != null && longitude != null

    /**
     * Example: with search "x", region R, two labs and one sort entry, copyWithNoFilters(c) keeps
     * "x" and R, sets the city to c and empties both lists, and a call with no argument drops the
     * city.
     */
    fun copyWithNoFilters(city: CityModel? = null) =
        copy(city = city, laboratoryList = emptyList(), sortPriorityList = emptyList())

    /**
     * Rebuilt on every read, with the city first if set and then one item per laboratory in list
     * order, so a city plus two labs gives three items.
     */
    val filterList: List<FilterItemModel>
        get() = ArrayList<FilterItemModel>().apply {
            city?.let { city ->
                add(FilterItemModel(LaboratoryFilterType.CITY, city))
            }
            laboratoryList.forEach { laboratoryModel ->
                add(FilterItemModel(LaboratoryFilterType.LABORATORY, laboratoryModel))
            }
        }

    /**
     * True exactly when filterList would be non-empty, so sort priorities, region and search do
     * not count.
     */
    val hasAnyFilters: Boolean
        get() = !laboratoryList.isNullOrEmpty() || city != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(search)
        // The city is written without its class name, because the reader calls CityModel.CREATOR
        // directly.
        city?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        region?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(laboratoryList.size)
        laboratoryList.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(sortPriorityList.size)
        sortPriorityList.forEach {
            dest.writeSerializable(it)
        }
        latitude?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        longitude?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
    }

    /**
     * data holds the CityModel or LaboratoryModel that matches filterType.
     */
    data class FilterItemModel(
        val filterType: LaboratoryFilterType, val data: Any
    )
}
