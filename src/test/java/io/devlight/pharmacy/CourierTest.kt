/*
 * Runs the courier delivery path from a filled cart to the order form and the order receipt. The
 * path also covers a delivery time reopened across a time-zone day boundary. The first test types
 * an address, takes the first search hit as the chosen address and confirms. It then checks the
 * sums carried in the order-form intent, and the form's own receipt sums after continuing. The
 * second test shifts the default time zone so that the local day differs from the UTC day. It then
 * checks which tab the time picker reopens on, and restores the zone afterwards.
 */
package io.devlight.pharmacy

import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import io.devlight.R
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.pharmacy.delivery.courier.dateaddress.SelectDateAddressViewModel
import io.devlight.pharmacy.order.create.PharmacyOrderCreateViewModel
import io.devlight.testing.TestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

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
        // The pairs are medicament id and quantity; the returned cart id is what the delivery
        // screens are opened with.
        val cartId = fillCart(4L to 1, 5L to 1)
        val screen = start(MainKit.opened { MainKit.di.instance<DeliveryNavigable>().openCourierSelectDateAddress(it, null, null, cartId, PharmacyKit.CITY) })
        val vm = screen.screenVm<SelectDateAddressViewModel>()
        assertTrue(screen.seenText(R.id.txt_appointment_create_name).isNotBlank())
        screen.seenRows(R.id.rv_delivery)
        screen.seenView<EditText>(R.id.etxt_adress_search).setText("Linden 12")
        // The first search hit, once there is one, is set as the address.
        vm.address = await("the address found") { vm.searchListLiveData.value?.firstOrNull() } // the popup row's click
        // The typed "Linden 12" resolves to the full street name.
        assertEquals("Linden Avenue 12", vm.adressLiveData.value?.address)

        // Clicked only once the button is both enabled and on screen.
        await("confirm enabled") { screen.findViewById<View>(R.id.btn_select_date_address_confirm)?.takeIf { it.isEnabled && TestKit.seen(it) } }.performClick()
        // Polls until the next started activity is the order form.
        val next = await("order form") { shadowOf(screen).nextStartedActivity?.takeIf { it.action == "app.intent.action.open.PHARMACY_ORDER_CREATE" } }
        val data = next.getParcelableExtra<PharmacyOrderCreateDataModel>("EXTRA_KEY_PHARMACY_ORDER_MODEL")!!
        // Painaway 62.00 and Migrastop 310.00 and the courier's 60.00, to the typed address
        assertEquals(37200L + 6000, data.pharmacyOrderModel!!.sumToPay)
        assertEquals(true, data.isCourier)
        // The prepare model also carries the courier choice.
        assertTrue(next.getParcelableExtra<PharmacyOrderPrepareDataModel>("EXTRA_KEY_PHARMACY_PREPARE_MODEL")!!.isCourier == true)

        // Paid on receipt, the order's receipt reads the goods' 372.00, the delivery's 60.00 and 432.00 to pay.
        val form = start(next)
        val order = form.screenVm<PharmacyOrderCreateViewModel>()
        // The button is pressed once the form has its not-available list and has stopped loading,
        // so the receipt is built from the form's own sums.
        await("the form's own sums") { form.findViewById<LoadingButton>(R.id.btn_pharmacy_order_continue)?.takeIf { order.notAvailableList != null && !it.isLoading } }.performClick()
        val receipt = start(form.next("PHARMACY_ORDER_RECEIPT"))
        assertTrue(receipt.seenText(R.id.txt_pharmacy_receipt_goods_sum).contains("372"))
        assertTrue(receipt.seenText(R.id.txt_pharmacy_receipt_delivery_sum).contains("60"))
        assertTrue(receipt.seenText(R.id.txt_appointment_info_total_price).contains("432"))
        TestKit.snapshot(receipt, "pharmacy_order_receipt_courier")
    }

    @Test
    fun `a delivery time chosen for today reopens on the today tab`() {
        // A phone whose day is not the UTC day, as in Kyiv just after midnight
        val zone = TimeZone.getDefault()
        // Hour of the day in UTC, which picks the zone below.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // At a UTC hour of 10 or later, GMT+14 is already on the next day (10 + 14 = 24). Before
        // 10, GMT-12 is still on the previous day (for example 9 − 12 = −3). So the local day
        // always differs from the UTC day.
        TimeZone.setDefault(TimeZone.getTimeZone(if (utcHour >= 10) "GMT+14:00" else "GMT-12:00"))
        try {
            MainKit.signIn()
            val cartId = fillCart(4L to 1)
            // Seconds since the epoch. The window runs from now to three hours later.
            val now = Calendar.getInstance().timeInMillis / 1000
            val prepared = PharmacyOrderPrepareDataModel(dateFrom = now, dateTo = now + 3 * 3600, isUrgent = false, isCourier = true)
            val screen = start(MainKit.opened { MainKit.di.instance<DeliveryNavigable>().openCourierSelectDateAddress(it, null, prepared, cartId, PharmacyKit.CITY) })
            // Tab 0 is today's tab.
            assertEquals(0, screen.seenView<TabLayout>(R.id.tl_appointment_detail).selectedTabPosition)
        } finally {
            // Restored in finally so that later tests run in the original zone.
            TimeZone.setDefault(zone)
        }
    }
}
