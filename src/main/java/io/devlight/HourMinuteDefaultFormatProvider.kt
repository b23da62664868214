/*
 * Kodein factory for a formatter showing day, full month, hours and minutes that, unlike the UTC
 * providers, uses the device's default time zone.
 */
package io.devlight

import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object HourMinuteDefaultFormatProvider : (NoArgBindingDI<Any>) -> SimpleDateFormat {

    /**
     * TimeZone.getDefault() is read when the formatter is built, so a later change of the device
     * zone does not update it.
     */
    override fun invoke(binding: NoArgBindingDI<Any>): SimpleDateFormat =
        SimpleDateFormat("dd MMMM, HH:mm", binding.instance<Proxy<Language>>("LANGUAGE").get().locale)
            .also { it.timeZone = TimeZone.getDefault() }

}
