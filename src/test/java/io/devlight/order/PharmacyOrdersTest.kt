/*
 * Covers a patient's pharmacy orders end to end, from placing them to reviewing them. placeOrder
 * signs in, fills the cart, picks it up and confirms without online payment, then returns the new
 * order id. listed refreshes the order list and waits until that order appears, optionally with a
 * given status. detail opens the order's detail screen. The tests then walk the appointments tab,
 * the order detail and its cancel and repeat actions, the order search, the medicament list's
 * reorder, and the review screen. Saved reviews are checked in store.
 */
package io.devlight.order

import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import io.devlight.R
import io.devlight.data.repository.dictionary.DictionaryListTransactionRepository
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.order.pharmacy.OrderPharmacyStatus
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.navigation.PharmacyNavigable
import io.devlight.order.pharmacy.list.PharmacyOrderListViewModel
import io.devlight.order.pharmacy.medicament.MedicamentOrderListViewModel
import io.devlight.pharmacy.PharmacyKit.CITY
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.di
import io.devlight.pharmacy.PharmacyKit.live
import io.devlight.pharmacy.PharmacyKit.signIn
import io.devlight.pharmacy.PharmacyKit.store
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.confirm
import io.devlight.pharmacy.createScreen
import io.devlight.pharmacy.feedback.create.PharmacyFeedbackCreateViewModel
import io.devlight.pharmacy.fillCart
import io.devlight.pharmacy.medicament.cart.MedicamentCartViewModel
import io.devlight.pharmacy.next
import io.devlight.pharmacy.opened
import io.devlight.pharmacy.pickUp
import io.devlight.pharmacy.seenRows
import io.devlight.pharmacy.seenText
import io.devlight.pharmacy.seenView
import io.devlight.pharmacy.start
import io.devlight.pharmacy.texts
import io.devlight.testing.TestKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 70–75: the orders list, search, detail with cancel and repeat, an order's medicaments back to the cart, review. */
@RunWith(RobolectricTestRunner::class)
class PharmacyOrdersTest {

    /**
     * The screens opened below take a CityModel, so the kit's CITY id is wrapped here with its
     * name.
     */
    private val city = CityModel(id = CITY, name = "Riverton")

    @After
    fun tearDown() = MainKit.closeScreens()

    /**
     * By default the order is medicament 12 with quantity 2. Later checks rely on this: a cart
     * quantity of 2 and a "Throatcare" row.
     */
    private fun placeOrder(vararg items: Pair<Long, Int> = arrayOf(12L to 2)): Long {
        signIn()
        // first!! fails the test at once if the confirmation yields no order.
        return createScreen(pickUp(fillCart(*items))).confirm(payOnline = false).first!!.orderId
    }

    private fun listed(id: Long, status: OrderPharmacyStatus? = null): PharmacyOrderModel {
        val list = vm<PharmacyOrderListViewModel>()
        // A refresh is needed so that an order placed after the list was created shows up.
        list.refreshContent()
        return await("order $id in the list") {
            // A null status accepts the order in any state; a given status keeps the wait going
            // until the order has changed to it.
            list.pharmacyOrderListLiveData.value?.firstOrNull { it.id == id && (status == null || it.status == status) }
        }
    }

