/*
 * Drives the payment UI kit screen, started with an empty intent, by tapping its empty card item
 * twice. After each tap it checks the card list's adapter count. The first tap shows the sample
 * cards and the second hides them.
 */
package io.devlight.pharmacy.order.pay

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.devlight.R
import io.devlight.maintab.MainKit
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.seenRows
import io.devlight.pharmacy.seenView
import io.devlight.pharmacy.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: the payment UI kit's empty card toggles the sample saved cards. */
@RunWith(RobolectricTestRunner::class)
class PharmacyUiKitTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the empty card shows the sample cards, and a second tap hides them`() {
        val kit = MainKit.launch(PharmacyUiKitActivity::class.java, Intent())
        val cards = kit.findViewById<RecyclerView>(R.id.rv_payment_cards_ui_kit)!!
        kit.seenView<View>(R.id.vg_item_card_empty).performClick()
        // Read straight after the click, without a wait.
        assertEquals(5, cards.adapter!!.itemCount) // and the empty card after them
        // seenRows waits until the first row is laid out and seen; its visible text views must
        // include the expected sample card text.
        assertTrue(kit.seenRows(R.id.rv_payment_cards_ui_kit).getChildAt(0).texts().contains("6666"))
        kit.seenView<View>(R.id.vg_item_card_empty).performClick()
        // await keeps asking until the count is exactly 1, so the hide only needs to land within
        // the timeout rather than within the click.
        assertEquals(1, await("cards hidden") { cards.adapter!!.itemCount.takeIf { it == 1 } })
    }
}
