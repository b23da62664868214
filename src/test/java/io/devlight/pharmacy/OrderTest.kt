package io.devlight.pharmacy

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.velvetec.gateway.VelvetecGateway
import io.devlight.pharmacy.order.pay.R as PayR
import io.devlight.feature.pharmacy.delivery.selfpickup.SelfPickupDeliveryViewModel
import io.devlight.model.UserModel
import io.devlight.model.delivery.DeliveryType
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
import io.devlight.pharmacy.delivery.department.DepartmentDeliveryViewModel
import io.devlight.pharmacy.delivery.list.DeliveryListViewModel
import io.devlight.pharmacy.order.create.PharmacyOrderCreateViewModel
import io.devlight.pharmacy.order.create.sms.PharmacyOrderCreateConfirmSmsViewModel
import io.devlight.pharmacy.order.pay.WebViewComponent
import io.devlight.order.pharmacy.list.PharmacyOrderListViewModel
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 62–69: delivery choice, self pickup, post office, order with promo code, SMS step, web payment, receipt. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {

    private val delivery get() = di.instance<DeliveryNavigable>()
    private val orders get() = di.instance<PharmacyOrderNavigable>()

    private fun payScreen(receipt: PharmacyOrderReceiptModel, data: PharmacyOrderCreateDataModel): Activity {
        @Suppress("UNCHECKED_CAST")
        val payClass = Class.forName("io.devlight.pharmacy.order.pay.PharmacyOrderPayActivity") as Class<Activity>
        val payIntent = opened { orders.openPharmacyOrderPay(it, receipt, data.pharmacyOrderModel!!, UserModel(), false) }
        return Robolectric.buildActivity(payClass, payIntent).setup().get()
    }

    /** Clicks a view of the pay screen that starts an SDK screen; runs it and hands its result back. */
    private fun Activity.throughSdk(viewId: Int, card: String? = null) {
        findViewById<View>(viewId)!!.performClick()
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).nextStartedActivity // Robolectric logs the same start in its plain queue too
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, sdkResult(started.intent, card))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone tall enough for the order screen's sums
    fun `a card saved through the payment SDK pays the order once the gateway says paid`() {
        signIn()
        val data = pickUp(fillCart(1L to 1))
        val receipt = createScreen(data).confirm(payOnline = true).first!!
        val pay = payScreen(receipt, data)

        VelvetecGateway.setPaid(true)
        pay.throughSdk(PayR.id.vg_item_card_empty, card = "4111111111111111")
        await("card saved") { store.accountByPhone(PharmacyKit.PHONE).cards.firstOrNull() }

        VelvetecGateway.setPaid(false)
        pay.throughSdk(PayR.id.btn_pharmacy_pay)
        assertNull(shadowOf(pay).nextStartedActivity)

        VelvetecGateway.setPaid(true)
        pay.throughSdk(PayR.id.btn_pharmacy_pay)
        assertEquals("app.intent.action.open.PHARMACY_ORDER_RECEIPT", shadowOf(pay).nextStartedActivity.action)
        VelvetecGateway.setPaid(false)
        // The gateway told the server of the paid bill: the order's screen shows it paid.
        val order = vm<PharmacyOrderListViewModel>().apply { refreshContent() }
            .let { list -> await("the order") { list.pharmacyOrderListLiveData.value?.firstOrNull { it.id == receipt.orderId } } }
        val detail = TestKit.launch<Activity>(opened { di.instance<MedicamentNavigable>().openMedicamentOrderDetail(it, CityModel(id = CITY), order) })
        val paid = app.getString(PayR.string.appointment_sum_paid)
        await("shown paid") { detail.findViewById<TextView>(PayR.id.txt_pharmacy_order_detail_info_pay_title)?.takeIf { TestKit.seen(it) && it.text == paid } }
    }

    @Test
    fun `a self-pickup order with a promo code is paid on the web page once the payment service says paid`() {
        signIn()
        val data = pickUp(fillCart(1L to 3))
        val create = createScreen(data)

        create.promoCodeInputLiveData.value = "NOSUCHCODE"
        create.checkPromoCode()
        assertFalse(await("refusal") { create.promoTextAndIsErrorLiveData.value?.takeIf { it.first.isNotEmpty() } }.second)
        create.promoCodeInputLiveData.value = "PHARMA5"
        create.checkPromoCode()
        await("promo accepted") { create.promoTextAndIsErrorLiveData.value?.second?.takeIf { it } }

        val receipt = create.confirm(payOnline = true).first!!
        assertEquals(3 * 8950L * 5 / 100, receipt.discountSum)
        assertEquals(receipt.totalSum - receipt.discountSum, receipt.sumToPay)

        val pay = payScreen(receipt, data)
        val page = receipt.redirectUrl!!
        assertEquals(page, shadowOf((pay as WebViewComponent).webView).lastLoadedUrl)

        val http = OkHttpClient.Builder().followRedirects(false).build()
        fun open() = http.newCall(Request.Builder().url(page).build()).execute()
        // The payment service declines: the page stays and nothing opens.
        assertEquals(200, open().code)
        pay.myCustomMethod(page)
        assertNull(shadowOf(pay).nextStartedActivity)

        store.setPaid(receipt.orderId)
        val back = open().header("Location")!!
        pay.myCustomMethod(back)
        assertEquals("app.intent.action.open.PHARMACY_ORDER_RECEIPT", shadowOf(pay).nextStartedActivity.action)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun `a guest's order waits for the code sent to the phone`() {
        TestBackend.servers // no one signs in: each test's app starts without a session
        val data = pickUp(fillCart(4L to 1))
        val create = createScreen(data)
        create.setPhone("+380 67 123 45 67")
        create.setName("Ivan")
        val phone = create.confirm(payOnline = true).second!!

        val sms = vm<PharmacyOrderCreateConfirmSmsViewModel>()
        sms.prepareArguments(opened { orders.openPharmacyOrderCreateConfirmSms(it, phone) }.extras)
        sms.smsInputLiveData.value = "0000"
        sms.confirmSmsCode()
        await("wrong code") { sms.smsErrorTextLiveData.value }
        assertNull(sms.isSuccessConfirmSmsRequest)

        sms.smsInputLiveData.value = store.lastSmsCode("380671234567")
        sms.confirmSmsCode()
        await("confirmed") { sms.isSuccessConfirmSmsRequest }
    }

    @Test
    fun `each delivery way adds its own cost to the cart total`() {
        signIn()
        val cartId = fillCart(6L to 2)
        val list = vm<DeliveryListViewModel>()
        list.prepareArguments(opened { delivery.openDeliveryList(it, cartId, CITY) }.extras)
        list.loadData()
        val ways = await("ways") { list.currentDeliveryModelListLiveData.value?.takeIf { it.size == 3 } }
            .associate { it.deliveryInfo.deliveryType to it.totalSum }
        assertEquals(2 * 14900L, ways[DeliveryType.SELF_DELIVERY])
        assertEquals(2 * 14900L + 6000, ways[DeliveryType.COURIER])
        assertEquals(2 * 14900L + 4500, ways[DeliveryType.DEPARTMENT])

        val post = vm<DepartmentDeliveryViewModel>()
        val postWay = list.currentDeliveryModelListLiveData.value!!.first { it.deliveryInfo.deliveryType == DeliveryType.DEPARTMENT }
        post.prepareArguments(opened { delivery.openDeliveryDepartment(it, postWay, cartId, CITY) }.extras)
        post.loadDepartmentList()
        val office = await("offices") { post.departmentListLiveData.value?.firstOrNull() }
        var data: PharmacyOrderCreateDataModel? = null
        post.handleActionConfirmClick(office) { data = it }
        assertEquals(2 * 14900L + 4500, await("post order") { data }.pharmacyOrderModel!!.sumToPay)
    }
}
