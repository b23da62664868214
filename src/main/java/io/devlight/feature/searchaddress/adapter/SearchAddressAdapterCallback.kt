/*
 * Receives row clicks from SearchAddressAdapter: saved and query rows call onItemClick,
 * earlier-search rows call onRecentItemClick.
 */
package io.devlight.feature.searchaddress.adapter

interface SearchAddressAdapterCallback {
    fun onItemClick(model: SearchAddressModel)
    fun onRecentItemClick(model: SearchAddressModel)
}
