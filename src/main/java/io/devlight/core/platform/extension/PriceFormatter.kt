/*
 * Turns prices stored in hundredths into display strings. Each model extension passes its own
 * amount and starts-from flag to the top-level getPriceFormatted. That function picks the
 * free-of-charge text, a plain or starts-from format, or an empty string. Format strings default
 * to app resources, so a Context is needed even when every format is passed in.
 */
package io.devlight.core.platform.extension

import android.content.Context
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.R
import io.devlight.model.appointment.response.AppointmentServiceModel
import io.devlight.model.delivery.DeliveryInfoModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import java.math.RoundingMode

fun DoctorClinicServiceModel.getPriceFormatted(
    context: Context,
    formatPrice: String = context.getString(R.string.format_app_service_price),
    formatPriceStartsFrom: String = context.getString(R.string.format_app_service_price_starts_from),
    freeOfChargePrice: String = context.getString(R.string.doctor_free_of_charge)
) = getPriceFormatted(context, formatPrice, formatPriceStartsFrom, freeOfChargePrice, price, isPriceFrom)

/**
 * Clinics always use the starts-from format, with startPrice converted to Long.
 */
fun DoctorClinicModel.getPriceFormatted(
    context: Context,
    formatPrice: String = context.getString(R.string.format_app_service_price),
    formatPriceStartsFrom: String = context.getString(R.string.format_app_service_price_starts_from),
    freeOfChargePrice: String = context.getString(R.string.doctor_free_of_charge)
) = getPriceFormatted(context, formatPrice, formatPriceStartsFrom, freeOfChargePrice, startPrice.toLong(), true)

fun AppointmentServiceModel.getPriceFormatted(
    context: Context,
    formatPrice: String = context.getString(R.string.format_app_service_price),
    formatPriceStartsFrom: String = context.getString(R.string.format_app_service_price_starts_from),
    freeOfChargePrice: String = context.getString(R.string.doctor_free_of_charge)
) = getPriceFormatted(context, formatPrice, formatPriceStartsFrom, freeOfChargePrice, price, isPriceFrom)

/**
 * Delivery cost never uses the starts-from format.
 */
fun DeliveryInfoModel.getPriceFormatted(
    context: Context,
    formatPrice: String = context.getString(R.string.format_app_service_price),
    formatPriceStartsFrom: String = context.getString(R.string.format_app_service_price_starts_from),
    freeOfChargePrice: String = context.getString(R.string.doctor_free_of_charge)
) = getPriceFormatted(context, formatPrice, formatPriceStartsFrom, freeOfChargePrice, cost, false)

/**
 * A price in hundredths, with the currency of format_app_price or as the bare number; zero is formatted too.
 */
fun Context.getPriceFormatted(price: Long?, showCurrency: Boolean): String = getPriceFormatted(
    this,
    formatPrice = if (showCurrency) getString(R.string.format_app_price) else "%s",
    freeOfChargePrice = null,
    price = price,
    isPriceFrom = false
)

fun getPriceFormatted(
    context: Context,
    formatPrice: String = context.getString(R.string.format_app_service_price),
    formatPriceStartsFrom: String = context.getString(R.string.format_app_service_price_starts_from),
    freeOfChargePrice: String? = context.getString(R.string.doctor_free_of_charge),
    price: Long?,
    isPriceFrom: Boolean,
    shouldShowDecimals: Boolean = true,
    showAlwaysDecimals: Boolean = false,
    roundingMode: RoundingMode = RoundingMode.CEILING,
    prefix: String? = null
): String {
    // Stays empty when price is null or negative, so callers get an empty string rather than an
    // error.
    var result = ""
    price?.let {
        // The range spans every negative Long, so, for example, -5 skips formatting while 0 and
        // above continue.
        if (it !in Long.MIN_VALUE until 0) {
            // Zero returns the free-of-charge text only when one is given. With null or empty
            // text, as from Context.getPriceFormatted, zero is formatted like any other price.
            // This early return also skips the prefix.
            if (it == 0L && !freeOfChargePrice.isNullOrEmpty()) {
                return freeOfChargePrice
            }
            // The amount is passed with division 100.0 and the rounding options, then inserted
            // into the chosen format string's placeholder.
            result = String.format(
                if (isPriceFrom) formatPriceStartsFrom else formatPrice,
                it.toFormattedString(
                    shouldShowDecimals = shouldShowDecimals,
                    showAlwaysDecimals = showAlwaysDecimals,
                    roundingMode = roundingMode,
                    division = 100.0
                )
            )

            // The prefix goes before the whole formatted string, including any text the format
            // adds.
            if (prefix.isNullOrEmpty().not()) {
                result = prefix + result
            }
        }
    }
    return result
}
