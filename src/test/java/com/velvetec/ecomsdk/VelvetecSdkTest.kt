package com.velvetec.ecomsdk

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity
import com.velvetec.gateway.VelvetecGateway
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.bill
import io.devlight.pharmacy.sdkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 97: the SDK's card saving and token payment screens against the payment gateway. */
@RunWith(RobolectricTestRunner::class)
class VelvetecSdkTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun unpaid() = VelvetecGateway.setPaid(false)

    private fun saveCard() = shadowOf(host).run {
        PreauthCardActivity.performTransaction(host, 1, SaveCardParams("payee", null, null))
        nextStartedActivityForResult.intent
    }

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
        form.onClick(form.payButton)
        val root = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout)
        await("decline shown") { root.getChildAt(0).isShown.takeIf { it } }
        assertFalse(screen.isFinishing)

        VelvetecGateway.setPaid(true)
        val bill = sdkResult(saveCard(), card = "4111111111111111").bill!!
        assertEquals(VelvetecGateway.PAYED, bill.status)
        assertEquals("411111******1111", bill.cardMask)
        assertEquals(VelvetecGateway.PAYED, payWithToken(bill.token, bill.cardMask).status)

        VelvetecGateway.setPaid(false)
        assertEquals(VelvetecGateway.DECLINED, payWithToken(bill.token, bill.cardMask).status)
    }

    @Test
    fun `a token the gateway never issued is declined even when paying works`() {
        VelvetecGateway.setPaid(true)
        assertEquals(VelvetecGateway.DECLINED, payWithToken("made-up", "411111******1111").status)
    }
}
