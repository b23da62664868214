/*
 * Parcelable laboratory record open to subclassing; equals and hashCode use only id, so records
 * with the same id but different addresses match in sets and as map keys.
 */
package io.devlight.model.dictionary

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class AffiliateLaboratoryModel(
    open val id: Long,
    open val brandId: Long,
    open val cityId: Long,
    open val address: String,
    open val latitude: Double,
    open val longitude: Double,
    open val districtId: Long,
    open val metroId: Long
) : Parcelable {

    // Laboratories are identified by id only.
    override fun equals(other: Any?): Boolean {
        if (other is AffiliateLaboratoryModel) {
            return id == other.id
        }
        // Other types fall back to reference identity.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
