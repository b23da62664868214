/*
 * Gson-mapped response describing a created order: id, price, engine id and engine data. Only
 * engineDataResponse is nullable. Price is typed as Number, so callers pick the numeric
 * conversion.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.EngineDataResponse

data class MakeOrderResponseNetModel(
    @SerializedName("id")
    val id : Int,
    @SerializedName("price")
    val price : Number,
    @SerializedName("engine_id")
    val engineId : Int,
    @SerializedName("engine_data")
    val engineDataResponse: EngineDataResponse?
)
