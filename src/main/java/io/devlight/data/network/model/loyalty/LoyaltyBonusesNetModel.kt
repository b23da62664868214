/*
 * Holds the available and pending bonus counts, both nullable and defaulting to zero.
 */
package io.devlight.data.network.model.loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyBonusesNetModel(
    @SerializedName("bonus")
    val availableBonus: Int? = 0,
    @SerializedName("pending")
    val pendingBonus: Int? = 0,
)
