/*
 * Defines three doctor availability states, each exposing an Int key through Keyable, with a
 * companion finder built over the enum class and BUSY.
 */
package io.devlight.model.telemed

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class DoctorSlotStatusType(private val keyValue: Int) : Keyable<Int> {
    OFFLINE(0),
    ONLINE(1),
    BUSY(2),
    ;

    override val key: Int
        get() = keyValue

    companion object : KeyableEnumFinder<DoctorSlotStatusType, Int>(
        DoctorSlotStatusType::class.java,
        BUSY
    )
}
