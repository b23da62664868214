/*
 * Maps laboratory appointment states to integer keys 1 through 4, so a key can mean a different
 * state here than in the doctor statuses.
 */
package io.devlight.model.appointment.response

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class AppointmentLaboratoryStatus(override val key: Int) : Keyable<Int> {
    CREATED(1),
    PROCESSING(2),
    DONE(3),
    CANCELLED(4);


    companion object : KeyableEnumFinder<AppointmentLaboratoryStatus, Int>(
        AppointmentLaboratoryStatus::class.java,
        CREATED
    )
}
