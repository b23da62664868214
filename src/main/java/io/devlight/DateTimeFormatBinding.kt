/*
 * Creates a new formatter for day.month.year plus 24-hour time on every invocation, using the
 * current language's locale and UTC.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object DateTimeFormatBinding : (NoArgBindingDI<*>) -> SimpleDateFormat {

    override fun invoke(binding: NoArgBindingDI<*>): SimpleDateFormat {
        val directDI = binding.directDI
        // A Proxy of Language must be bound under tag LANGUAGE; it is read once, so the locale
        // stays fixed afterwards.
        val languageProxy = directDI.instance<Proxy<Language>>(tag = "LANGUAGE")
        val language = languageProxy.get()
        val dateTimeFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm", language.locale)
        // With UTC, epoch 0 always prints as 01.01.1970, 00:00, whatever the device zone.
        dateTimeFormat.timeZone = UTC_TIMEZONE
        return dateTimeFormat
    }
}
