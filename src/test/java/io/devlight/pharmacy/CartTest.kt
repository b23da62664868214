/*
 * Checks the cart view model's quantity and total as medicaments are added, recounted, removed and
 * cleared, and checks the cart screen built on that cart. Each test signs in and takes a fresh
 * view model in setUp. Adds run one at a time through add, which waits for each add to finish.
 * Reads go through awaitCart, which polls the cart's live data until the expected quantity shows
 * up.
 */
package io.devlight.pharmacy

import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.PharmacyKit.CITY
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.live
import io.devlight.pharmacy.PharmacyKit.signIn
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.medicament.cart.MedicamentCartViewModel
import io.devlight.R
import io.devlight.maintab.MainKit
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.MedicamentNavigable
import io.devlight.pharmacy.PharmacyKit.di
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 61: the cart screen's counts and totals as the cart changes. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    /**
     * Set anew in setUp for each test; add and awaitCart both work on this one instance.
     */
    private lateinit var cart: MedicamentCartViewModel

    @Before
    fun setUp() {
        // Signing in comes before the view model is taken, so every cart call in the test runs
        // under that session.
        signIn()
        cart = vm()
    }

    /**
     * Closes the screens a test opened, so the next test does not find them.
     */
    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the cart screen lists the medicaments with their total, and self-pickup opens the pharmacies`() {
        add(1)
        add(6)
        // The intent the navigator builds for the cart of CITY is launched as the screen under
        // test.
        val screen = start(opened { di.instance<MedicamentNavigable>().openMedicamentCart(it, CityModel(id = CITY, name = "Riverton")) })
        val rows = screen.seenRows(R.id.rv_medicament_cart)
        // Row order is not asserted, so the first row may be either of the two medicaments added.
        assertTrue(rows.getChildAt(0).texts().any { it.startsWith("Thermoflu") || it.startsWith("Vitamin C") })
        // Thermoflu 89.50 and Vitamin C 149.00
        assertTrue(screen.seenText(R.id.txt_medicament_cart_total_price).contains("238"))
        // a row's counter: its − and + discs centred with the number
        val (down, value, up) = listOf(R.id.btn_cv_down, R.id.ts_cv_value, R.id.btn_cv_up).map { rows.getChildAt(0).findViewById<android.view.View>(it)!! }
        // Each disc's vertical centre, top plus half its height, must equal the number's centre.
        assertEquals(listOf(value.top + value.height / 2, value.top + value.height / 2), listOf(down, up).map { it.top + it.height / 2 })
        io.devlight.testing.TestKit.snapshot(screen, "cart-counter")
        screen.seenView<android.view.View>(R.id.btn_medicament_cart_self).performClick()
        // The self-pickup button starts an activity, and only its action is checked.
        assertEquals("app.intent.action.open.DELIVERY_SELF_PICKUP", shadowOf(screen).nextStartedActivity.action)
    }

    /**
     * await keeps polling while the block gives null, and takeIf gives null until totalQuantity
     * matches. An earlier cart state is skipped this way: after three adds, the total is read only
     * once quantity is 3.
     */
    private fun awaitCart(quantity: Int) = await("cart of $quantity") {
        cart.medicamentCartLiveData.live().value?.takeIf { it.totalQuantity == quantity }
    }

    /**
     * Set by onSuccess, so the add has reported back before the next one starts.
     */
    private fun add(id: Long) {
        var done = false
        // An add over a running one is refused: the next add waits for this one's job to end.
        val job = cart.addMedicamentFromCart(id, CITY, onSuccess = { done = true })
        // Both the success callback and the end of the returned job are required before the next
        // add may start.
        await("add $id") { (done && job.isCompleted).takeIf { it } }
    }

    @Test
    fun `adding, recounting, removing and clearing keep count and total in step`() {
        add(1)
        add(1)
        add(6)
        // Thermoflu at its cheapest in-stock price 89.50 twice, Vitamin C 149.00 once.
        assertEquals(2 * 8950L + 14900L, awaitCart(3).totalPriceFrom)

        // The count is set to 5, not raised by 5: quantity becomes 5 + 1 = 6, and the total 5 ×
        // 8950 + 14900 = 59650.
        cart.updateMedicamentCountToCart(MedicamentModel(id = 1), 5, CITY)
        assertEquals(5 * 8950L + 14900L, awaitCart(6).totalPriceFrom)

        // Removing medicament 6 leaves 5 units of medicament 1, so the total is 44750.
        cart.removeMedicamentFromCart(6, CITY)
        assertEquals(5 * 8950L, awaitCart(5).totalPriceFrom)

        // An emptied cart reports quantity 0 and total 0.
        cart.clearCart()
        assertEquals(0L, awaitCart(0).totalPriceFrom)
    }

    @Test
    fun `a pharmacy with none in stock does not set the price`() {
        // Coughease: 119.00 at a pharmacy with none left, 124.00 where it is in stock.
        add(2)
        // 12400, not 11900: the price from the pharmacy without stock is passed over.
        assertEquals(12400L, awaitCart(1).totalPriceFrom)
    }
}
