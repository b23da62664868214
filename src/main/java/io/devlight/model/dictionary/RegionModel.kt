/*
 * Parcelable region that is equal and hashed by id alone.
 */
package io.devlight.model.dictionary

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegionModel(
    val id: Long = -1,
    val name: String = ""
) : Parcelable {

    /**
     * Left out of the parcel and of equality; an unparceled copy resets it to name.
     */
    @IgnoredOnParcel
    var nameFormatted: CharSequence = name

    override fun equals(other: Any?): Boolean {
        return if (other is RegionModel) {
            id == other.id
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
