/*
 * Lists the loyalty transaction states, each with an integer key, plus a companion finder built
 * from the enum class and EXPECTING.
 */
package io.devlight.model.loyalty.transaction

import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable

enum class LoyaltyTransactionStatus(override val key: Int) : Keyable<Int> {
    EXPECTING(0),
    CREDITED(1),
    DEBITED(2),
    EXPIRED(3);


    companion object : KeyableEnumFinder<LoyaltyTransactionStatus, Int>(LoyaltyTransactionStatus::class.java, EXPECTING)
}
