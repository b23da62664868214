/*
 * Gson model of a specialty as an int id and a name.
 */
package io.devlight.data.network.model.telemed.filters

import com.google.gson.annotations.SerializedName

data class SpecialtiesNetModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
