/*
 * Signs in a fresh account by phone number and then saves an address in two ways. The courier flow
 * types a query, picks the found result, completes it on the detail screen and submits. The pickup
 * flow calls saveAddress directly. Both then read the account's stored addresses. The account
 * handle returned by signedIn is polled with await until the saved address appears.
 */
package io.devlight.feature.searchaddress

import android.widget.EditText
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.di
import io.devlight.auth.ScreenTestKit.launch
import io.devlight.feature.searchaddress.adapter.SearchListType
import io.devlight.feature.searchaddress.detail.SearchAddressDetailActivity
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.navigation.SearchAddressNavigable
import io.devlight.profile.click
import io.devlight.profile.screen
import io.devlight.profile.signedIn
import io.devlight.profile.type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Courier address: found by text in the list, completed with the flat on the detail screen and saved. */
@RunWith(RobolectricTestRunner::class)
class SearchAddressTest {

    @Test
    fun `a found address is completed on the detail screen and saved to the account`() {
        // Each test signs in a different phone number, so each starts with its own account and an
        // empty address list.
        val account = signedIn("380507700021")
        val search = screen<SearchAddressActivity> { di<SearchAddressNavigable>().openSearchAddress(it, DeliveryType.COURIER, 1L) }
        val vm = search.screenVm<SearchAddressViewModel>()
        // The view-model state is set directly instead of through the switcher and the map toggle,
        // so the search runs in list mode.
        vm.isSwitcherCheckedLiveData.value = true
        vm.isInMapModeLiveData.value = false
        // Typing the text starts the search that fills searchListLiveData.
        await("the list") { search.findViewById<EditText>(R.id.etxt_search_address) }.setText("Linden 12")
        // the list's item click (the list itself gets no height in this layout yet)
        vm.selectedSearchAddress = await("found") { vm.searchListLiveData.value?.singleOrNull { it.type == SearchListType.QUERY } }
        val (key, intent) = awaitOpened()
        assertEquals("ADDRESS_DETAIL", key)
        // The detail screen is launched with the exact intent the search screen produced, so it
        // receives the chosen address.
        val detail = launch(SearchAddressDetailActivity::class.java, intent)
        detail.type(R.id.il_address_apartment, "7")
        detail.click(R.id.btn_select_address)
        val saved = await("saved") { account.addresses.firstOrNull() }
        // The saved text is the found result's "Linden Avenue 12", not the typed "Linden 12", and
        // the flat entered on the detail screen is stored separately as apartment.
        assertEquals("Linden Avenue 12" to "7", saved["address"].asString to saved["apartment"].asString)
    }

    @Test
    fun `a pickup address taken from the map is saved under its own text`() {
        val account = signedIn("380507700022")
        val search = screen<SearchAddressActivity> { di<SearchAddressNavigable>().openSearchAddress(it, DeliveryType.SELF_DELIVERY, 1L) }
        // Saving goes straight through the view model with a model that already has its
        // coordinates, so no search or detail screen is involved.
        search.screenVm<SearchAddressViewModel>().saveAddress(AddressModel(cityId = 1L, address = "Meadow Street 6", lat = 50.4425, lon = 30.6001))
        assertEquals("Meadow Street 6", await("saved") { account.addresses.firstOrNull()?.get("address")?.asString })
    }
}
