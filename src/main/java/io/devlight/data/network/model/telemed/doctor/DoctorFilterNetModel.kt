/*
 * Carries the filters and paging of a doctor list query, mapped to JSON keys by @SerializedName.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

/**
 * limit and offset page the results; isOnline maps from online_only and specialties from
 * specialities.
 */
data class DoctorFilterNetModel(
    @SerializedName("language")
    val language: Int,

    @SerializedName("is_child_doctor")
    val isChildDoctor: Boolean,

    @SerializedName("online_only")
    val isOnline: Boolean,

    @SerializedName("schedule_first")
    val scheduleFirst: Boolean,

    @SerializedName("specialities")
    val specialties: List<Int>,

    @SerializedName("limit")
    val limit: Int,

    @SerializedName("offset")
    val offset: Int
)
