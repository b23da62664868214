/*
 * Request body that selects engine data by an integer engine_id.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class GetEngineDataRequest(
    @SerializedName("engine_id")
    val engineId: Int
)
