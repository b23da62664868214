/*
 * Slot capability flags keyed by distinct powers of two, so they can be OR-ed into one bitmask.
 */
package io.devlight.model.telemed

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class DoctorSlotFlagsType(override val key: Int) :
    Keyable<Int> {
    HasVideo(1),
    HasAudio(2),
    HasText(4);

    /**
     * The key lookup finder is built with HasText as its second argument.
     */
    companion object : KeyableEnumFinder<DoctorSlotFlagsType, Int>(
        DoctorSlotFlagsType::class.java,
        HasText
    )
}
