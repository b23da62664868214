/*
 * Checks getPriceFormatted through a helper that fixes the plain, starts-from and free texts, so
 * each assertion shows which of them the price chose and how the number was written.
 */
package io.devlight.core.platform.extension

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceFormatterTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun format(price: Long?, isPriceFrom: Boolean = false, prefix: String? = null) = getPriceFormatted(
        context, formatPrice = "%s UAH", formatPriceStartsFrom = "from %s UAH", freeOfChargePrice = "free",
        price = price, isPriceFrom = isPriceFrom, prefix = prefix
    )

    @Test
    fun `prices are kopecks formatted with the price or starts-from text, zero is free, negative and none are empty`() {
        // 123450 kopecks are 1234.50, shown as 1 234.5 in the plain format.
        assertEquals("1 234.5 UAH", format(123450))
        assertEquals("from 99.99 UAH", format(9999, isPriceFrom = true))
        // The prefix goes in front of the formatted price: 100 kopecks become ~1.
        assertEquals("~1 UAH", format(100, prefix = "~"))
        // Zero gives the free text and drops the prefix.
        assertEquals("free", format(0, prefix = "~"))
        assertEquals("", format(-100))
        assertEquals("", format(null))
    }
}
