/*
 * Request body for a laboratory appointment, made of contact details, an other-person flag and a
 * city id.
 */
package io.devlight.data.network.model.appointment.request.laboratory

import com.google.gson.annotations.SerializedName

/**
 * It has no defaults, so every argument must be given. By default Gson leaves the null contact
 * fields out of the JSON.
 */
data class LaboratoryAppointmentRequestNetModel(
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("surname")
    val surname: String?,
    @SerializedName("patronymic")
    val patronymic: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("is_other_person")
    val isOtherPerson: Boolean,
    @SerializedName("city_id")
    val cityId: Long
)
