/*
 * Requests one page of loyalty transactions, optionally filtered by status codes and a date range,
 * and converts those filters into the forms the service takes before the call.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.LoyaltyTransactionApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.source.LoyaltyTransactionNetSource
import java.util.Date

internal class LoyaltyTransactionNetSourceImpl(
    apiService: LoyaltyTransactionApiService,
    tokenSource: TokenNetSource
) : TokenBaseNetSource<LoyaltyTransactionApiService>(apiService, tokenSource),
    LoyaltyTransactionNetSource {

    override suspend fun getTransactions(
        page: Int,
        perPage: Int,
        statuses: List<Int>?,
        dateFrom: Date?,
        dateTo: Date?
    ) =
        performRequest {
            getTransactions(
                page = page,
                perPage = perPage,
                statuses = statuses?.joinToString(",")?.takeIf { it.isNotEmpty() },
                dateFrom = dateFrom?.let { it.time / 1000 }, // In seconds!
                dateTo = dateTo?.let { it.time / 1000 } // In seconds!
            )
        }
}
