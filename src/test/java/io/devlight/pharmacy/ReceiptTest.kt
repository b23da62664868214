/*
 * Checks the receipt screen of an order placed for payment on receipt, built end to end through
 * the pharmacy helpers. It signs in, puts two units of one medicament into the cart, confirms a
 * self-pickup pharmacy and submits the order form with online payment off. It then opens the
 * receipt through the order navigator. Each check reads a view only once the user would see it, so
 * the assertions wait on layout rather than on a fixed delay.
 */
package io.devlight.pharmacy

import android.view.View
import io.devlight.R
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.maintab.MainKit
import io.devlight.navigation.PharmacyOrderNavigable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Job 69: the receipt of an order paid on receipt shows the order, its goods and the total to pay. */
@RunWith(RobolectricTestRunner::class)
class ReceiptTest {

    /**
     * Closes the screens started through MainKit, which start() uses for the receipt, so no screen
     * stays open for the next test.
     */
    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the receipt shows the order, its goods on a tap and the sum to pay, with a button back to the main screen`() {
        MainKit.signIn()
        // fillCart makes one add per unit and waits for each to finish, so two units mean two adds
        // in turn; pickUp confirms pharmacy 1 unless told otherwise.
        val data = pickUp(fillCart(12L to 2))
        val create = createScreen(data)
        // With payOnline false, confirm switches pay-on-receipt on, so a receipt is expected
        // rather than an SMS phone; `!!` fails the test if only the SMS answer came.
        val receipt = create.confirm(payOnline = false).first!!
        val screen = start(MainKit.opened {
            MainKit.di.instance<PharmacyOrderNavigable>().openPharmacyOrderReceipt(it, receipt, data.pharmacyOrderModel!!, create.obtainUserModel())
        })
        assertTrue(screen.seenText(R.id.txt_appointment_info_id).contains(receipt.orderId.toString()))
        // The goods sum and the total to pay must read the same text.
        assertEquals(screen.seenText(R.id.txt_pharmacy_receipt_goods_sum), screen.seenText(R.id.txt_appointment_info_total_price))
        assertEquals(screen.getString(R.string.payment_method_cash), screen.seenText(R.id.txt_pharmacy_order_payment_method))
        // The goods list is reached by a tap on the arrow container; seenRows then waits until the
        // first row is a real row and not the empty view.
        screen.seenView<View>(R.id.arrow_list_container).performClick()
        assertTrue(screen.seenRows(R.id.rw_order_medicament_list).getChildAt(0).texts().any { it.startsWith("Throatcare") })
        val toMain = screen.seenView<LoadingButton>(R.id.lb_pharmacy_receipt_on_main)
        assertEquals(screen.getString(R.string.appointment_go_to_main), toMain.getText().toString())
    }
}
