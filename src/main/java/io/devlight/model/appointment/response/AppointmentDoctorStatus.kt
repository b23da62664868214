/*
 * Maps doctor appointment states to integer keys 0 through 6.
 */
package io.devlight.model.appointment.response

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class AppointmentDoctorStatus(override val key: Int) : Keyable<Int> {
    CREATED(0),
    PROCESSING(1),
    AGREED(2),
    DONE(3),
    CANCELLED(4),
    CREATED_CLINIC_DOES_NOT_WORK(5),
    CREATED_CALL_CENTER_DOES_NOT_WORK(6);


    /**
     * The finder is built from this enum's class, with CREATED passed as its second argument.
     */
    companion object : KeyableEnumFinder<AppointmentDoctorStatus, Int>(
        AppointmentDoctorStatus::class.java,
        CREATED
    )
}
