package io.devlight.pharmacy

import android.widget.EditText
import io.devlight.R
import io.devlight.appointment.start
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.navigation.DeliveryNavigable
import io.devlight.pharmacy.delivery.courier.dateaddress.SelectDateAddressViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/**
 * Job 65, as far as the first commit takes it: the courier screen opened from the cart picks a pharmacy and its
 * delivery ways, and completes the typed address (its confirm hands its data to nothing yet).
 */
@RunWith(RobolectricTestRunner::class)
class CourierTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the courier screen picks a pharmacy and finds the typed address`() {
        MainKit.signIn()
        val cartId = fillCart(6L to 1)
        val screen = start(MainKit.opened { MainKit.di.instance<DeliveryNavigable>().openCourierSelectDateAddress(it, null, null, cartId, PharmacyKit.CITY) })
        val vm = screen.screenVm<SelectDateAddressViewModel>()
        await("a pharmacy") { vm.pharmacy.value }
        await("delivery ways") { vm.medicamentMobCartInfoLiveData.value?.deliveries?.takeIf { it.isNotEmpty() } }
        screen.findViewById<EditText>(R.id.etxt_adress_search)!!.setText("Linden 12")
        vm.address = await("the address found") { vm.searchListLiveData.value?.firstOrNull() } // the popup row's click
        assertEquals("Linden Avenue 12", vm.adressLiveData.value?.address)
    }
}
