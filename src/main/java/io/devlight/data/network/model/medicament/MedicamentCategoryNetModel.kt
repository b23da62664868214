/*
 * Holds one medicament category from JSON, with an optional image URL string and a has_siblings
 * flag.
 */
package io.devlight.data.network.model.medicament

import com.google.gson.annotations.SerializedName

class MedicamentCategoryNetModel(

    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("image")
    val image: String?,

    @SerializedName("has_siblings")
    val hasSiblings: Boolean,
)
