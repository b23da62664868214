/*
 * Runs the payment SDK's screens under Robolectric against a gateway whose answer is switched with
 * VelvetecGateway.setPaid. It covers card saving, token payment, the card form's amount and Pay
 * button, the token transfer form, and a decline that arrives after a screen is recreated. Each
 * SDK screen is started for a result from one plain host activity. The test takes the intent the
 * host started and builds that activity itself. The @After method switches the gateway back to
 * unpaid and clears the app style, so every test starts declined and with the SDK's own look.
 */
package com.velvetec.ecomsdk

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.data.style.AppStyle
import com.velvetec.ecomsdk.data.style.ButtonStyle
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity
import com.velvetec.gateway.VelvetecGateway
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.bill
import io.devlight.pharmacy.sdkResult
import io.devlight.testing.TestKit.seen
import io.devlight.testing.TestKit.snapshot
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PaymentApi

/** Job 97: the SDK's card payment, card saving, token payment and token transfer screens against the payment gateway. */
@RunWith(RobolectricTestRunner::class)
class VelvetecSdkTest {

    /**
     * JUnit creates a new test instance per method, so each test gets a fresh host.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun unpaid() {
        VelvetecGateway.setPaid(false)
        VelvetecSDK.setAppStyle(null)
    }

    /**
     * Returns the intent that performTransaction asked the host to start, without starting that
     * screen. Callers either build the screen from it or pass it to sdkResult.
     */
    private fun saveCard() = shadowOf(host).run {
        PreauthCardActivity.performTransaction(host, 1, SaveCardParams("payee", null, null))
        nextStartedActivityForResult.intent
    }

