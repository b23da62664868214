/*
 * Order list query with language, status filter, sort flag and paging; date bounds default to
 * null.
 */
package io.devlight.data.repository.model.telemed

data class OrdersRequestRepoModel(
    val language: Int,
    val statuses: List<Int>?,
    val sortDesk: Boolean,
    val limit: Int,
    val offset: Int,
    val dateFrom: String? = null,
    val dateTo: String? = null
)
