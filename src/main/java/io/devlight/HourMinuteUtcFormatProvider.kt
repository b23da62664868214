/*
 * Kodein factory for the same day, full month and 24-hour time pattern as the default-zone
 * provider, but pinned to UTC, so times are shown in UTC rather than in the device zone.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object HourMinuteUtcFormatProvider : (NoArgBindingDI<Any>) -> SimpleDateFormat {

    /**
     * The locale comes from the "LANGUAGE" proxy at creation time.
     */
    override fun invoke(binding: NoArgBindingDI<Any>): SimpleDateFormat =
        SimpleDateFormat("dd MMMM, HH:mm", binding.instance<Proxy<Language>>("LANGUAGE").get().locale)
            .also { it.timeZone = UTC_TIMEZONE }

}
