/*
 * Creates a new formatter for the full date with the spelled-out month name and 24-hour time, in
 * the current language's locale and UTC.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object DayMonthYearTimeFormatBinding : (NoArgBindingDI<*>) -> SimpleDateFormat {

    override fun invoke(binding: NoArgBindingDI<*>): SimpleDateFormat {
        val directDI = binding.directDI
        // Requires a Proxy of Language under tag LANGUAGE, read once so later language changes do
        // not alter this instance.
        val languageProxy = directDI.instance<Proxy<Language>>(tag = "LANGUAGE")
        val language = languageProxy.get()
        val dateTimeFormat = SimpleDateFormat("dd MMMM yyyy, HH:mm", language.locale)
        dateTimeFormat.timeZone = UTC_TIMEZONE
        // In an English locale, epoch 0 formats as 01 January 1970, 00:00.
        return dateTimeFormat
    }
}
