/*
 * Sets a toast builder's text to the choose-payment-method string, which onContinue shows when
 * step one has no payment method.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.extension.SimpleToastBuilder

internal object ChoosePaymentMethodToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.textResId = R.string.choose_payment_method
    }
}
