/*
 * Maps each AppointmentDoctorStatus to a display label and colors. Two when tables give color
 * resource ids, statusColorInt and textStatusColorInt. statusColor and textStatusColor turn those
 * ids into color ints through a Context taken from the core Kodein container. statusName builds
 * the label and colors all of it with textStatusColor. Every getter that resolves a Context needs
 * a Context bound in CorePlatformApp.coreDI before first use.
 */
package io.devlight.appointment.doctor.extension

import android.content.Context
import android.text.style.ForegroundColorSpan

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.model.appointment.response.AppointmentDoctorStatus

import org.kodein.di.direct
import org.kodein.di.instance

@Suppress("DEPRECATION")
val AppointmentDoctorStatus.statusName : CharSequence
    get() {
        // The Context is looked up again on every read; without a Context binding the Kodein
        // lookup throws.
        val context : Context = CorePlatformApp.coreDI.direct.instance()

        return when(this) {
            // All three CREATED variants show the same label, so clinic and call center cases look
            // alike in text.
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK ->
                context.getString(R.string.appointment_status_created)
            AppointmentDoctorStatus.PROCESSING ->
                context.getString(R.string.appointment_status_in_processing)
            AppointmentDoctorStatus.AGREED ->
                context.getString(R.string.appointment_status_agreed)
            AppointmentDoctorStatus.DONE ->
                context.getString(R.string.appointment_status_done)
            AppointmentDoctorStatus.CANCELLED ->
                context.getString(R.string.appointment_status_cancelled)
        }.let {
            // the whole text is colored with the status text color
            TextSpanHelper.customize(it, it, spans = *arrayOf(ForegroundColorSpan(this.textStatusColor)))
        }
    }

/**
 * Returns a color resource id, not a color value; resolve it with getColorCompat before drawing,
 * as statusColor does.
 */
val AppointmentDoctorStatus.statusColorInt : Int
    get() {
        return when(this) {
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK ->
                R.color.appointment_status_created
            AppointmentDoctorStatus.PROCESSING ->
                R.color.appointment_status_processing
            AppointmentDoctorStatus.AGREED ->
                R.color.appointment_status_agreed
            AppointmentDoctorStatus.DONE ->
                R.color.appointment_status_done
            AppointmentDoctorStatus.CANCELLED ->
                R.color.appointment_status_cancelled
        }
    }

/**
 * Resolves the resource id to a color int through the injected Context each time it is read.
 */
val AppointmentDoctorStatus.statusColor : Int
    get() {
        return CorePlatformApp.coreDI.direct.instance<Context>()
            .getColorCompat(this.statusColorInt)
    }

/**
 * Differs from statusColorInt only for the three CREATED variants, which use txt_hint_secondary;
 * every other status shares its resource id.
 */
val AppointmentDoctorStatus.textStatusColorInt : Int
    get() {
        return when(this) {
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK ->
                R.color.txt_hint_secondary
            AppointmentDoctorStatus.PROCESSING ->
                R.color.appointment_status_processing
            AppointmentDoctorStatus.AGREED ->
                R.color.appointment_status_agreed
            AppointmentDoctorStatus.DONE ->
                R.color.appointment_status_done
            AppointmentDoctorStatus.CANCELLED ->
                R.color.appointment_status_cancelled
        }
    }

/**
 * This is the color statusName applies across its whole label.
 */
val AppointmentDoctorStatus.textStatusColor : Int
    get() {
        return CorePlatformApp.coreDI.direct.instance<Context>()
            .getColorCompat(this.textStatusColorInt)
    }
