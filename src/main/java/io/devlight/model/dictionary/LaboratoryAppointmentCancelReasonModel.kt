/*
 * Parcelable cancel reason whose equals and hashCode replace the data-class defaults with id
 * alone, so same-id reasons with different names are equal.
 */
package io.devlight.model.dictionary

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LaboratoryAppointmentCancelReasonModel(
    val id: Long = -1,
    val name: String = ""
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return if (other is LaboratoryAppointmentCancelReasonModel) {
            id == other.id
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