    private fun detail(order: PharmacyOrderModel) = start(opened { di.instance<MedicamentNavigable>().openMedicamentOrderDetail(it, city, order) })

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone tall enough for both medicines
    fun `the appointments tab's pharmacy page lists the patient's orders, whose medicines open their detail`() {
        // Medicaments 6 and 8, one each; the detail later lists Vitamin C and Vitamin D3.
        val id = placeOrder(6L to 1, 8L to 1)
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it, Navigable.MainTab.APPOINTMENT) })
        // The user picks the pharmacy page of the appointments' tabs (the pager's smooth scroll runs no frames here: it
        // is set to the page at once).
        val tabs = await("appointment tabs") { main.findViewById<TabLayout>(R.id.tl_tab_appointment)?.takeIf { it.tabCount == 4 } }
        tabs.getTabAt(3)!!.select()
        main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_tab_appointment)!!.setCurrentItem(3, false)
        // The new order is expected in the first row, where its id appears in the text.
        val rows = main.seenRows(R.id.rv_pharmacy_order_list)
        assertTrue(rows.getChildAt(0).texts().any { it.contains(id.toString()) })
        // The order's row opens its detail, whose MEDICINES tab lists the order's medicaments; a row opens its detail.
        rows.getChildAt(0).performClick()
        // The row's click opens a screen by the name PHARMACY_ORDER_DETAIL, and that screen is
        // started.
        val screen = start(main.next("PHARMACY_ORDER_DETAIL"))
        // Tab 1 is the MEDICINES tab.
        screen.seenView<TabLayout>(R.id.tl_pharmacy_order_detail).getTabAt(1)!!.select()
        val medicines = screen.seenRows(R.id.rv_pharmacy_order_detail_medicament_list)
        // The texts of every row are gathered. Names are matched with startsWith because a row's
        // text goes on after the name.
        val texts = (0 until medicines.childCount).flatMap { medicines.getChildAt(it).texts() }
        assertTrue(listOf("Vitamin C", "Vitamin D3").all { name -> texts.any { it.startsWith(name) } })
        TestKit.snapshot(screen, "pharmacy-order-detail-medicines")
        medicines.getChildAt(0).performClick()
        // The first medicine row, Vitamin C, opens a detail showing its full name.
        assertEquals("Vitamin C 500 mg, 30 tablets", start(screen.next("MEDICAMENT_DETAIL")).seenText(R.id.txt_medicament_detail_name))
    }

    @Test
    fun `an order is cancelled from its detail with a reason and then repeated into the cart`() {
        val id = placeOrder()
        val order = listed(id)
        // The cancel reasons come from the dictionaries the app loads at its start.
        runBlocking(Dispatchers.IO) { di.instance<DictionaryListTransactionRepository>().updateAllDictionariesTransaction() }

        // The new order's right action button starts the cancellation; on the cancelled order the
        // same button repeats the order.
        val screen = detail(order)
        assertTrue(screen.seenText(R.id.txt_pharmacy_order_detail_id).contains(id.toString()))
        screen.seenText(R.id.txt_pharmacy_order_detail_status)
        screen.seenText(R.id.txt_pharmacy_order_detail_info_sum_to_pay)
        screen.seenView<View>(R.id.btn_pharmacy_order_detail_action_right).performClick()

        val cancel = start(screen.next("PHARMACY_ORDER_CANCEL"))
        // Picking the first reason is what enables the button, so the wait below is for isEnabled.
        cancel.seenRows(R.id.rv_pharmacy_order_cancel_reason).getChildAt(0).performClick()
        await("reason chosen") { cancel.findViewById<View>(R.id.lb_pharmacy_order_cancel_reason)?.takeIf { it.isEnabled } }.performClick()
        // The screen closes once the order is cancelled.
        await("cancel done") { cancel.isFinishing.takeIf { it } }
        // Waiting for CANCELLED status, not just the order's presence, ensures the status has
        // changed.
        val cancelled = listed(id, OrderPharmacyStatus.CANCELLED)

        // A cancelled order offers to repeat it: its medicaments go back into the cart.
        detail(cancelled).apply {
            seenView<View>(R.id.btn_pharmacy_order_detail_action_right).performClick()
            next("MEDICAMENT_CART")
        }
        // The cart is read for the same city the order was placed in.
        val cart = vm<MedicamentCartViewModel>().apply { getMedicamentCartList(CITY) }
        // Drug 12 is back with the quantity of 2 it was ordered with.
        assertEquals(2, await("cart") { cart.medicamentCartLiveData.live().value?.drugs?.firstOrNull { it.id == 12L } }.quantity)
    }

    @Test
    fun `the orders search finds an order by a medicament's name`() {
        val id = placeOrder()
        val search = start(opened { di.instance<AppointmentTabNavigable>().openPharmacyOrderSearch(it) })
        // Throatcare is the name of the default order's medicament.
        search.seenView<EditText>(R.id.etxt_pharmacy_order_search).setText("Throatcare")
        // Gathers every visible row's text until one of them contains the name.
        await("found") {
            search.seenRows(R.id.rv_pharmacy_order_search).let { rv -> (0 until rv.childCount).flatMap { rv.getChildAt(it).texts() } }
                .takeIf { texts -> texts.any { it.contains("Throatcare") } }
        }
        // The id is only checked to be positive; the search itself is matched by text.
        assertTrue(id > 0)
    }

    @Test
    fun `an order's medicaments screen lists them and puts them back into the cart`() {
        val order = listed(placeOrder())
        val screen = start(opened { di.instance<MedicamentNavigable>().openMedicamentOrderList(it, city, order) })
        // The first row starts with the default order's medicament name.
        assertTrue(screen.seenRows(R.id.rv_medicament_order_list).getChildAt(0).texts().any { it.startsWith("Throatcare") })
        screen.seenView<View>(R.id.lb_medicament_order_list_reorder).performClick()
        val vm = screen.screenVm<MedicamentOrderListViewModel>()
        // The reorder puts the single item back with its quantity of 2. takeIf skips an empty
        // cart.
        assertEquals(2, await("cart") { vm.medicamentCartLiveData.live().value?.totalQuantity?.takeIf { it > 0 } })
    }

    @Test
    fun `an order is reviewed once`() {
        val order = listed(placeOrder())
        val screen = start(opened { di.instance<PharmacyNavigable>().openPharmacyFeedbackCreate(it, order) })
        assertTrue(screen.seenText(R.id.txt_pharmacy_feedback_create_delivery_service_name).isNotBlank())
        screen.seenText(R.id.txt_pharmacy_feedback_delivery_service_rate_title)
        // The rating is set on the view model directly rather than through the stars.
        screen.screenVm<PharmacyFeedbackCreateViewModel>().deliveryRateLiveData.value = 5
        screen.seenView<View>(R.id.btn_pharmacy_feedback_create_delivery_service_recommends_positive).performClick()
        // Send is enabled only after a rating and a recommendation are given, so the wait comes
        // before the click.
        await("send enabled") { screen.findViewById<View>(R.id.lb_pharmacy_feedback_create_send)?.takeIf { it.isEnabled && TestKit.seen(it) } }.performClick()
        // The review is saved when a stored feedback carries this order's id under "_order_id".
        await("saved") { store.pharmacyFeedbacks.firstOrNull { it.get("_order_id").asLong == order.id } }

        // A second review of the same order is refused.
        var refused: Any? = null
        // A second attempt made through a fresh view model without a screen. It is given the same
        // arguments the navigation builds, a restored state of null, and the same answers as
        // before.
        vm<PharmacyFeedbackCreateViewModel>().apply {
            prepareArguments(opened { di.instance<PharmacyNavigable>().openPharmacyFeedbackCreate(it, order) }.extras)
            restoreState(null)
            pharmacyOrderModelLiveData.live() // its screen shows the order
            deliveryRateLiveData.value = 5
            isDeliveryRecommendedLiveData.value = true
            errorLiveData.observeForever { if (it != null) refused = it } // an error is set and cleared at once
            createOrEditFeedback()
        }
        // The test passes once an error has been caught for the repeated review.
        await("refused") { refused }
    }
}
