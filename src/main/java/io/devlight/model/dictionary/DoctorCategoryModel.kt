/*
 * Parcelable id and name pair whose generated equality compares both fields.
 */
package io.devlight.model.dictionary

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DoctorCategoryModel(
    val id: Long = -1,
    val name: String = ""
) : Parcelable
