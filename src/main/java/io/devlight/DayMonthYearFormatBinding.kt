/*
 * Creates a new formatter for the full date with the month name spelled out, localised to the
 * current language and set to UTC.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object DayMonthYearFormatBinding : (NoArgBindingDI<*>) -> SimpleDateFormat {

    override fun invoke(binding: NoArgBindingDI<*>): SimpleDateFormat {
        val directDI = binding.directDI
        // Needs a Proxy of Language bound under tag LANGUAGE; the locale is taken once, when the
        // formatter is built.
        val languageProxy = directDI.instance<Proxy<Language>>(tag = "LANGUAGE")
        val language = languageProxy.get()
        val dateTimeFormat = SimpleDateFormat("dd MMMM yyyy", language.locale)
        dateTimeFormat.timeZone = UTC_TIMEZONE
        // In an English locale, epoch 0 formats as 01 January 1970, with no shift from the device
        // zone.
        return dateTimeFormat
    }
}
