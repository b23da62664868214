/*
 * Declares one authenticated, paged Retrofit query for loyalty transactions, with optional status
 * and date-range filters.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionResponseNetModel

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface LoyaltyTransactionApiService {

    /**
     * Null filters are omitted. status_id[] is sent unescaped, and the dates go out as plain Long
     * numbers.
     */
    @GET("patient/loyalty/transactions")
    @Headers("Authorization: token for replace")
    suspend fun getTransactions(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("status_id[]", encoded = true) statuses: String? = null,
        @Query("date_from") dateFrom: Long? = null,
        @Query("date_to") dateTo: Long? = null
    ): LoyaltyTransactionResponseNetModel
}