    /** The SDK's screen that [open] starts from the host, as the system starts it. */
    private fun opened(open: () -> Unit): CardPaymentActivity {
        open()
        return Robolectric.buildActivity(CardPaymentActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
    }

    /**
     * Takes the first child of the first LinearLayout under the content root, which these tests
     * use as the decline banner; it depends on that layout order.
     */
    private fun CardPaymentActivity.banner() = (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(0)

    /**
     * Starts a token payment of 12.5 UAH with the given token and mask and returns the bill that
     * sdkResult gives for the started intent. The !! throws if there is no bill.
     */
    private fun payWithToken(token: String?, mask: String?) = shadowOf(host).run {
        TokenPaymentActivity.performTransaction(host, 2, TokenPaymentParams("payee", "7", false, "UAH",
            null, null, null, null, null, 12.5, mask, token, null))
        sdkResult(nextStartedActivityForResult.intent).bill!!
    }

    @Test
    fun `a declined card stays on the form with the error, a paid one returns its token`() {
        val started = saveCard()
        val screen = Robolectric.buildActivity(PreauthCardActivity::class.java, started).setup().get()
        val form = screen.supportFragmentManager.fragments.first() as unnamed.CardPaymentFragment
        form.cardNumberInput.setText("4111111111111111")
        form.expireDateInput.setText("12/30")
        form.cvvInput.setText("123")
        // The click goes straight to the fragment's handler, with its Pay button as the view.
        form.onClick(form.payButton)
        await("decline shown") { screen.banner().isShown.takeIf { it } }
        // A decline leaves the screen running, so the user can try again on the same form.
        assertFalse(screen.isFinishing)

        // From here on the gateway pays, so the same save flow now ends in a bill that carries a
        // token.
        VelvetecGateway.setPaid(true)
        val bill = sdkResult(saveCard(), card = "4111111111111111").bill!!
        assertEquals(VelvetecGateway.PAYED, bill.status)
        // Of the 16 digits, only the first six and the last four remain in the mask.
        assertEquals("411111******1111", bill.cardMask)
        assertEquals(VelvetecGateway.PAYED, payWithToken(bill.token, bill.cardMask).status)

        VelvetecGateway.setPaid(false)
        // The token that was just issued is declined once paying is switched off, so the result
        // follows the gateway switch and not the token.
        assertEquals(VelvetecGateway.DECLINED, payWithToken(bill.token, bill.cardMask).status)
    }

    @Test
    fun `a token the gateway never issued is declined even when paying works`() {
        VelvetecGateway.setPaid(true)
        assertEquals(VelvetecGateway.DECLINED, payWithToken("made-up", "411111******1111").status)
    }

    @Test
    fun `the card form shows the bill's amount, so Pay turns on for a valid card`() {
        // the app's look: its Pay reads white (-1) on its blue
        VelvetecSDK.setAppStyle(AppStyle().apply { buttonStyle = ButtonStyle().apply { textColor = Color.WHITE; backgroundColor = 0xFF1E6FD9.toInt() } })
        val screen = opened { CardPaymentActivity.performTransaction(host, 3, CardPaymentParams("payee", "7", "UAH", 12.5, null)) }
        val form = screen.supportFragmentManager.fragments.first() as unnamed.CardPaymentFragment
        // Waits until the field is on screen and formatted: 12.5 with UAH must read "12.50 UAH".
        await("the bill's amount") { form.orderAmountInput.takeIf { seen(it) && it.text == "12.50 UAH" } }
        // No card has been entered yet, so Pay stays off even though the amount is shown.
        assertFalse(form.payButton.isEnabled)
        assertEquals(Color.WHITE, (form.payButton.getChildAt(0) as TextView).currentTextColor)
        snapshot(screen, "sdk-card-form-pay-disabled")
        form.cardNumberInput.setText("5555555555554444")
        form.expireDateInput.setText("08/29")
        form.cvvInput.setText("417")
        // Number, expiry and CVV alone turn Pay on; the test does not click it.
        assertTrue(form.payButton.isEnabled)
        snapshot(screen, "sdk-card-form-pay-enabled")
    }

    @Test
    fun `the SDK's entry opens the token transfer form, a declined transfer stays on it and a paid one returns the bill`() {
        // A transfer request also enters through CardPaymentActivity, which here holds the
        // transfer fragment instead of the card form.
        val screen = opened { CardPaymentActivity.performTransaction(host, 4, TokenTransferParams("payee", "UAH", 0.0)) }
        val form = screen.supportFragmentManager.fragments.first() as unnamed.TokenTransferFragment
        await("transfer form") { form.payButton.takeIf { seen(it) } }
        // the SDK's own look: Pay on a shape of its own
        assertNotNull(form.payButton.background)
        snapshot(screen, "sdk-transfer-pay")
        form.cardNumberInput.setText("4111111111111111")
        form.cvvInput.setText("123")
        form.recipientCardInput.setText("5555555555554444")
        form.amountInput.setText("150")
        assertTrue(form.payButton.isEnabled)
        form.payButton.performClick()
        await("decline shown") { screen.banner().takeIf { seen(it) } }
        assertFalse(screen.isFinishing)

        VelvetecGateway.setPaid(true)
        form.payButton.performClick()
        // The same form and button are pressed again after the switch. The paid bill is read from
        // the screen's result intent, and isFinishing shows the screen closed itself.
        assertEquals(VelvetecGateway.PAYED, await("paid") { shadowOf(screen).resultIntent.bill }.status)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `a token payment answered after the screen turns shows its decline on the turned screen`() {
        val gate = CountDownLatch(1)
        // the SDK's one request thread is held, so the payment is still in flight when the screen turns
        PaymentApi().execute({ gate.await(); VelvetecGateway.failed(null) }) { }
        TokenPaymentActivity.performTransaction(host, 2, TokenPaymentParams("payee", "7", false, "UAH", null, null, null, null, null, 12.5, null, "made-up", null))
        // recreate() destroys the activity and builds a new instance, as a rotation does. The
        // answer must reach that new instance, not the old one.
        val turned = Robolectric.buildActivity(TokenPaymentActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().recreate().get()
        // The latch is released only after the recreation, so the payment's answer arrives while
        // the recreated screen is up.
        gate.countDown()
        assertEquals(VelvetecGateway.DECLINED, await("the turned screen's result") { shadowOf(turned).resultIntent.bill }.status)
        assertTrue(turned.banner().isShown)
    }
}
