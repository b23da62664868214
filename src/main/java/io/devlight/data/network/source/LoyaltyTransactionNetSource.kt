/*
 * Declares one suspend paged query for loyalty transactions; statuses and the date range default
 * to null, so only page and perPage are required.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionResponseNetModel
import java.util.Date

interface LoyaltyTransactionNetSource {

    suspend fun getTransactions(
        page: Int,
        perPage: Int,
        statuses: List<Int>? = null,
        dateFrom: Date? = null,
        dateTo: Date? = null,
    ): LoyaltyTransactionResponseNetModel

}
