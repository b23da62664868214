/*
 * Holds one doctor's detail data, derives display strings from it, and carries it across Android
 * Parcel boundaries. The derived values are computed lazily on first access and then cached.
 * Equality and hashing use only id, so two instances with the same id are equal even when other
 * fields differ. writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order, and CREATOR links them for the platform.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable

data class DoctorDetailModel(
    override val id: Long = -1,
    override val name: String = "",
    override val surname: String = "",
    override val patronymic: String = "",
    override val avatar: String = "",
    override val rating: Int = 0,
    override val feedbackCount: Int = 0,
    override val score: Int = 0,
    override val experience: Int = 0,
    override val isPremium: Boolean = false,
    override val regionId: Long? = null,
    override val regionName: String = "",
    override val cityId: Long? = null,
    override val cityName: String = "",
    override val clinics: List<DoctorClinicModel> = emptyList(),
    override val category: String = "",
    override val degree: String = "",
    val specialties: List<DoctorSpecialtyModel> = emptyList(),
    val extraHtmlInfo: String = ""
) : DoctorBaseModel(), Parcelable {

    /**
     * Trim only removes outer spaces, so an empty middle part leaves a double space: surname
     * "ivanov", empty name and patronymic "petrovich" give "Ivanov  Petrovich".
     */
    val fullName: String by lazy {
        val sb = StringBuilder()
        sb.append(surname.trim().capitalize())
        sb.append(" ")
        sb.append(name.trim().capitalize())
        sb.append(" ")
        sb.append(patronymic.trim().capitalize())
        sb.toString().trim()
    }

    /**
     * The initializer runs during construction, so it forces fullName at once. Later assignments
     * change only this property, not fullName.
     */
    var fullNameFormatted: CharSequence = fullName

    /**
     * Returns null when the list is empty or when no entry has isPrimary set.
     */
    val primarySpecialty: DoctorSpecialtyModel? by lazy {
        specialties.firstOrNull { item -> item.isPrimary }
    }

    /**
     * Entries with empty names are skipped, so a non-empty list can still yield "". Names
     * "surgeon" and "" give "Surgeon".
     */
    val specialtiesFormatted: String by lazy {
        when(specialties.isEmpty()){
            true -> ""
            else -> specialties.filter { item -> item.name.isNotEmpty() }.joinToString (", ") { item -> item.name.capitalize() }
        }
    }

    /**
     * Includes every specialty, even unnamed ones, joined without spaces. Ids 3 and 7 give "3,7".
     */
    val specialtyIdsString: String by lazy {
        when(specialties.isEmpty()){
            true -> ""
            else -> specialties.joinToString (",") { item -> item.id.toString() }
        }
    }

    /**
     * Any other type falls back to super.equals, so only two DoctorDetailModel instances can match
     * by id.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is DoctorDetailModel){
            id == other.id
        }else {
            super.equals(other)
        }
    }

    /**
     * Hashes the same id that equals compares, which keeps hash-based collections consistent.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Each nullable id is preceded by an int flag, where 0 means null. Each list is preceded by
     * its size, and List(size) reads exactly that many entries.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        when(parcel.readInt() == 0){
            true -> null
            false -> parcel.readLong()
        },
        parcel.readString()!!,
        when(parcel.readInt() == 0){
            true -> null
            false -> parcel.readLong()
        },
        parcel.readString()!!,
        List(parcel.readInt()) { DoctorClinicModel.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { DoctorSpecialtyModel.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(patronymic)
        parcel.writeString(avatar)
        parcel.writeInt(rating)
        parcel.writeInt(feedbackCount)
        parcel.writeInt(score)
        parcel.writeInt(experience)
        parcel.writeInt(if(isPremium) 1 else 0)
        // Writes flag 0 for null, or 1 followed by the long, matching the constructor's check.
        when(regionId){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(regionId)
            }
        }
        parcel.writeString(regionName)
        when(cityId){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(cityId)
            }
        }
        parcel.writeString(cityName)
        // The count is written first so the constructor knows how many clinics to read back.
        parcel.writeInt(clinics.size)
        for (clinic in clinics) {
            clinic.writeToParcel(parcel, flags)
        }
        parcel.writeString(category)
        parcel.writeString(degree)
        parcel.writeInt(specialties.size)
        for (specialty in specialties) {
            specialty.writeToParcel(parcel, flags)
        }
        parcel.writeString(extraHtmlInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists every constructor property but none of the derived display values.
     */
    override fun toString(): String {
        return "DoctorDetailModel(id=$id, name=$name, surname=$surname, patronymic=$patronymic, avatar=$avatar, rating=$rating, feedbackCount=$feedbackCount, score=$score, experience=$experience, isPremium=$isPremium, regionId=$regionId, regionName=$regionName, cityId=$cityId, cityName=$cityName, clinics=$clinics, category=$category, degree=$degree, specialties=$specialties, extraHtmlInfo=$extraHtmlInfo)"
    }

    /**
     * Naming the companion CREATOR exposes it as the static Parcelable.Creator field that the
     * platform looks up.
     */
    companion object CREATOR : Parcelable.Creator<DoctorDetailModel> {

        override fun createFromParcel(parcel: Parcel): DoctorDetailModel {
            return DoctorDetailModel(parcel)
        }

        /**
         * Returns an array of nulls, which the platform fills afterwards.
         */
        override fun newArray(size: Int): Array<DoctorDetailModel?> {
            return arrayOfNulls(size)
        }

    }

}
