/*
 * Creates a new 24-hour time formatter in the current language's locale, fixed to UTC, on every
 * invocation.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object TimeFormatBinding : (NoArgBindingDI<*>) -> SimpleDateFormat {

    override fun invoke(binding: NoArgBindingDI<*>): SimpleDateFormat {
        val directDI = binding.directDI
        // A Proxy of Language is required under tag LANGUAGE; its value sets this formatter's
        // locale once.
        val languageProxy = directDI.instance<Proxy<Language>>(tag = "LANGUAGE")
        val language = languageProxy.get()
        // HH is the 0–23 hour, so 13:05 prints as 13:05, not 1:05 PM.
        val dateTimeFormat = SimpleDateFormat("HH:mm", language.locale)
        dateTimeFormat.timeZone = UTC_TIMEZONE
        // With UTC, epoch 0 prints as 00:00 in any device zone.
        return dateTimeFormat
    }
}
