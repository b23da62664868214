/*
 * Gson model of a specialty entry whose id may arrive under the key id or specialty_id.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

open class DoctorSpecialtyNetModel(
        @SerializedName(value = "id", alternate = ["specialty_id"])
        val id: Long = -1,
        @SerializedName("name")
        val name: String = ""
)
