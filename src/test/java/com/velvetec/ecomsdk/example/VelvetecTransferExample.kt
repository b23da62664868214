package com.velvetec.ecomsdk.example

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity
import io.devlight.testing.TestKit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.TokenTransferFragment

/**
 * A card-to-card transfer through the Velvetec SDK's own screen against its gateway stand-in
 * (stubs/java/com/velvetec/gateway), with Robolectric as the host (README: "Velvetec payment SDK example"): the
 * SDK's entry opens the transfer form, the cards and the sum are typed in, Pay is pressed and the gateway's answer
 * is printed: declined, as nothing is paid.
 */
@RunWith(RobolectricTestRunner::class)
class VelvetecTransferExample {

    @Test
    fun transfer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CardPaymentActivity.performTransaction(host, 1, TokenTransferParams("payee", "UAH", 0.0))
        val screen = Robolectric.buildActivity(CardPaymentActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val form = screen.supportFragmentManager.fragments.first() as TokenTransferFragment
        form.cardNumberInput.setText("4111111111111111")
        form.cvvInput.setText("123")
        form.recipientCardInput.setText("5555555555554444")
        form.amountInput.setText("150")
        println("transfer: ${screen.title}, 150 UAH from 4111111111111111 to 5555555555554444, Pay enabled: ${form.payButton.isEnabled}")
        form.payButton.performClick()
        val banner = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(0) as TextView
        TestKit.await("the gateway's answer") { banner.text.takeIf { banner.isShown } }
        println("transfer: the gateway answered \"${banner.text}\"; the screen ${if (screen.isFinishing) "ended" else "stays on the form"}")
    }
}
