/*
 * Holds a city's id and name read from JSON.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class CityNetModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String
) {
    /**
     * Equality uses only id, so two cities with the same id but different names are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is CityNetModel) this.id == other.id else super.equals(other)
    }

    /**
     * Built from id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }
}
