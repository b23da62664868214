/*
 * Maps each AppointmentLaboratoryStatus to a localized label, color resource ids and resolved
 * color ints through extension properties. The ...ColorInt properties return resource ids, and
 * statusColor and textStatusColor turn those ids into actual colors. statusName builds on
 * textStatusColor, so the label comes back already tinted. A Context from the CorePlatformApp
 * Kodein container backs every lookup, so that container must be set up before any property here
 * is read.
 */
package io.devlight.appointment.laboratory.list.extention

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes

import io.devlight.appointment.laboratory.list.R
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.model.appointment.response.AppointmentLaboratoryStatus

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Resolved from the container on its first read and then reused for the rest of the process.
 */
private val context: Context by lazy { CorePlatformApp.coreDI.direct.instance<Context>() }

val AppointmentLaboratoryStatus.statusName: CharSequence
    get() {
        val name = CorePlatformApp.coreDI.direct.instance<Context>().run {
            when (this@statusName) {
                AppointmentLaboratoryStatus.CREATED -> getString(R.string.appointment_status_new)
                AppointmentLaboratoryStatus.PROCESSING -> getString(R.string.appointment_status_in_processing)
                AppointmentLaboratoryStatus.DONE -> getString(R.string.appointment_status_done)
                AppointmentLaboratoryStatus.CANCELLED -> getString(R.string.appointment_status_cancelled)
            }
        }

        // Adds a ForegroundColorSpan in the status text color to the label.
        return TextSpanHelper.customize(
            name,
            name,
            spans = *arrayOf(ForegroundColorSpan(textStatusColor))
        )
    }

@get:ColorRes
val AppointmentLaboratoryStatus.statusColorInt: Int
    get() {
        // The when has no else branch, so adding an enum constant fails to compile until it is
        // mapped here.
        return when (this) {
            AppointmentLaboratoryStatus.CREATED -> R.color.appointment_laboratory_status_created
            AppointmentLaboratoryStatus.PROCESSING -> R.color.appointment_laboratory_status_processing
            AppointmentLaboratoryStatus.DONE -> R.color.appointment_laboratory_status_done
            AppointmentLaboratoryStatus.CANCELLED -> R.color.appointment_laboratory_status_cancelled
        }
    }

val AppointmentLaboratoryStatus.statusColor: Int
    get() {
        return context.getColorCompat(statusColorInt)
    }

@get:ColorRes
val AppointmentLaboratoryStatus.textStatusColorInt: Int
    get() {
        return when (this) {
            // For CREATED, the theme attribute's resource id is used; if getAttribute yields null,
            // the fixed txt_hint_secondary color applies.
            AppointmentLaboratoryStatus.CREATED -> CorePlatformApp.coreDI.direct.instance<Context>()
                .getAttribute(R.attr._color_txt_hint_secondary)?.resourceId
                ?: R.color.txt_hint_secondary
            AppointmentLaboratoryStatus.PROCESSING -> R.color.appointment_laboratory_status_processing
            AppointmentLaboratoryStatus.DONE -> R.color.appointment_laboratory_status_done
            AppointmentLaboratoryStatus.CANCELLED -> R.color.appointment_laboratory_status_cancelled
        }
    }

/**
 * Unlike statusColor, CREATED differs here, resolving through the theme attribute above.
 */
val AppointmentLaboratoryStatus.textStatusColor: Int
    get() {
        return context.getColorCompat(textStatusColorInt)
    }
