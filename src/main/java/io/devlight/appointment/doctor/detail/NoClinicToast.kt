/*
 * Toast setup that writes a fixed Ukrainian message, saying the doctor's specified clinic was not
 * found, into the builder.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.core.platform.extension.SimpleToastBuilder

object NoClinicToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(showToastSimple: SimpleToastBuilder) {
        showToastSimple.setText("Не знайдено вказаної клініки для лікаря")
    }
}
