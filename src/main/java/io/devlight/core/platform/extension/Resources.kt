package io.devlight.core.platform.extension

import android.content.res.Resources
import io.devlight.core.platform.R
import java.util.Locale

/**
 * Wrapper function around [Resources#getQuantityString] that adds zero-quantity cases.
 * Since there are no available "quantity=zero" resources, this function looks for an equivalent
 * non-quantity string resource for the plurals listed below. If formatting that string fails,
 * the unformatted string is returned. Any other plurals id falls back to [Resources#getQuantityString].
 */
fun Resources.getQuantityStringZeroCompat(id: Int, quantity: Int, vararg formatArgs: Any?): String {
    // The platform plural is used for non-zero quantities.
    if (quantity != 0) {
        return getQuantityString(id, quantity, *formatArgs)
    }
    // Only these plurals have a zero string. Any other id goes to getQuantityString even for zero.
    val stringId = when (id) {
        R.plurals.plurals_doctor -> R.string.plurals_doctor_zero
        R.plurals.plurals_doctor_clinic_count_appointment -> R.string.plurals_doctor_clinic_count_appointment_zero
        R.plurals.plurals_feedback -> R.string.plurals_feedback_zero
        R.plurals.plurals_feedback_no_arg -> R.string.plurals_feedback_no_arg_zero
        R.plurals.plurals_goods_count -> R.string.plurals_goods_count_zero
        R.plurals.plurals_laboratory_affiliate -> R.string.plurals_laboratory_affiliate_zero
        R.plurals.plurals_medicament_count_available_in_pharmacies -> R.string.plurals_medicament_count_available_in_pharmacies_zero
        R.plurals.plurals_medicament_order_count -> R.string.plurals_medicament_order_count_zero
        R.plurals.plurals_year_of_experience -> R.string.plurals_year_of_experience_zero
        R.plurals.plurals_bonuses -> R.string.plurals_bonuses_zero
        R.plurals.plurals_bonuses_soon_expire -> R.string.plurals_bonuses_soon_expire_zero
        R.plurals.plurals_feedback_message_length -> R.string.plurals_feedback_message_length_zero
        else -> return getQuantityString(id, quantity, *formatArgs)
    }
    val formatString = getString(stringId)
    // Extra args are ignored by String.format. A format error returns the raw string, placeholders
    // included.
    return runCatching {
        String.format(Locale.getDefault(), formatString, *formatArgs)
    }.getOrNull() ?: formatString
}
