/*
 * Plain JVM checks of the common helpers: price formatting from minor units, cutting a date to its
 * UTC day, finding a Language from a code or from the default locale, and the ApiException
 * accessors. Several tests change the JVM default locale, so the @After hook puts it back after
 * each test.
 */
package io.devlight.core.common

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.common.language.Language
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class FormattingAndLanguageTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun `prices in minor units are formatted with fixed separators in any locale`() {
        // Ukrainian formats use a comma for decimals, so a dot in the results shows that the
        // separators do not follow the locale.
        Locale.setDefault(Locale("uk"))
        // 123450 minor units are 1234.50. By default the trailing zero is dropped, which gives 1
        // 234.5.
        assertEquals("1 234.5", 123450L.toFormattedString())
        assertEquals("1 234.50", 123450L.toFormattedString(showAlwaysDecimals = true))
        // Without decimals, 1234.50 becomes 1235 under the default rounding, while FLOOR below
        // gives 1234.
        assertEquals("1 235", 123450L.toFormattedString(shouldShowDecimals = false))
        assertEquals("1 234", 123450L.toFormattedString(shouldShowDecimals = false, roundingMode = RoundingMode.FLOOR))
        assertEquals("-", (null as Long?).toFormattedString(defaultValue = "-"))
    }

    @Test
    fun `utc day date drops the time of day in UTC`() {
        // Parsing and printing both use UTC, so the device time zone cannot shift the day.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val dayDate = getUtcDayDate(format.parse("2021-03-14 23:59")!!)
        // 23:59 on 14 March stays on 14 March at 00:00 and does not roll over to the next day.
        assertEquals("2021-03-14 00:00", format.format(dayDate))
    }

    @Test
    fun `language is found by its code and falls back to UA for other device languages`() {
        assertEquals(Language.RU, Language.obtainFromLanguageCode("ru"))
        assertEquals(Language.UA, Language.obtainFromLanguageCode(Language.UA.locale.language))
        // An unknown code gives null here. Only obtainFromDefaultLocale falls back to UA.
        assertNull(Language.obtainFromLanguageCode("en"))
        // Matching goes by language, so ru with country UA still gives RU.
        Locale.setDefault(Locale("ru", "UA"))
        assertEquals(Language.RU, Language.obtainFromDefaultLocale())
        Locale.setDefault(Locale.GERMANY)
        assertEquals(Language.UA, Language.obtainFromDefaultLocale())
    }

    @Test
    fun `api exception keeps url, code and message under all its names`() {
        // Positional form: host, code, message, then httpCode and a null last argument.
        val rest = ApiException("patient/profile", 406, "Wrong code", 406, null)
        assertEquals("patient/profile", rest.host)
        assertEquals("Wrong code", rest.message)
        val rpc = ApiException(host = "telemed", code = 13, message = "Expired", httpCode = 200)
        // method and details return the same values as host and message.
        assertEquals("telemed", rpc.method)
        assertEquals("Expired", rpc.details)
        assertEquals(13, rpc.code)
    }
}
