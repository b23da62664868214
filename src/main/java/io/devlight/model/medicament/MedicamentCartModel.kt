/*
 * Parcelable cart snapshot; its defaults give an empty cart with a null id and zero totals.
 */
package io.devlight.model.medicament

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedicamentCartModel(val cartId: Long? = null, val totalPriceFrom: Long = 0, val totalQuantity: Int = 0, val drugs: List<MedicamentModel> = ArrayList()) : Parcelable
