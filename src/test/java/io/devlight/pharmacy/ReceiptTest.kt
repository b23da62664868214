package io.devlight.pharmacy

import android.widget.TextView
import io.devlight.R
import io.devlight.appointment.start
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

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the receipt shows the order and the sum to pay`() {
        MainKit.signIn()
        val data = pickUp(fillCart(12L to 2))
        val create = createScreen(data)
        val receipt = create.confirm(payOnline = false).first!!
        val screen = start(MainKit.opened {
            MainKit.di.instance<PharmacyOrderNavigable>().openPharmacyOrderReceipt(it, receipt, data.pharmacyOrderModel!!, create.obtainUserModel())
        })
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        assertTrue(text(R.id.txt_appointment_info_id).contains(receipt.orderId.toString()))
        assertEquals(text(R.id.txt_pharmacy_receipt_goods_sum), text(R.id.txt_appointment_info_total_price))
        assertEquals(screen.getString(R.string.payment_method_cash), text(R.id.txt_pharmacy_order_payment_method))
    }
}
