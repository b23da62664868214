/*
 * Declares a paged suspend query of loyalty transactions; perPage defaults to 10, and statuses and
 * the date range are optional filters.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.loyalty.transaction.LoyaltyTransactionResponseRepoModel
import java.util.Date

interface LoyaltyTransactionRepository {
    suspend fun getTransactions(
        page: Int, perPage: Int = 10, statuses: List<Int>? = null, dateFrom: Date? = null, dateTo: Date? = null
    ): LoyaltyTransactionResponseRepoModel
}
