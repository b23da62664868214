/*
 * Parcelable laboratory record with display fields, rating counts and coordinates, plus a mutable
 * distance and formatted name. Equality and hash use only id, so models with the same id count as
 * equal in sets and lists even when their other fields differ. writeToParcel and CREATOR use the
 * same field order. Strings are read with !!, so a null string slot makes unparcelling throw.
 */
package io.devlight.model.laboratory

import android.os.Parcel
import android.os.Parcelable

open class LaboratoryModel(
    open val id: Long = -1,
    open val name: String = "",
    open val labInCityCount: Int = 0,
    open val image: String = "",
    open val rating: Int = 0,
    open val feedbackCount: Int = 0,
    open val popularity: Int = 0,
    open val discount: Int = 0,
    open val about: String = "",
    open val latitude: Double = 0.0,
    open val longitude: Double = 0.0
) : Parcelable, Cloneable {

    companion object CREATOR : Parcelable.Creator<LaboratoryModel> {
        override fun createFromParcel(parcel: Parcel): LaboratoryModel {
            return LaboratoryModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LaboratoryModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Neither distanceTo nor the formatted name is written to the parcel, so both reset after
     * unparcelling.
     */
    var distanceTo: Double = 0.0
    // Read from name when asked, not copied at construction: a subclass that overrides name has
    // not set it yet while this class's initializers run.
    private var formattedName: CharSequence? = null
    var fullNameFormatted: CharSequence
        get() = formattedName ?: name
        set(value) { formattedName = value }

    /**
     * Object.clone makes a shallow copy that keeps the runtime subclass and the current distanceTo
     * and formatted name.
     */
    public override fun clone(): LaboratoryModel {
        return super.clone() as LaboratoryModel
    }

    override fun equals(other: Any?): Boolean {
        return if (other is LaboratoryModel) {
            id == other.id
        } else {
            // Any object that is not a LaboratoryModel falls back to identity equality and so
            // never equals this.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Always builds the base class, even when called on a subclass, and leaves distanceTo and the
     * formatted name at their defaults.
     */
    fun copy(latitude: Double, longitude: Double): LaboratoryModel {
        return LaboratoryModel(
            this.id,
            this.name,
            this.labInCityCount,
            this.image,
            this.rating,
            this.feedbackCount,
            this.popularity,
            this.discount,
            this.about,
            latitude,
            longitude
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the argument order in CREATOR.createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(labInCityCount)
        parcel.writeString(image)
        parcel.writeInt(rating)
        parcel.writeInt(feedbackCount)
        parcel.writeInt(popularity)
        parcel.writeInt(discount)
        parcel.writeString(about)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

}
