/*
 * Turns an address into a single detail string through getFormattedFullAddress, passing the
 * building, floor and apartment format strings read from resources on each call; a null address
 * yields null.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import android.content.Context

import androidx.arch.core.util.Function

import io.devlight.model.address.AddressModel
import io.devlight.pharmacy.delivery.courier.R

internal class AddressDetailFunction(private val context: Context) : Function<AddressModel?, String?> {
    override fun apply(input: AddressModel?): String? = input?.getFormattedFullAddress(
        context.getString(R.string.format_address_detail_building),
        context.getString(R.string.format_address_detail_floor),
        context.getString(R.string.format_address_detail_apartment)
    )
}
