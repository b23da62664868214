/*
 * Holds one doctor's profile, builds display strings from its name and specialty fields, and
 * passes the doctor between Android components through a Parcel. Equality and hashing use id
 * alone. createFromParcel reads the fields in exactly the order writeToParcel writes them, so the
 * two must change together. Nullable Longs travel as a 0/1 flag followed by the value, and lists
 * travel as a count followed by each element's own parcel data.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable

data class DoctorModel (

    override val id: Long = -1L,
    override val name: String = "",
    override val surname: String = "",
    override val patronymic: String = "",
    override val avatar: String = "",
    override val category: String = "",
    override val degree: String = "",
    override val rating: Int = 0,
    override val feedbackCount: Int = 0,
    override val score: Int = 0,
    override val experience: Int = 0,
    override val isPremium: Boolean = false,
    override val regionId: Long? = null,
    override val regionName: String = "",
    override val cityId: Long? = null,
    override val cityName: String = "",
    override val about: String? = null,
    override val clinics: List<DoctorClinicModel> = emptyList(),

    val specialty: List<DoctorSpecialtyModel> = emptyList(),
    val specialties: List<DoctorSpecialtiesModel> = emptyList(),
    val extraHtmlInfo: String = ""
) : DoctorBaseModel(), Parcelable {

    /**
     * Each part is trimmed and capitalized, and the outer trim removes spaces left by empty parts
     * at the ends; for example, surname "ivanov", name " petr" and an empty patronymic give
     * "Ivanov Petr".
     */
    val fullName: String by lazy { "${surname.trim().capitalize()} ${name.trim().capitalize()} ${patronymic.trim().capitalize()}".trim() }
    val surnameAndName: String by lazy { "${surname.trim().capitalize()} ${name.trim().capitalize()}".trim() }
    val fullNameTwoLines: String by lazy { "${surname.trim().capitalize()}\n${name.trim().capitalize()} ${patronymic.trim().capitalize()}".trim() }
    /**
     * The initializer reads fullName during construction, so the lazy value is computed then.
     * Callers may replace it with styled text, which writeToParcel does not write.
     */
    var fullNameFormatted = fullName as CharSequence
    var fullNameFormattedTwoLines = fullNameTwoLines as CharSequence
    /**
     * Built from the specialty list, while the two properties below use the separate specialties
     * list.
     */
    val specialtiesFormatted: String by lazy { specialty.joinToString(", ") { it.name } }
    val specialtiesTelemedFormatted: String by lazy { specialties.joinToString(", ") { it.name } }
    val specialtyIdsString: String by lazy { specialties.joinToString(",") { it.id.toString() } }


    /**
     * Two doctors with the same id are equal even when every other field differs, so all default
     * instances with id -1 compare equal. Other types fall back to the superclass's equals.
     */
    override fun equals(other: Any?) = when(other){
        is DoctorModel -> id == other.id
        else -> super.equals(other)
    }
    
    /**
     * Hashes only id, so it stays consistent with equals.
     */
    override fun hashCode() = id.hashCode()
    
    companion object { @JvmField val CREATOR = object : Parcelable.Creator<DoctorModel> {
        // Every readString()!! expects a non-null string from writeToParcel. The only nullable
        // string read here is about.
        override fun createFromParcel(source: Parcel) = DoctorModel(
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            when(source.readInt()) {
                // A flag of 0 means regionId was null, and no Long follows it.
                0 -> null
                else -> source.readLong()
            },
            source.readString()!!,
            when(source.readInt()) {
                0 -> null
                else -> source.readLong()
            },
            source.readString()!!,
            source.readString(),
            mutableListOf<DoctorClinicModel>().apply { repeat(source.readInt()) { add(DoctorClinicModel.CREATOR.createFromParcel(source)) } },
            mutableListOf<DoctorSpecialtyModel>().apply { repeat(source.readInt()) { add(DoctorSpecialtyModel.CREATOR.createFromParcel(source)) } },
            mutableListOf<DoctorSpecialtiesModel>().apply { repeat(source.readInt()) { add(DoctorSpecialtiesModel.CREATOR.createFromParcel(source)) } },
            source.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<DoctorModel>(size)
    } }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(name)
        writeString(surname)
        writeString(patronymic)
        writeString(avatar)
        writeString(category)
        writeString(degree)
        writeInt(rating)
        writeInt(feedbackCount)
        writeInt(score)
        writeInt(experience)
        writeInt(if(isPremium) 1 else 0)
        // Writes flag 0 alone for null, or flag 1 followed by the Long; createFromParcel uses the
        // flag to choose between the two.
        when(regionId) {
            null -> writeInt(0)
            else -> { writeInt(1); writeLong(regionId) }
        }
        writeString(regionName)
        when(cityId) {
            null -> writeInt(0)
            else -> { writeInt(1); writeLong(cityId) }
        }
        writeString(cityName)
        writeString(about)
        // The count written here tells createFromParcel how many times to call the element
        // CREATOR.
        writeInt(clinics.size); clinics.forEach { it.writeToParcel(this, flags) }
        writeInt(specialty.size); specialty.forEach { it.writeToParcel(this, flags) }
        writeInt(specialties.size); specialties.forEach { it.writeToParcel(this, flags) }
        writeString(extraHtmlInfo)
    }
}
