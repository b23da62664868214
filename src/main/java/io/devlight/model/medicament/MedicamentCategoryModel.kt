/*
 * Parcelable category record; its defaults give id -1, an empty name, no image and no siblings.
 */
package io.devlight.model.medicament

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedicamentCategoryModel(val id: Long = -1, val name: String = "", val image: String? = null, val hasSiblings: Boolean = false) : Parcelable
