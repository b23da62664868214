/*
 * Turns a consultation order's startAt into display strings in two formats, and uses the current
 * time when toDate yields null. One formatter is looked up from Kodein by tag, and the other comes
 * from Constant.
 */
package io.devlight.appointment.chat.extention

import io.devlight.core.common.Constant
import io.devlight.core.common.extension.toDate
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.model.telemed.ConsultationOrderDetailModel
import java.text.SimpleDateFormat
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

val ConsultationOrderDetailModel.dateDetailedFormatted: String
    get() = CorePlatformApp.coreDI.direct.instance<SimpleDateFormat>(tag = "DATE_FORMAT_DD_DOT_MM_DOT_YYYY_HH_MM")
        .format(startAt.toDate() ?: Date())

val ConsultationOrderDetailModel.dateFormatted: String
    get() = Constant.Format.DateTime.DD_MM_YYYY_DOT.format(startAt.toDate() ?: Date())
