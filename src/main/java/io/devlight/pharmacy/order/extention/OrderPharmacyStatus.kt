/*
 * Maps each pharmacy order status to a display label, a colour resource and a text colour,
 * resolving all of them through an application Context taken from the DI container. statusName
 * tints its label with textStatusColor, and the two colour pairs turn resource IDs into colour
 * ints through getColorCompat. Each when has no else branch, so adding a status constant will not
 * compile until every mapping here gets a branch.
 */
package io.devlight.pharmacy.order.extention

import android.content.Context
import android.text.style.ForegroundColorSpan
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.model.order.pharmacy.OrderPharmacyStatus
import io.devlight.pharmacy.order.R
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Resolved on the first read of any property in this file, so the DI container must already hold a
 * Context by then.
 */
private val context: Context by lazy { CorePlatformApp.coreDI.direct.instance<Context>() }

val OrderPharmacyStatus.statusName: CharSequence
    get() {
        val string = when (this) {
            OrderPharmacyStatus.CREATED -> context.getString(R.string.appointment_status_created)
            OrderPharmacyStatus.WAITING -> context.getString(R.string.appointment_status_waiting)
            OrderPharmacyStatus.PROCESSING -> context.getString(R.string.appointment_status_in_processing)
            OrderPharmacyStatus.RECEIVED -> context.getString(R.string.appointment_status_received)
            OrderPharmacyStatus.CANCELLED -> context.getString(R.string.appointment_status_cancelled)
            OrderPharmacyStatus.PRE_ORDER -> context.getString(R.string.appointment_status_pre_order)
        }
        // The whole label gets a ForegroundColorSpan of textStatusColor, so CREATED and PRE_ORDER
        // labels use the theme's hint colour rather than their status colour.
        return TextSpanHelper.customize(
            string,
            string,
            spans = *arrayOf(ForegroundColorSpan(textStatusColor))
        )
    }
/**
 * Returns a colour resource ID, not a colour; statusColor resolves it.
 */
val OrderPharmacyStatus.statusColorInt: Int
    get() = when (this) {
        OrderPharmacyStatus.CREATED -> R.color.appointment_status_created
        OrderPharmacyStatus.WAITING -> R.color.appointment_status_waiting
        OrderPharmacyStatus.PROCESSING -> R.color.appointment_status_processing
        OrderPharmacyStatus.RECEIVED -> R.color.appointment_status_done
        OrderPharmacyStatus.CANCELLED -> R.color.appointment_status_cancelled
        OrderPharmacyStatus.PRE_ORDER -> R.color.appointment_status_pre_order
    }

val OrderPharmacyStatus.statusColor: Int
    get() = context.getColorCompat(statusColorInt)

/**
 * CREATED and PRE_ORDER read the theme attribute for secondary hint text and fall back to the
 * fixed resource when the attribute resolves to null. Every other status reuses its statusColorInt
 * resource.
 */
val OrderPharmacyStatus.textStatusColorInt: Int
    get() = when (this) {
        OrderPharmacyStatus.CREATED -> context.getAttribute(R.attr._color_txt_hint_secondary)?.resourceId
            ?: R.color.txt_hint_secondary
        OrderPharmacyStatus.WAITING -> R.color.appointment_status_waiting
        OrderPharmacyStatus.PROCESSING -> R.color.appointment_status_processing
        OrderPharmacyStatus.RECEIVED -> R.color.appointment_status_done
        OrderPharmacyStatus.CANCELLED -> R.color.appointment_status_cancelled
        OrderPharmacyStatus.PRE_ORDER -> context.getAttribute(R.attr._color_txt_hint_secondary)?.resourceId
            ?: R.color.txt_hint_secondary
    }

val OrderPharmacyStatus.textStatusColor: Int
    get() = context.getColorCompat(textStatusColorInt)
