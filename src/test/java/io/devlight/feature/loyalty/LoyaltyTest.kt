/*
 * Drives the loyalty feature on the seeded test account in two ways: through the home tab's card
 * and the loyalty screen it opens, and directly through LoyaltyViewModel for the balance, the
 * cards and the status and date filters. Each test signs in first and waits with await for the
 * asynchronous LiveData or view state. tearDown closes every screen that was opened, so the next
 * test starts from an empty stack.
 */
package io.devlight.feature.loyalty

import android.view.View
import android.widget.TextView
import io.devlight.R
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.di
import io.devlight.pharmacy.PharmacyKit.live
import io.devlight.pharmacy.PharmacyKit.signIn
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.opened
import io.devlight.pharmacy.seenRows
import io.devlight.pharmacy.seenText
import io.devlight.pharmacy.next
import io.devlight.pharmacy.seenView
import io.devlight.pharmacy.start
import io.devlight.pharmacy.texts
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.seen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Job 76: the loyalty card of the home tab, the loyalty screen with its balance, spend options and transactions. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {

    /**
     * Without this, screens started by one test would still be open during the next.
     */
    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the home tab's loyalty card opens the loyalty screen with the balance, the cards and the transactions`() {
        signIn()
        // The main screen is started with the intent that the Navigable produces.
        val main = start(opened { di.instance<Navigable>().openMain(it) })
        // The program is on: the home tab shows its card
        await("the loyalty card") { main.findViewById<View>(R.id.lb_main_loyalty)?.takeIf { seen(it) } }
        TestKit.snapshot(main, "loyalty-home-card")
        // Clicking the card does not start the screen itself. next("LOYALTY") picks up the intent
        // the click asked for, and start launches it.
        main.click(R.id.lb_main_loyalty)
        val screen = start(main.next("LOYALTY"))
        // The card's counter runs up to the balance: 220 bonus kopecks
        await("balance on the card") { screen.seenText(R.id.txt_lpv_bonus_available).takeIf { it.startsWith("2.2") } }
        screen.seenView<TextView>(R.id.txt_lpv_bonus_expected)
        // Waits until the card list's texts include this card's title.
        await("the cards") { screen.seenView<View>(R.id.lcl_loyalty_cards).texts().takeIf { "Visit a doctor" in it } }
        val rows = screen.seenRows(R.id.rv_loyalty_transactions)
        // The first transaction row is checked only for having some non-blank text, not any
        // particular value.
        assertTrue(rows.getChildAt(0).texts().any { it.isNotBlank() })
        TestKit.snapshot(screen, "loyalty-screen")
    }

    @Test
    fun `the balance counts credited less debited bonuses and the list filters by status`() {
        signIn()
        val loyalty = vm<LoyaltyViewModel>()
        // Credited 200 + 60, debited 40; expected bonuses do not count yet.
        assertEquals(220, await("balance") { loyalty.availableBonusLiveData.live().value?.takeIf { it > 0 } })
        // The seed data gives four spend cards. An empty list means they have not loaded yet, so
        // the wait continues.
        assertEquals(4, await("cards") { loyalty.cardListLiveData.live().value?.takeIf { it.isNotEmpty() } }.size)

        // Filtering to DEBITED should leave only the single debit of 40.
        loyalty.addTransactionFilter(LoyaltyTransactionStatus.DEBITED)
        val debited = await("debited") {
            loyalty.transactionsLiveData.value?.transactions?.takeIf { it.size == 1 }
        }
        // Checks that the one remaining transaction really has the filtered status, not just that
        // the count is right.
        assertTrue(debited.all { it.status == LoyaltyTransactionStatus.DEBITED })
    }

    @Test
    fun `a date filter that matches no transaction keeps the filter row to change it`() {
        signIn()
        // The view model is the screen's own, so filter changes reach the view under test.
        val screen = start(opened { di.instance<Navigable>().openLoyalty(it) })
        val loyalty = screen.screenVm<LoyaltyViewModel>()
        // Waits for transactions to be present, so the later empty result can only come from the
        // filter.
        await("transactions") { loyalty.transactionsLiveData.value?.transactions?.takeIf { it.isNotEmpty() } }
        // The range runs from the epoch to one day later (86,400,000 ms), which no seeded
        // transaction falls within.
        loyalty.setTransactionFilterDateRange(Date(0) to Date(86_400_000))
        await("none in 1970") { loyalty.transactionsLiveData.value?.transactions?.takeIf { it.isEmpty() } }
        // With an empty result, the filter row has to stay visible so the range can be changed.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.vg_layout_loyalty_filter)!!.visibility)
    }
}
