package io.devlight.pharmacy

import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.PharmacyKit.CITY
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.live
import io.devlight.pharmacy.PharmacyKit.signIn
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.medicament.cart.MedicamentCartViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 61: the cart screen's counts and totals as the cart changes. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    private lateinit var cart: MedicamentCartViewModel

    @Before
    fun setUp() {
        signIn()
        cart = vm()
    }

    private fun awaitCart(quantity: Int) = await("cart of $quantity") {
        cart.medicamentCartLiveData.live().value?.takeIf { it.totalQuantity == quantity }
    }

    private fun add(id: Long) {
        var done = false
        // An add over a running one is refused: the next add waits for this one's job to end.
        val job = cart.addMedicamentFromCart(id, CITY, onSuccess = { done = true })
        await("add $id") { (done && job.isCompleted).takeIf { it } }
    }

    @Test
    fun `adding, recounting, removing and clearing keep count and total in step`() {
        add(1)
        add(1)
        add(6)
        // Thermoflu at its cheapest in-stock price 89.50 twice, Vitamin C 149.00 once.
        assertEquals(2 * 8950L + 14900L, awaitCart(3).totalPriceFrom)

        cart.updateMedicamentCountToCart(MedicamentModel(id = 1), 5, CITY)
        assertEquals(5 * 8950L + 14900L, awaitCart(6).totalPriceFrom)

        cart.removeMedicamentFromCart(6, CITY)
        assertEquals(5 * 8950L, awaitCart(5).totalPriceFrom)

        cart.clearCart()
        assertEquals(0L, awaitCart(0).totalPriceFrom)
    }

    @Test
    fun `a pharmacy with none in stock does not set the price`() {
        // Coughease: 119.00 at a pharmacy with none left, 124.00 where it is in stock.
        add(2)
        assertEquals(12400L, awaitCart(1).totalPriceFrom)
    }
}
