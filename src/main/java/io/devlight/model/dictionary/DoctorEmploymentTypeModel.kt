/*
 * Parcelable id, name and optional image; a plain class, so equality is by reference.
 */
package io.devlight.model.dictionary

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DoctorEmploymentTypeModel(
    val id: Long = -1,
    val name: String = "",
    val image: String? = null
) : Parcelable
