/*
 * Starts the address search and address detail screens for a result and moves an AddressModel
 * between them and the caller through intent extras. Each screen has a pair of result methods: the
 * opened screen calls a prepare method to put the address into its result intent, and the caller
 * passes requestCode, resultCode and data to the matching parse method, which reads the address
 * back only when the request code matches. Search results travel under EXTRA_KEY_ADDRESS and
 * detail results under EXTRA_KEY_DELIVERY_ADDRESS_DETAIL, so each prepare method only pairs with
 * its own parse method.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.devlight.navigation.base.handleActivityNotFoundException

import io.devlight.core.common.extension.isTrue
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.navigation.SearchAddressNavigable

internal class SearchAddressNavigator(
    override val packageName: String
) : SearchAddressNavigable {

    override fun open(context: Context, builder: SearchAddressNavigable.(Context) -> Unit) {
        builder.invoke(this, context)
    }

    override fun openSearchAddress(
        context: Context,
        deliveryType: DeliveryType,
        cityId: Long
    ) {
        // Request code 9011 goes along with the intent; parseSearchAddress accepts only replies
        // carrying that code.
        context.handleActivityNotFoundException(
            getInternalIntent(
                KEY_SEARCH_ADDRESS
            ).apply {
                putExtra(EXTRA_KEY_DELIVERY_TYPE, deliveryType)
                putExtra(EXTRA_KEY_CITY_ID, cityId)
            }, REQUEST_CODE_DELIVERY_ADDRESS_SEARCH
        )
    }

    override fun prepareSearchAddressResult(
        intent: Intent,
        address: AddressModel
    ): Intent {
        return intent.apply {
            putExtra(EXTRA_KEY_ADDRESS, address)
        }
    }

    override fun parseSearchAddress(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): AddressModel? {
        // All four checks must pass: for example a RESULT_OK reply with request code 9012 returns
        // null here because that code belongs to the detail screen, and so does a reply lacking
        // the address extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DELIVERY_ADDRESS_SEARCH && data != null && data.hasExtra(
                    EXTRA_KEY_ADDRESS
                ).isTrue()
        ) {
            return data.getParcelableExtra(EXTRA_KEY_ADDRESS)
        }
        return null
    }

    override fun openAddressDetail(
        context: Context,
        address: AddressModel?,
        shouldSave: Boolean,
        cityId: Long
    ) {
        context.handleActivityNotFoundException(
            getInternalIntent(
                KEY_ADDRESS_DETAIL
            ).apply {
                // The address may be null; it goes in under the same EXTRA_KEY_ADDRESS key the
                // search result uses, while the detail screen's own result comes back under a
                // different key.
                putExtra(EXTRA_KEY_ADDRESS, address)
                putExtra(EXTRA_KEY_SHOULD_SAVE, shouldSave)
                putExtra(EXTRA_KEY_CITY_ID, cityId)
            },
            REQUEST_CODE_DELIVERY_ADDRESS_DETAIL
        )
    }

    override fun parseAddressDetail(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): AddressModel? {
        // Only RESULT_OK replies to request code 9012 are read; a reply without the detail extra
        // yields null from getParcelableExtra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DELIVERY_ADDRESS_DETAIL && data != null) {
            return data.getParcelableExtra(EXTRA_KEY_DELIVERY_ADDRESS_DETAIL)
        }
        return null
    }

    override fun prepareAddressDetailResult(
        intent: Intent,
        addressModel: AddressModel?
    ): Intent {
        intent.putExtra(EXTRA_KEY_DELIVERY_ADDRESS_DETAIL, addressModel)
        return intent
    }

    private companion object {
        /**
         * The two request codes must differ so that each parser recognises only its own screen's
         * reply.
         */
        const val REQUEST_CODE_DELIVERY_ADDRESS_SEARCH: Int = 9011
        const val REQUEST_CODE_DELIVERY_ADDRESS_DETAIL: Int = 9012

        const val EXTRA_KEY_ADDRESS = "EXTRA_KEY_ADDRESS"
        const val EXTRA_KEY_DELIVERY_ADDRESS_DETAIL = "EXTRA_KEY_DELIVERY_ADDRESS_DETAIL"
        const val KEY_SEARCH_ADDRESS = "SEARCH_ADDRESS"
        const val KEY_ADDRESS_DETAIL = "ADDRESS_DETAIL"
        const val EXTRA_KEY_CITY_ID = "EXTRA_KEY_CITY_ID"
        const val EXTRA_KEY_DELIVERY_TYPE = "EXTRA_KEY_DELIVERY_TYPE"
        const val EXTRA_KEY_SHOULD_SAVE = "EXTRA_KEY_SHOULD_SAVE"
    }
}
