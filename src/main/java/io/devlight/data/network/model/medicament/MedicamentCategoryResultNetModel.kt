/*
 * Pairs a category id, read from the key id, with its total.
 */
package io.devlight.data.network.model.medicament

import com.google.gson.annotations.SerializedName

class MedicamentCategoryResultNetModel(
    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("id")
    val categoryId: Long = 0,
)
