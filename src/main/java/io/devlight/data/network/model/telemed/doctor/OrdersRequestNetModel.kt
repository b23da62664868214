/*
 * Request body for a paged orders query, written to JSON by Gson under the annotated keys, with
 * status and date filters.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

/**
 * The nullable filters may be left null. withOnline is true unless a caller passes another value.
 */
data class OrdersRequestNetModel(
    @SerializedName("language")
    val language: Int,
    @SerializedName("statuses")
    val statuses: List<Int>?,
    @SerializedName("sort_asc")
    val sortDesk: Boolean,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("date_from")
    val dateFrom: String?,
    @SerializedName("date_to")
    val dateTo: String?,
    @SerializedName("with_online")
    val withOnline: Boolean? = true
)
