/*
 * Holds a consultation profile with location, clinics, specialty and consultation types, plus a
 * display name built from its name parts, and moves it through an Android Parcel. writeToParcel
 * sets the field order and Creator.createFromParcel reads the values back by position, so both
 * must change together.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.deeplink.DeepLinkOnlineConsultationType

data class DoctorConsultationModel(
    override val id: Long = -1L,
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
    val specialty: DoctorSpecialtyModel = DoctorSpecialtyModel(),
    val consultationTypes: List<DeepLinkOnlineConsultationType>,
) : DoctorBaseModel(), Parcelable {
    /**
     * Trims and capitalizes surname, name and patronymic, joins them with spaces and trims the
     * ends: "ivanov" with empty name and patronymic gives "Ivanov", but an empty name between two
     * filled parts leaves a double space.
     */
    val fullName: String by lazy {
        "${surname.trim().capitalize()} ${name.trim().capitalize()} ${patronymic.trim().capitalize()}".trim()
    }

    /**
     * Reading fullName here forces the lazy value during construction; this field is not parceled,
     * so an unparceled copy starts again from fullName.
     */
    var fullNameFormatted: CharSequence = fullName

    /**
     * Identity is the id alone, matching hashCode.
     */
    override fun equals(other: Any?): Boolean =
        if (other is DoctorConsultationModel) id == other.id else super.equals(other)

    override fun hashCode(): Int = id.hashCode()

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeString(name)
            writeString(surname)
            writeString(patronymic)
            writeString(avatar)
            writeInt(rating)
            writeInt(feedbackCount)
            writeInt(score)
            writeInt(experience)
            writeInt(if (isPremium) 1 else 0)
            // Nullable ids are written as a 0/1 flag, followed by the value only when it is
            // present.
            if (regionId == null) writeInt(0) else {
                writeInt(1)
                writeLong(regionId)
            }
            writeString(regionName)
            if (cityId == null) writeInt(0) else {
                writeInt(1)
                writeLong(cityId)
            }
            writeString(cityName)
            // Lists are prefixed with their size so the reader knows how many entries to read.
            writeInt(clinics.size)
            clinics.forEach { it.writeToParcel(this, flags) }
            specialty.writeToParcel(this, flags)
            writeInt(consultationTypes.size)
            // Enum values travel by name; an unknown name on read makes valueOf throw
            // IllegalArgumentException.
            consultationTypes.forEach { writeString(it.name) }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The !! on strings holds because writeToParcel writes only non-null Strings.
     */
    class Creator : Parcelable.Creator<DoctorConsultationModel> {
        override fun createFromParcel(parcel: Parcel) = DoctorConsultationModel(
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
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString()!!,
            mutableListOf<DoctorClinicModel>().apply {
                repeat(parcel.readInt()) { add(DoctorClinicModel.CREATOR.createFromParcel(parcel)) }
            },
            DoctorSpecialtyModel.CREATOR.createFromParcel(parcel),
            mutableListOf<DeepLinkOnlineConsultationType>().apply {
                repeat(parcel.readInt()) { add(DeepLinkOnlineConsultationType.valueOf(parcel.readString()!!)) }
            }
        )

        override fun newArray(size: Int): Array<DoctorConsultationModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorConsultationModel> = Creator()
    }
}
