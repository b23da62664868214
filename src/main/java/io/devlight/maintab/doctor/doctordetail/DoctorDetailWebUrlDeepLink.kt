/*
 * Accepts a web URL deep link without acting on it; both branches return true, so every link type
 * counts as handled.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType

/**
 * Обрабатывает входящий DeepLinkInfoModel и вернет, была ли обработка
 */
internal fun DoctorDetailActivity.handleWebUrlDeepLinkModel(model: DeepLinkInfoModel): Boolean {
    when (model.type) {
        DeepLinkType.DOCTOR_PAGE -> {

            return true
        }
        else -> {
            return true
        }
    }
}
