/*
 * Formats the order's dateUtc with the DI-provided SimpleDateFormat named
 * DATE_DEFAULT_FORMAT_DD_MMMM_HH_MM, or yields null when dateUtc is null.
 */
package io.devlight.pharmacy.order.extention

import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import java.text.SimpleDateFormat
import org.kodein.di.direct
import org.kodein.di.instance

val PharmacyOrderModel.dateFormatted: String?
    get() = CorePlatformApp.coreDI.direct.instance<SimpleDateFormat>("DATE_DEFAULT_FORMAT_DD_MMMM_HH_MM").let { format ->
        dateUtc?.let {
            format.format(it)
        }
    }
