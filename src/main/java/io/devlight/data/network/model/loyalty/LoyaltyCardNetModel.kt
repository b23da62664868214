/*
 * Describes one loyalty card read from JSON: its type, title and description, an optional link and
 * image, the bonus needed to unlock it, and an availability flag that defaults to true.
 */
package io.devlight.data.network.model.loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyCardNetModel(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("target_url")
    val targetUrl: String? = null,
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("bonus")
    val bonusToUnlock: Int = 0,
    @SerializedName("is_available")
    val isAvailable: Boolean = true,
)
