/*
 * Formats a consultation order's createdAt with a SimpleDateFormat that is looked up by tag in the
 * core Kodein container on each read.
 */
package io.devlight.appointment.chat.extention

import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.data.repository.model.telemed.ConsultationOrderRepoModel
import java.text.SimpleDateFormat
import org.kodein.di.direct
import org.kodein.di.instance

val ConsultationOrderRepoModel.dateFormatted: String
    get() {
        return CorePlatformApp.coreDI.direct.instance<SimpleDateFormat>(tag = "DATE_FORMAT_DD_MMMM_HH_MM")
            .format(createdAt)
    }
