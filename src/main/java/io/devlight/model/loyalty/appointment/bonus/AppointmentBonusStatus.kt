/*
 * Lists the appointment bonus states, each with an integer key, plus a companion finder built from
 * the enum class and LOCKED.
 */
package io.devlight.model.loyalty.appointment.bonus

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class AppointmentBonusStatus(override val key: Int) : Keyable<Int> {
    LOCKED(0),
    EXPECTED(1),
    CREDITED(2);


    companion object : KeyableEnumFinder<AppointmentBonusStatus, Int>(AppointmentBonusStatus::class.java, LOCKED)
}
