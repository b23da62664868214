package io.devlight.order

import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.data.repository.dictionary.DictionaryListTransactionRepository
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.order.pharmacy.OrderPharmacyStatus
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.PharmacyNavigable
import io.devlight.order.pharmacy.detail.PharmacyOrderDetailViewModel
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
import io.devlight.pharmacy.opened
import io.devlight.pharmacy.order.cancel.PharmacyOrderCancelViewModel
import io.devlight.pharmacy.order.search.PharmacyOrderSearchViewModel
import io.devlight.pharmacy.pickUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Jobs 70–75: the orders list, search, detail with cancel and repeat, an order's medicaments back to the cart, review. */
@RunWith(RobolectricTestRunner::class)
class PharmacyOrdersTest {

    private val city = CityModel(id = CITY)

    private fun placeOrder(): Long {
        signIn()
        return createScreen(pickUp(fillCart(12L to 2))).confirm(payOnline = false).first!!.orderId
    }

    private fun listed(id: Long, status: OrderPharmacyStatus? = null): PharmacyOrderModel {
        val list = vm<PharmacyOrderListViewModel>()
        list.refreshContent()
        return await("order $id in the list") {
            list.pharmacyOrderListLiveData.value?.firstOrNull { it.id == id && (status == null || it.status == status) }
        }
    }

    private fun detail(order: PharmacyOrderModel) = vm<PharmacyOrderDetailViewModel>().apply {
        prepareArguments(opened { di.instance<MedicamentNavigable>().openMedicamentOrderDetail(it, city, order) }.extras)
        restoreState(null)
    }

    @Test
    fun `an order is listed, found, cancelled from its detail and repeated into the cart`() {
        val id = placeOrder()
        val order = listed(id)

        val search = vm<PharmacyOrderSearchViewModel>()
        search.searchResultListLiveData.live()
        search.restoreState(null) // as its screen does on create; the search starts from there
        search.searchQueryLiveData.value = "Throatcare"
        await("found") { search.searchResultListLiveData.value?.medicamentNameList?.firstOrNull { id in it.orderIds } }

        var toCancel: PharmacyOrderModel? = null
        detail(order).handleRightActionButtonClick({ toCancel = it }, { _, _ -> })
        // The cancel reasons come from the dictionaries the app loads at its start.
        runBlocking(Dispatchers.IO) { di.instance<DictionaryListTransactionRepository>().updateAllDictionariesTransaction() }
        val cancel = vm<PharmacyOrderCancelViewModel>()
        cancel.prepareArguments(opened { di.instance<AppointmentTabNavigable>().openPharmacyOrderCancel(it, toCancel!!) }.extras)
        cancel.restoreState(null)
        cancel.cancelAppointment(await("reasons") { cancel.cancelReasonListLiveData.live().value?.firstOrNull() })
        await("cancel done") { cancel.loadingLiveData.live().value as? CompleteLoadingState }
        val cancelled = listed(id, OrderPharmacyStatus.CANCELLED)

        // A cancelled order offers to repeat it: its medicaments go back into the cart.
        var repeated = false
        detail(cancelled).handleRightActionButtonClick({ }, { _, _ -> repeated = true })
        await("repeated") { repeated.takeIf { it } }
        val cart = vm<MedicamentCartViewModel>().apply { getMedicamentCartList(CITY) }
        assertEquals(2, await("cart") { cart.medicamentCartLiveData.live().value?.drugs?.firstOrNull { it.id == 12L } }.quantity)
    }

    @Test
    fun `an order's medicaments screen puts them back into the cart`() {
        val order = listed(placeOrder())
        val screen = vm<MedicamentOrderListViewModel>()
        screen.prepareArguments(opened { di.instance<MedicamentNavigable>().openMedicamentOrderList(it, city, order) }.extras)
        var done = false
        screen.repeatMedicamentList(CITY, screen.pharmacyOrderModel.medicamentList, {}, {}, { done = true })
        await("repeated") { done.takeIf { it } }
        assertEquals(2, await("cart") { screen.medicamentCartLiveData.live().value?.totalQuantity?.takeIf { it > 0 } })
    }

    @Test
    fun `an order is reviewed once`() {
        val order = listed(placeOrder())
        var refused: Any? = null
        fun review() = vm<PharmacyFeedbackCreateViewModel>().apply {
            prepareArguments(opened { di.instance<PharmacyNavigable>().openPharmacyFeedbackCreate(it, order) }.extras)
            restoreState(null)
            pharmacyOrderModelLiveData.live() // its screen shows the order
            deliveryRateLiveData.value = 5
            isDeliveryRecommendedLiveData.value = true
            errorLiveData.observeForever { if (it != null) refused = it } // an error is set and cleared at once
            createOrEditFeedback()
        }
        val first = review()
        assertTrue(await("saved") { first.feedbackResultDataLiveData.value }.first)
        assertTrue(store.pharmacyFeedbacks.any { it.get("_order_id").asLong == order.id })
        // A second review of the same order is refused.
        review()
        await("refused") { refused }
    }
}
