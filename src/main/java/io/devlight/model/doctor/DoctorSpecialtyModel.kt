/*
 * Describes one specialty of a doctor by extending the dictionary specialty with degree, category,
 * flags and start year, and moves it through parcels by hand. writeToParcel and createFromParcel
 * walk the fields in one shared order, and degree and category are nested using their own parcel
 * formats. Equality and hashing rest on id alone.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.dictionary.DoctorCategoryModel
import io.devlight.model.dictionary.DoctorDegreeModel
import io.devlight.model.dictionary.DoctorSpecialtyModel as DictionaryDoctorSpecialtyModel
import kotlinx.parcelize.parcelableCreator

data class DoctorSpecialtyModel(
    override val id: Long = -1,
    override val name: String = "",

    val degree: DoctorDegreeModel = DoctorDegreeModel(),
    val category: DoctorCategoryModel = DoctorCategoryModel(),
    val isChildDoctor: Boolean = false,
    val isHomeVisitingDoctor: Boolean = false,
    val isPrimary: Boolean = false,
    val sinceYear: Long = -1,
) : DictionaryDoctorSpecialtyModel(),
    Parcelable {

    /**
     * Not parcelled, so after createFromParcel it equals name again.
     */
    override var nameFormatted: CharSequence = name

    /**
     * Two DoctorSpecialtyModel values with the same id are equal even if their name or flags
     * differ; any other type goes to the parent's equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DoctorSpecialtyModel) {
            id == other.id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(id)
        writeString(name)

        // Nested models are written inline into the same parcel with the same flags;
        // createFromParcel reads them back at this point through their parcelize creators.
        degree.writeToParcel(parcel, flags)
        category.writeToParcel(parcel, flags)
        // Booleans are written as ints, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        writeInt(if (isChildDoctor) 1 else 0)
        writeInt(if (isHomeVisitingDoctor) 1 else 0)
        writeInt(if (isPrimary) 1 else 0)
        writeLong(sinceYear)
    }

    companion object CREATOR : Parcelable.Creator<DoctorSpecialtyModel> {

        override fun createFromParcel(parcel: Parcel): DoctorSpecialtyModel = with(parcel) {
            DoctorSpecialtyModel(
                id = readLong(),
                name = readString()!!,

                degree = parcelableCreator<DoctorDegreeModel>().createFromParcel(parcel),
                category = parcelableCreator<DoctorCategoryModel>().createFromParcel(parcel),
                isChildDoctor = readInt() != 0,
                isHomeVisitingDoctor = readInt() != 0,
                isPrimary = readInt() != 0,
                sinceYear = readLong(),
            )
        }

        override fun newArray(size: Int): Array<DoctorSpecialtyModel?> = arrayOfNulls(size)
    }
}
