/*
 * Describes an affiliate laboratory by extending LaboratoryModel with city, address, district and
 * metro identifiers and making it Parcelable. The Parcel constructor and writeToParcel must stay
 * in step field by field, since a Parcel has no field names and is read back purely by position.
 * Equality and hashing are written out by hand over all fifteen properties, so every new property
 * must be added to both methods as well as to the parcel pair.
 */
package io.devlight.model.laboratory.affiliate

import android.os.Parcel
import android.os.Parcelable

import io.devlight.model.laboratory.LaboratoryModel

/**
 * Inherited properties are overridden and also passed to the LaboratoryModel constructor, so the
 * base class and this class see the same values.
 */
data class LaboratoryAffiliateLaboratoryModel(override val id: Long,
                                              override val name: String,
                                              override val labInCityCount: Int,
                                              override val image: String,
                                              override val rating: Int,
                                              override val feedbackCount: Int,
                                              override val popularity: Int,
                                              override val discount: Int,
                                              override val about: String,
                                              override val latitude: Double,
                                              override val longitude: Double,
                                              val cityId: Long,
                                              val address: String,
                                              val districtId: Long,
                                              val metroId: Long) : LaboratoryModel(id = id,
                                                                                   name = name,
                                                                                   labInCityCount = labInCityCount,
                                                                                   image = image,
                                                                                   rating = rating,
                                                                                   feedbackCount = feedbackCount,
                                                                                   popularity = popularity,
                                                                                   discount = discount,
                                                                                   about = about,
                                                                                   latitude = latitude,
                                                                                   longitude = longitude),
                                                                     Parcelable {
  // Reads values in exactly the order writeToParcel writes them; moving one read shifts every
  // later field, e.g. swapping rating and feedbackCount would silently exchange their values. A
  // null string in the parcel makes the !! operator throw NullPointerException.
  constructor(parcel: Parcel) : this(id = parcel.readLong(),
                                     name = parcel.readString()!!,
                                     labInCityCount = parcel.readInt(),
                                     image = parcel.readString()!!,
                                     rating = parcel.readInt(),
                                     feedbackCount = parcel.readInt(),
                                     popularity = parcel.readInt(),
                                     discount = parcel.readInt(),
                                     about = parcel.readString()!!,
                                     latitude = parcel.readDouble(),
                                     longitude = parcel.readDouble(),
                                     cityId = parcel.readLong(),
                                     address = parcel.readString()!!,
                                     districtId = parcel.readLong(),
                                     metroId = parcel.readLong())

  // The flags argument is ignored; each property is written as a primitive or a string, so no
  // nested Parcelables are involved.
  override fun writeToParcel(parcel: Parcel,
                             flags: Int) {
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
    parcel.writeLong(cityId)
    parcel.writeString(address)
    parcel.writeLong(districtId)
    parcel.writeLong(metroId)
  }

  // Replaces the data-class equality with an explicit check of inherited and own fields, so two
  // instances match only when all fifteen values agree.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LaboratoryAffiliateLaboratoryModel) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (labInCityCount != other.labInCityCount) return false
    if (image != other.image) return false
    if (rating != other.rating) return false
    if (feedbackCount != other.feedbackCount) return false
    if (popularity != other.popularity) return false
    if (discount != other.discount) return false
    if (about != other.about) return false
    // Double.equals is used instead of == so that NaN equals NaN and 0.0 differs from -0.0, which
    // matches the behaviour of Double.hashCode below.
    if (!latitude.equals(other.latitude)) return false
    if (!longitude.equals(other.longitude)) return false
    if (cityId != other.cityId) return false
    if (address != other.address) return false
    if (districtId != other.districtId) return false
    if (metroId != other.metroId) return false

    return true
  }

  // Folds each field in with the usual multiplier 31; Int overflow wraps silently, which is
  // harmless for hashing. Ints are added directly because an Int's hash is its own value.
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + labInCityCount
    result = 31 * result + image.hashCode()
    result = 31 * result + rating
    result = 31 * result + feedbackCount
    result = 31 * result + popularity
    result = 31 * result + discount
    result = 31 * result + about.hashCode()
    result = 31 * result + latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    result = 31 * result + cityId.hashCode()
    result = 31 * result + address.hashCode()
    result = 31 * result + districtId.hashCode()
    result = 31 * result + metroId.hashCode()
    return result
  }

  // Naming the companion CREATOR produces the static CREATOR field that Android looks up when
  // unparcelling this class.
  companion object CREATOR : Parcelable.Creator<LaboratoryAffiliateLaboratoryModel> {
    override fun createFromParcel(parcel: Parcel): LaboratoryAffiliateLaboratoryModel {
      return LaboratoryAffiliateLaboratoryModel(parcel)
    }

    /**
     * Returns an array of nulls sized for the framework to fill.
     */
    override fun newArray(size: Int): Array<LaboratoryAffiliateLaboratoryModel?> {
      return arrayOfNulls(size)
    }
  }
}
