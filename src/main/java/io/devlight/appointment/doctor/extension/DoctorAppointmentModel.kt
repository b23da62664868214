/*
 * Formats an appointment's UTC date with the SimpleDateFormat bound as DATE_FORMAT_DD_MMMM_HH_MM
 * in the core DI container.
 */
package io.devlight.appointment.doctor.extension

import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

import java.text.SimpleDateFormat

import org.kodein.di.direct
import org.kodein.di.instance

val DoctorAppointmentModel.dateFormatted : String
    get() {
        return CorePlatformApp.coreDI.direct.instance<SimpleDateFormat>("DATE_FORMAT_DD_MMMM_HH_MM")
            .format(dateUtc)
    }
