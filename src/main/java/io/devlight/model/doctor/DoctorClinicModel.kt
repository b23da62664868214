/*
 * Extends ClinicModel with extra clinic data (city name, primary and integrated flags, start
 * price, services) and makes it Parcelable. writeToParcel and Creator.createFromParcel must handle
 * the fields in exactly the same order. Lists of longs and parcelables are written as a size
 * followed by that many items, and booleans are written as 0 or 1 ints. Unlike CityModel, equals
 * and hashCode cover every constructor field, so two instances are equal only when all of their
 * values match.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.dictionary.ClinicDoctorSpecialtyModel
import io.devlight.model.dictionary.ClinicModel

/**
 * Overrides the constructor properties of ClinicModel; because equals, hashCode and toString are
 * written out below, they replace the data class versions, while copy and componentN still come
 * from the data class.
 */
data class DoctorClinicModel(
        override val id: Long = -1L,
        override val cityId: Long = -1L,
        override val name: String = "",
        override val address: String = "",
        override val image: String = "",
        override val districtId: Long = -1L,
        override val neighbourhood: String = "",
        override val metroIds: List<Long> = listOf(),
        override val metroStations: List<String> = listOf(),
        override val latitude: Double = 0.0,
        override val longitude: Double = 0.0,
        override val rating: Int = 0,
        override val specialties: List<ClinicDoctorSpecialtyModel> = emptyList(),
        val cityName: String = "",
        val isPrimary: Boolean = false,
        val isIntegrated: Boolean = false,
        val startPrice: Int = 0,
        val services: List<DoctorClinicServiceModel> = listOf()
) : ClinicModel(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DoctorClinicModel> = Creator()

    }

    class Creator : Parcelable.Creator<DoctorClinicModel> {
        override fun createFromParcel(parcel: Parcel): DoctorClinicModel {
            // Reads fields in the same order that writeToParcel writes them; changing either side
            // without the other shifts every later read, and each !! throws NullPointerException
            // if a read yields null.
            return DoctorClinicModel(
                    id = parcel.readLong(),
                    cityId = parcel.readLong(),
                    name = parcel.readString()!!,
                    address = parcel.readString()!!,
                    image = parcel.readString()!!,
                    districtId = parcel.readLong(),
                    neighbourhood = parcel.readString()!!,
                    metroIds = mutableListOf<Long>().apply {
                        // The count written by writeToParcel comes first, e.g. 2 followed by two
                        // longs; a count of 0 gives an empty list.
                        val metroIdsSize = parcel.readInt()
                        for (i in 0 until metroIdsSize) {
                            add(parcel.readLong())
                        }
                    },
                    metroStations = parcel.createStringArrayList()!!,
                    latitude = parcel.readDouble(),
                    longitude = parcel.readDouble(),
                    rating = parcel.readInt(),
                    specialties = mutableListOf<ClinicDoctorSpecialtyModel>().apply {
                        val specialtiesSize = parcel.readInt()
                        for (i in 0 until specialtiesSize) {
                            // Uses this class's class loader to resolve the
                            // ClinicDoctorSpecialtyModel class named in the parcel.
                            add(parcel.readParcelable<ClinicDoctorSpecialtyModel>(DoctorClinicModel::class.java.classLoader)!!)
                        }
                    },
                    cityName = parcel.readString()!!,
                    isPrimary = parcel.readInt() != 0,
                    isIntegrated = parcel.readInt() != 0,
                    startPrice = parcel.readInt(),
                    services = mutableListOf<DoctorClinicServiceModel>().apply {
                        val servicesSize = parcel.readInt()
                        for (i in 0 until servicesSize) {
                            add(parcel.readParcelable<DoctorClinicServiceModel>(DoctorClinicModel::class.java.classLoader)!!)
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<DoctorClinicModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares every property; the doubles use compareTo, so NaN equals NaN and 0.0 differs from
     * -0.0, which is consistent with Double.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoctorClinicModel) return false
        return this.id == other.id &&
                this.cityId == other.cityId &&
                this.name == other.name &&
                this.address == other.address &&
                this.image == other.image &&
                this.districtId == other.districtId &&
                this.neighbourhood == other.neighbourhood &&
                this.metroIds == other.metroIds &&
                this.metroStations == other.metroStations &&
                this.latitude.compareTo(other.latitude) == 0 &&
                this.longitude.compareTo(other.longitude) == 0 &&
                this.rating == other.rating &&
                this.specialties == other.specialties &&
                this.cityName == other.cityName &&
                this.isPrimary == other.isPrimary &&
                this.isIntegrated == other.isIntegrated &&
                this.startPrice == other.startPrice &&
                this.services == other.services
    }

    override fun hashCode(): Int {
        // Folds each field's hash into the result in the same order as equals, multiplying by 31
        // at each step; e.g. for id 1 and cityId 2 the first step gives 1*31+2 = 33, and booleans
        // add 1 or 0. Int overflow wraps silently.
        return id.hashCode().times(31)
                .plus(cityId.hashCode())
                .times(31)
                .plus(name.hashCode())
                .times(31)
                .plus(address.hashCode())
                .times(31)
                .plus(image.hashCode())
                .times(31)
                .plus(districtId.hashCode())
                .times(31)
                .plus(neighbourhood.hashCode())
                .times(31)
                .plus(metroIds.hashCode())
                .times(31)
                .plus(metroStations.hashCode())
                .times(31)
                .plus(latitude.hashCode())
                .times(31)
                .plus(longitude.hashCode())
                .times(31)
                .plus(rating.hashCode())
                .times(31)
                .plus(specialties.hashCode())
                .times(31)
                .plus(cityName.hashCode())
                .times(31)
                .plus(if (isPrimary) 1 else 0)
                .times(31)
                .plus(if (isIntegrated) 1 else 0)
                .times(31)
                .plus(startPrice.hashCode())
                .times(31)
                .plus(services.hashCode())
    }

    /**
     * Lists every field, with the nested lists printed through their own toString.
     */
    override fun toString(): String {
        return "DoctorClinicModel(" +
                "id=$id, " +
                "cityId=$cityId, " +
                "name=$name, " +
                "address=$address, " +
                "image=$image, " +
                "districtId=$districtId, " +
                "neighbourhood=$neighbourhood, " +
                "metroIds=$metroIds, " +
                "metroStations=$metroStations, " +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "rating=$rating, " +
                "specialties=$specialties, " +
                "cityName=$cityName, " +
                "isPrimary=$isPrimary, " +
                "isIntegrated=$isIntegrated, " +
                "startPrice=$startPrice, " +
                "services=$services)"
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(cityId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(image)
        parcel.writeLong(districtId)
        parcel.writeString(neighbourhood)
        // The size goes first so that createFromParcel knows how many longs to read back.
        parcel.writeInt(metroIds.size)
        metroIds.forEach { parcel.writeLong(it) }
        // Pairs with createStringArrayList on the read side.
        parcel.writeStringList(metroStations)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(rating)
        parcel.writeInt(specialties.size)
        // writeParcelable also records each item's class name, so that readParcelable can rebuild
        // the item.
        specialties.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(cityName)
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeInt(if (isIntegrated) 1 else 0)
        parcel.writeInt(startPrice)
        parcel.writeInt(services.size)
        services.forEach { parcel.writeParcelable(it, flags) }
    }

}
