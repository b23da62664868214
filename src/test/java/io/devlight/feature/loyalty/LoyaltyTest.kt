package io.devlight.feature.loyalty

import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.live
import io.devlight.pharmacy.PharmacyKit.signIn
import io.devlight.pharmacy.PharmacyKit.vm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 76: the loyalty card with its balance, spend options and transactions. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {

    @Test
    fun `the balance counts credited less debited bonuses and the list filters by status`() {
        signIn()
        val loyalty = vm<LoyaltyViewModel>()
        // Credited 200 + 60, debited 40; expected bonuses do not count yet.
        assertEquals(220, await("balance") { loyalty.availableBonusLiveData.live().value?.takeIf { it > 0 } })
        assertEquals(4, await("cards") { loyalty.cardListLiveData.live().value?.takeIf { it.isNotEmpty() } }.size)

        loyalty.addTransactionFilter(LoyaltyTransactionStatus.DEBITED)
        val debited = await("debited") {
            loyalty.transactionsLiveData.value?.transactions?.takeIf { it.size == 1 }
        }
        assertTrue(debited.all { it.status == LoyaltyTransactionStatus.DEBITED })
    }
}
