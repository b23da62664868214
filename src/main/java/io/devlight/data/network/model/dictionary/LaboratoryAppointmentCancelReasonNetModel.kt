/*
 * Gson model of one laboratory appointment cancel reason, an id and name pair with no defaults.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class LaboratoryAppointmentCancelReasonNetModel(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String
)
