/*
 * Links a clinic to a doctor specialty, with age-group and home-visit flags that default to true.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class ClinicDoctorSpecialtyNetModel(
    var clinicId: Long = 0L,
    @SerializedName("id")
    val id: Long,
    @SerializedName("is_adult")
    val isAdult: Boolean = true,
    @SerializedName("is_child")
    val isChild: Boolean = true,
    @SerializedName("is_home_visiting")
    val isHomeVisiting: Boolean = true
)
