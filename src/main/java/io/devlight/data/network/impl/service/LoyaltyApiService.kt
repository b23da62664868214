/*
 * Declares Retrofit reads for the loyalty program: bonuses, an availability result returned as a
 * raw Gson JsonObject, and a list of spend options.
 */
package io.devlight.data.network.impl.service

import com.google.gson.JsonObject

import io.devlight.data.network.model.loyalty.LoyaltyBonusesNetModel
import io.devlight.data.network.model.loyalty.LoyaltyCardNetModel

import retrofit2.http.GET
import retrofit2.http.Headers

internal interface LoyaltyApiService {

    @GET("patient/bonus")
    @Headers("Authorization: token for replace")
    suspend fun getBonuses(): LoyaltyBonusesNetModel

    @GET("patient/loyalty_program")
    @Headers("Authorization: token for replace")
    suspend fun isLoyaltyAvailable(): JsonObject

    /**
     * Unlike the other two calls, this one sends no Authorization header from its annotations.
     */
    @GET("patient/bonus/spend_options")
    suspend fun getCardList(): List<LoyaltyCardNetModel>
}
