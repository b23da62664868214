package io.devlight.pharmacy

import android.view.View
import android.widget.EditText
import io.devlight.R
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.pharmacy.delivery.courier.dateaddress.SelectDateAddressViewModel
import io.devlight.testing.TestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 65: the courier screen opened from the cart picks a pharmacy and its delivery ways, completes the typed address,
 * and its confirm opens the order form with the order calculated for that address.
 */
@RunWith(RobolectricTestRunner::class)
class CourierTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the courier screen's confirm opens the order form with the order calculated for the address`() {
        MainKit.signIn()
        val cartId = fillCart(6L to 1)
        val screen = start(MainKit.opened { MainKit.di.instance<DeliveryNavigable>().openCourierSelectDateAddress(it, null, null, cartId, PharmacyKit.CITY) })
        val vm = screen.screenVm<SelectDateAddressViewModel>()
        assertTrue(screen.seenText(R.id.txt_appointment_create_name).isNotBlank())
        screen.seenRows(R.id.rv_delivery)
        screen.seenView<EditText>(R.id.etxt_adress_search).setText("Linden 12")
        vm.address = await("the address found") { vm.searchListLiveData.value?.firstOrNull() } // the popup row's click
        assertEquals("Linden Avenue 12", vm.adressLiveData.value?.address)

        await("confirm enabled") { screen.findViewById<View>(R.id.btn_select_date_address_confirm)?.takeIf { it.isEnabled && TestKit.seen(it) } }.performClick()
        val next = await("order form") { shadowOf(screen).nextStartedActivity?.takeIf { it.action == "app.intent.action.open.PHARMACY_ORDER_CREATE" } }
        val data = next.getParcelableExtra<PharmacyOrderCreateDataModel>("EXTRA_KEY_PHARMACY_ORDER_MODEL")!!
        // Vitamin C 149.00 and the courier's 60.00, to the typed address
        assertEquals(14900L + 6000, data.pharmacyOrderModel!!.sumToPay)
        assertEquals(true, data.isCourier)
        assertTrue(next.getParcelableExtra<PharmacyOrderPrepareDataModel>("EXTRA_KEY_PHARMACY_PREPARE_MODEL")!!.isCourier == true)
    }
}
