/*
 * Patient summary that Gson fills from the annotated JSON keys.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so an absent key still yields null here.
 */
data class PatientNetModel(
    @SerializedName("age_years")
    val ageYears: Int,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("name")
    val name: String
)
