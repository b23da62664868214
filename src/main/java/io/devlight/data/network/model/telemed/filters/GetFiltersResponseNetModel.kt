/*
 * Gson reads the specialities array here; the list stays null when the key is absent.
 */
package io.devlight.data.network.model.telemed.filters

import com.google.gson.annotations.SerializedName

data class GetFiltersResponseNetModel(
    @SerializedName("specialities")
    val specialities: List<SpecialtiesNetModel>?
)
