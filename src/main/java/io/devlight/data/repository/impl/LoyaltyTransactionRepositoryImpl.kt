/*
 * Loads one page of loyalty transactions from the network source, optionally filtered by a status
 * list and a date range, and maps the network response to a repository model. Every argument is
 * forwarded unchanged by name, so paging and filter handling are left to the network source.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.LoyaltyTransactionNetSource
import io.devlight.data.repository.LoyaltyTransactionRepository
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyTransactionResponseRepoModelMapper
import io.devlight.data.repository.model.loyalty.transaction.LoyaltyTransactionResponseRepoModel
import java.util.Date

class LoyaltyTransactionRepositoryImpl(
    private val netSource: LoyaltyTransactionNetSource,
    private val mapper: LoyaltyTransactionResponseRepoModelMapper
) : LoyaltyTransactionRepository {

    /**
     * Null statuses or dates are passed through as null rather than being replaced with defaults
     * here.
     */
    override suspend fun getTransactions(
        page: Int,
        perPage: Int,
        statuses: List<Int>?,
        dateFrom: Date?,
        dateTo: Date?
    ): LoyaltyTransactionResponseRepoModel = mapper.mapNetToRepo(
        netSource.getTransactions(
            page = page,
            perPage = perPage,
            statuses = statuses,
            dateFrom = dateFrom,
            dateTo = dateTo
        )
    )
}
