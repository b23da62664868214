/*
 * Returns true for every deep link type, doctor page or otherwise, and reads nothing from the
 * model beyond its type.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType

internal suspend fun handleWebUrlDeepLinkInfo(
    deepLinkInfoModel: DeepLinkInfoModel,
): Boolean {
    val eventHandled: Boolean =
        when (deepLinkInfoModel.type) {
            DeepLinkType.DOCTOR_PAGE -> {
                true
            }

            else -> {
                true
            }
        }

    return eventHandled
}
