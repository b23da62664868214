/*
 * Wraps a medicament list response: the result under drug_name and per-category results under
 * categories. Both default when absent.
 */
package io.devlight.data.network.model.medicament

import com.google.gson.annotations.SerializedName

class MedicamentListResponseNetModel(

    @SerializedName("drug_name")
    val medicamentResultNetModel: MedicamentListResultNetModel = MedicamentListResultNetModel(),
    @SerializedName("categories")
    val categoryList: List<MedicamentCategoryResultNetModel?> = emptyList()
)
