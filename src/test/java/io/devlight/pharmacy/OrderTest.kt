/*
 * Runs the order path after the cart: delivery ways, self pickup, post office, the order form, the
 * SMS step, SDK card payment, web-page payment and the receipt. Tests fill a cart, then either
 * launch the screens from navigator intents or drive view models directly. They follow each
 * started activity through next. The payment tests toggle VelvetecGateway's paid flag or mark an
 * order paid in store, and see whether the receipt opens. The gateway flag is set back to false at
 * the end of the SDK test.
 */
package io.devlight.pharmacy

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.velvetec.gateway.VelvetecGateway
import io.devlight.R
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.feature.pharmacy.delivery.selfpickup.SelfPickupDeliveryViewModel
import io.devlight.pharmacy.order.pay.R as PayR
import io.devlight.maintab.MainKit
import io.devlight.model.UserModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.PharmacyKit.CITY
import io.devlight.pharmacy.PharmacyKit.app
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.di
import io.devlight.pharmacy.PharmacyKit.signIn
import io.devlight.pharmacy.PharmacyKit.store
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.order.pay.WebViewComponent
import io.devlight.order.pharmacy.list.PharmacyOrderListViewModel
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 62–69: delivery choice, self pickup, post office, order with promo code, SMS step, web payment, receipt. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {

    /**
     * Resolved from di on every read rather than held.
     */
    private val delivery get() = di.instance<DeliveryNavigable>()
    private val orders get() = di.instance<PharmacyOrderNavigable>()

    @After
    fun tearDown() = MainKit.closeScreens()

    /**
     * Opens the pay screen for a receipt with the order model from the create data, an empty
     * UserModel and a false flag.
     */
    private fun payScreen(receipt: PharmacyOrderReceiptModel, data: PharmacyOrderCreateDataModel): Activity =
        start(opened { orders.openPharmacyOrderPay(it, receipt, data.pharmacyOrderModel!!, UserModel(), false) })

    /** The row of a list whose texts contain [text]. */
    private fun Activity.row(listId: Int, text: String): View = await("row $text") {
        // Polls until a visible row has a text containing the given string, and returns the first
        // such row.
        seenRows(listId).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { row -> row.texts().any { it.contains(text) } } }
    }

    /** Clicks a view of the pay screen that starts an SDK screen; runs it and hands its result back. */
    private fun Activity.throughSdk(viewId: Int, card: String? = null) {
        findViewById<View>(viewId)!!.performClick()
        // The start made for a result; its intent is passed to sdkResult and answered below.
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).nextStartedActivity // Robolectric logs the same start in its plain queue too
        // Hands RESULT_OK back with data that sdkResult builds from the started intent and the
        // optional card, as if the SDK screen had finished.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, sdkResult(started.intent, card))
    }

    @Test
    fun `the delivery ways show their sums, and the post office's list confirms an office into the order form`() {
        signIn()
        val cartId = fillCart(6L to 2)
        val ways = start(opened { delivery.openDeliveryList(it, cartId, CITY) })
        // Vitamin C at 149.00 twice: each way shows the goods' 298.00 beside its own cost (the courier's 60.00).
        assertTrue(ways.row(R.id.rv_delivery_type, "Courier").texts().let { it.contains("60 UAH") && it.any { t -> t.startsWith("298") } })
        val title = ways.seenText(R.id.tv_title)
        // The post office opens its own ways first; the user picks one of them.
        ways.row(R.id.rv_delivery_type, "post office").performClick()
        // Waits for the title to change, so the second tap lands on the new list.
        await("post's ways") { ways.seenText(R.id.tv_title).takeIf { it != title } }
        ways.row(R.id.rv_delivery_type, "post office").performClick()

        // The offices open on a map, which needs Play services (this host has none): the user turns to the list and
        // taps its empty view to load it.
        val offices = start(ways.next("DEPARTMENT_DELIVERY"))
        // Switches the offices from the map to the list view.
        offices.seenView<View>(R.id.ts_laboratory_show_mode).performClick()
        offices.seenView<View>(R.id.btn_empty_idle).performClick()
        val office = offices.seenRows(R.id.rv_department_list).getChildAt(0)
        assertTrue(office.findViewById<TextView>(R.id.tv_item_department_title)!!.text.isNotEmpty())
        office.findViewById<View>(R.id.lb_item_confirm)!!.performClick()
        val data = offices.next("PHARMACY_ORDER_CREATE").getParcelableExtra<PharmacyOrderCreateDataModel>("EXTRA_KEY_PHARMACY_ORDER_MODEL")!!
        // 2 × 14900 for the goods plus 4500 for the post office gives 34300.
        assertEquals(2 * 14900L + 4500, data.pharmacyOrderModel!!.sumToPay)
    }

    @Test
    fun `the self-pickup screen lists the pharmacies with the cart and a pharmacy's confirm opens the order form`() {
        signIn()
        val cartId = fillCart(6L to 1)
        val pickup = start(opened { delivery.openDeliverySelfPickup(it, cartId, CITY) })
        // The pharmacy row is found by its name text.
        val pharmacy = pickup.row(R.id.rv_pharmacy_list, "Green Cross")
        pharmacy.findViewById<View>(R.id.lb_confirm)!!.performClick()
        val data = pickup.next("PHARMACY_ORDER_CREATE").getParcelableExtra<PharmacyOrderCreateDataModel>("EXTRA_KEY_PHARMACY_ORDER_MODEL")!!
        // The pharmacy confirmed is id 1, and the order is marked self-delivery.
        assertEquals(1L, data.pharmacyId)
        assertEquals(true, data.isSelfDelivery)
    }

    @Test
    fun `a pharmacy that does not stock a cart drug shows that drug as not available`() {
        signIn()
        val cartId = fillCart(6L to 1, 9L to 1)
        val pickup = vm<SelfPickupDeliveryViewModel>()
        // Takes the arguments from the navigator's intent without starting the screen.
        pickup.prepareArguments(opened { delivery.openDeliverySelfPickup(it, cartId, CITY) }.extras)
        pickup.loadPharmacyList()
        // Green Cross has the vitamin C (6) but no Dermasoft (9) at all.
        val greenCross = await("pharmacies") { pickup.pharmacyListLiveData.value?.firstOrNull { it.id == 1L } }
        // One flag per cart drug: 6 is available there, 9 is not.
        assertEquals(listOf(6L to true, 9L to false), greenCross.drugs!!.map { it.id to it.isDrugAvailableInPharmacy })
    }

    @Test
    fun `the order form lists the goods and card payment leads to the payment screen`() {
        signIn()
        val form = start(opened { orders.openPharmacyOrderCreate(it, pickUp(fillCart(1L to 1))) })
        assertTrue(form.seenRows(R.id.rw_medicament_list).getChildAt(0).texts().any { it.startsWith("Thermoflu") })
        // Polls until the sum to pay shows 89, the price 89.50 of the single unit.
        await("the sum to pay") { form.seenText(R.id.txt_pharmacy_order_sum_to_pay).takeIf { it.contains("89") } }
        form.seenView<View>(R.id.rb_pharmacy_order_pay_by_card).performClick()
        form.seenView<View>(R.id.btn_pharmacy_order_continue).performClick()
        // Continuing with card payment leads to the pay screen's action.
        form.next("PHARMACY_ORDER_PAY")
    }

    @Test
    fun `an order at a pharmacy that has part of the cart lists on its receipt what is not available`() {
        signIn()
        // Family Pharmacy has 2 of the 3 tubes of Dermasoft asked for, at 179.00.
        val data = pickUp(fillCart(9L to 3), pharmacyId = 3)
        val form = start(opened { orders.openPharmacyOrderCreate(it, data) })
        // 2 × 179.00 = 358: only the two units in stock are counted.
        await("the sum to pay") { form.seenText(R.id.txt_pharmacy_order_sum_to_pay).takeIf { it.contains("358") } }
        // The profile's phone stands whole behind the field's +380.
        await("profile's phone") { form.seenView<InputLayout>(R.id.il_pharmacy_order_phone).text.takeIf { it == "50 111 2233" } }
        TestKit.snapshot(form, "pharmacy_order_form_phone")
        form.seenView<View>(R.id.btn_pharmacy_order_continue).performClick()
        val receiptIntent = form.next("PHARMACY_ORDER_RECEIPT")
        val receipt = receiptIntent.getParcelableExtra<PharmacyOrderReceiptModel>("EXTRA_KEY_PHARMACY_ORDER_RECEIPT_MODEL")!!
        // One unit is not available: 3 asked for minus 2 in stock.
        assertEquals(listOf(9L to 1), receipt.notAvailableMedicamentList!!.map { it.id to it.quantity })

        val screen = start(receiptIntent)
        // The receipt screen shows the phone with a leading "+", while the order sent keeps it
        // without one.
        assertEquals("+" + PharmacyKit.PHONE, screen.seenText(R.id.txt_pharmacy_order_recipient_phone))
        assertEquals(PharmacyKit.PHONE, store.orders.last().getAsJsonObject("person")["phone"].asString)
        screen.seenView<View>(R.id.arrow_list_medicaments_container)
        assertTrue(screen.seenRows(R.id.rv_medicament_cart).getChildAt(0).texts().any { it.startsWith("Dermasoft") })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone tall enough for the order screen's sums
    fun `a card saved through the payment SDK pays the order once the gateway says paid`() {
        signIn()
        val data = pickUp(fillCart(1L to 1))
        // The order is confirmed for online payment, and the first element of the result is the
        // receipt.
        val receipt = createScreen(data).confirm(payOnline = true).first!!
        val pay = payScreen(receipt, data)
        assertTrue(pay.seenText(R.id.txt_pharmacy_order_pay_sum_to_pay).contains("89"))
        pay.seenView<View>(PayR.id.vg_item_card_empty)

        // The gateway reports paid while the card is added through the SDK.
        VelvetecGateway.setPaid(true)
        pay.throughSdk(PayR.id.vg_item_card_empty, card = "4111111111111111")
        // Polls until a card is saved on the account under the profile's phone.
        await("card saved") { store.accountByPhone(PharmacyKit.PHONE).cards.firstOrNull() }
        pay.seenRows(PayR.id.rv_payment_cards)

        VelvetecGateway.setPaid(false)
        pay.throughSdk(PayR.id.btn_pharmacy_pay)
        // With the gateway saying unpaid, paying opens no screen.
        assertNull(shadowOf(pay).nextStartedActivity)

        VelvetecGateway.setPaid(true)
        pay.throughSdk(PayR.id.btn_pharmacy_pay)
        assertEquals("app.intent.action.open.PHARMACY_ORDER_RECEIPT", shadowOf(pay).nextStartedActivity.action)
        // Set back to unpaid at the end of the test.
        VelvetecGateway.setPaid(false)
        // The gateway told the server of the paid bill: the order's screen shows it paid.
        val order = vm<PharmacyOrderListViewModel>().apply { refreshContent() }
            .let { list -> await("the order") { list.pharmacyOrderListLiveData.value?.firstOrNull { it.id == receipt.orderId } } }
        val detail = start(opened { di.instance<MedicamentNavigable>().openMedicamentOrderDetail(it, CityModel(id = CITY), order) })
        val paid = app.getString(PayR.string.appointment_sum_paid)
        // The detail screen's pay title must show the paid text on screen.
        await("shown paid") { detail.findViewById<TextView>(PayR.id.txt_pharmacy_order_detail_info_pay_title)?.takeIf { TestKit.seen(it) && it.text == paid } }
    }

    @Test
    fun `a self-pickup order with a promo code is paid on the web page once the payment service says paid`() {
        signIn()
        val data = pickUp(fillCart(1L to 3))
        val create = createScreen(data)

        create.promoCodeInputLiveData.value = "NOSUCHCODE"
        create.checkPromoCode()
        // The refusal carries a non-empty message, and its second value is false.
        assertFalse(await("refusal") { create.promoTextAndIsErrorLiveData.value?.takeIf { it.first.isNotEmpty() } }.second)
        create.promoCodeInputLiveData.value = "PHARMA5"
        create.checkPromoCode()
        // Polls until the second value is true for the accepted code.
        await("promo accepted") { create.promoTextAndIsErrorLiveData.value?.second?.takeIf { it } }

        val receipt = create.confirm(payOnline = true).first!!
        // 5% of 3 × 8950 = 26850, in integer division 134250 / 100 = 1342.
        assertEquals(3 * 8950L * 5 / 100, receipt.discountSum)
        assertEquals(receipt.totalSum - receipt.discountSum, receipt.sumToPay)

        val pay = payScreen(receipt, data)
        val page = receipt.redirectUrl!!
        // The web view on the pay screen loaded the receipt's redirect URL.
        assertEquals(page, shadowOf((pay as WebViewComponent).webView).lastLoadedUrl)

        // Redirects are not followed, so the page's Location header can be read.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        fun open() = http.newCall(Request.Builder().url(page).build()).execute()
        // The payment service declines: the page stays and nothing opens.
        assertEquals(200, open().code)
        // The page URL handed to myCustomMethod opens nothing.
        pay.myCustomMethod(page)
        assertNull(shadowOf(pay).nextStartedActivity)

        // Marks the order paid in store; the page then answers with a redirect.
        store.setPaid(receipt.orderId)
        val back = open().header("Location")!!
        // The redirect target handed to myCustomMethod opens the receipt, and the pay screen
        // finishes.
        pay.myCustomMethod(back)
        assertEquals("app.intent.action.open.PHARMACY_ORDER_RECEIPT", shadowOf(pay).nextStartedActivity.action)
        assertTrue(pay.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone tall enough for the goods and the sums together
    fun `a guest's order waits for the code sent to the phone`() {
        // The servers are touched without signing in, so the order is placed as a guest.
        TestBackend.servers // no one signs in: each test's app starts without a session
        val data = pickUp(fillCart(6L to 1))
        val form = start(opened { orders.openPharmacyOrderCreate(it, data) })
        // Before any phone is typed the form shows the order's goods and sums: Vitamin C at Green Cross, 158.00.
        assertTrue(form.seenRows(R.id.rw_medicament_list).getChildAt(0).texts().any { it.startsWith("Vitamin C") })
        // Both the sum and the sum to pay show 158 before any phone is typed.
        await("sums") { form.seenText(R.id.txt_pharmacy_order_sum).takeIf { it.contains("158") } }
        await("the sum to pay") { form.seenText(R.id.txt_pharmacy_order_sum_to_pay).takeIf { it.contains("158") } }
        TestKit.snapshot(form, "pharmacy_order_form_guest")
        form.seenView<InputLayout>(R.id.il_pharmacy_order_phone).text = "67 123 4567"
        form.seenView<InputLayout>(R.id.il_pharmacy_order_name).text = "Ivan"
        form.seenView<View>(R.id.rb_pharmacy_order_pay_by_card).performClick()
        form.seenView<View>(R.id.btn_pharmacy_order_continue).performClick()
        val sms = start(form.next("PHARMACY_ORDER_CREATE_CONFIRM_SMS"))
        // The typed "67 123 4567" is sent as 380671234567.
        assertEquals("380671234567", store.orders.last().getAsJsonObject("person")["phone"].asString)
        assertTrue(sms.seenText(R.id.txt_pharmacy_order_confirm_sms_description).isNotBlank())
        val input = sms.seenView<SmsInputLayout>(R.id.sil_pharmacy_order_confirm_sms)
        val confirm = sms.findViewById<View>(R.id.btn_pharmacy_order_confirm_sms)!!
        input.smsEditText.setText("0000")
        // Polls until the confirm button is enabled after the wrong code "0000", then sends it.
        await("wrong code sent") { confirm.takeIf { it.isEnabled } }.performClick()
        // Waits for a non-empty error, and the SMS screen stays open.
        await("wrong code refused") { input.error?.takeIf { it.isNotEmpty() } }
        assertFalse(sms.isFinishing)

        // The code the store last sent to that phone.
        input.smsEditText.setText(store.lastSmsCode("380671234567"))
        await("code sent") { confirm.takeIf { it.isEnabled } }.performClick()
        await("confirmed") { sms.isFinishing.takeIf { it } }
        // The SMS screen closes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(sms).resultCode)
    }
}
