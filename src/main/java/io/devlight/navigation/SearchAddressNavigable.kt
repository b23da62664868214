/*
 * Declares address search and address detail navigation as two for-result round trips. Each round
 * trip pairs an open method, a prepare method on the opened screen and a parse method in the
 * caller. The companion holds two distinct request codes plus extra keys that both screens must
 * share.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.navigation.base.BaseNavigable

interface SearchAddressNavigable : BaseNavigable<SearchAddressNavigable> {

    fun openSearchAddress(context: Context, deliveryType: DeliveryType, cityId: Long)

    fun parseSearchAddress(requestCode: Int, resultCode: Int, data: Intent?): AddressModel?

    fun prepareSearchAddressResult(intent: Intent = Intent(), address: AddressModel): Intent

    /**
     * A null address lets the detail screen start empty; shouldSave and cityId travel under
     * EXTRA_KEY_SHOULD_SAVE and EXTRA_KEY_CITY_ID.
     */
    fun openAddressDetail(context: Context, address: AddressModel?, shouldSave: Boolean, cityId: Long)

    /**
     * Kotlin evaluates the default Intent() anew on each call, so callers that omit it get a fresh
     * Intent each time.
     */
    fun prepareAddressDetailResult(intent: Intent = Intent(), addressModel: AddressModel?): Intent

    fun parseAddressDetail(requestCode: Int, resultCode: Int, data: Intent?): AddressModel?

    companion object {
        const val REQUEST_CODE_SEARCH_ADDRESS = 9011
        const val REQUEST_CODE_ADDRESS_DETAIL = 9012
        const val EXTRA_KEY_ADDRESS = "EXTRA_KEY_ADDRESS"
        const val EXTRA_KEY_DELIVERY_TYPE = "EXTRA_KEY_DELIVERY_TYPE"
        const val EXTRA_KEY_CITY_ID = "EXTRA_KEY_CITY_ID"
        const val EXTRA_KEY_SHOULD_SAVE = "EXTRA_KEY_SHOULD_SAVE"
    }
}
