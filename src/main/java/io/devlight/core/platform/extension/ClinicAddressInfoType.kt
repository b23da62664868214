/*
 * Maps each clinic address info type to its icon drawable; ADDRESS and any other value fall back
 * to ic_pin.
 */
package io.devlight.core.platform.extension

import androidx.annotation.DrawableRes

import io.devlight.core.platform.R
import io.devlight.model.dictionary.ClinicModel

@DrawableRes
fun ClinicModel.ClinicAddressInfoType.getDrawableResId(): Int {
    return when (this) {
        ClinicModel.ClinicAddressInfoType.NEIGHBOURHOOD -> R.drawable.ic_area
        ClinicModel.ClinicAddressInfoType.METRO_STATION -> R.drawable.ic_underground
        ClinicModel.ClinicAddressInfoType.ADDRESS -> R.drawable.ic_pin
        else -> R.drawable.ic_pin
    }
}
