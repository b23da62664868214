/*
 * Toast setup that writes a fixed Ukrainian message, saying no service could be found in the
 * clinic, into the builder.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.core.platform.extension.SimpleToastBuilder

object NoServiceToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(showToastSimple: SimpleToastBuilder) {
        showToastSimple.setText("Не вдається знайти жодної послуги в клініці")
    }
}
