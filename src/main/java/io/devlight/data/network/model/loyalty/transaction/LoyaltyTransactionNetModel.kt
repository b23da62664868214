/*
 * Holds one loyalty-bonus transaction parsed with Gson. Each field reads the JSON key in its
 * annotation. isExpiring has no annotation, so it reads a key with its own name.
 */
package io.devlight.data.network.model.loyalty.transaction

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Any missing key falls back to its default, such as -1 for id.
 */
data class LoyaltyTransactionNetModel(
    @SerializedName("id")
    val id: Long = -1,

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("bonus")
    val bonus: Long = 0,

    @SerializedName("status_id")
    val status: Int = 0,

    @SerializedName("date")
    val date: Date = Date(),

    @SerializedName("expire_date")
    val expireDate: Date = Date(),

    val isExpiring: Boolean = false,
)
