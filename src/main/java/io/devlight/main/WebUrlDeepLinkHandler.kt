/*
 * Routes a web URL deep link by its type to a main tab, suspending while it runs. Most types just
 * open the main tab; laboratory pages and online consultations open it with a dedicated tab
 * target, and online consultations also log an analytics event.
 */
package io.devlight.main

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType.*

/**
 * Представляет класс для обработки веб-ссылок.
 * @property activity Активити.
 */
internal class WebUrlDeepLinkHandler(private val activity: MainActivity) :
        suspend (DeepLinkInfoModel) -> Boolean {
    override suspend fun invoke(deepLinkInfoModel: DeepLinkInfoModel): Boolean {
        // Returns true for MAIN_SCREEN, LABORATORY_PAGE, ONLINE_CONSULTATION and any type not
        // listed here; false for doctor, clinic, search-filter and pharmacy types, which open the
        // plain main tab.
        return when (deepLinkInfoModel.type) {
            MAIN_SCREEN -> {
                activity.openMainTab()
                true
            }
            DOCTOR_PAGE, CLINIC_ON_MAP, CLINIC_PAGE -> {
                activity.openMainTab()
                false
            }
            LABORATORY_PAGE -> {
                val labBrandId = deepLinkInfoModel.labBrandId
                val cityId = deepLinkInfoModel.cityId
                // The laboratory details tab needs both brand id and city id; if either is null,
                // no tab is opened.
                if (labBrandId != null && cityId != null) {
                    activity.openMainTab(
                            LaboratoryDetailsTab(
                                    activity,
                                    labBrandId,
                                    cityId
                            )
                    )
                    true
                } else true
            }
            LABORATORY_SEARCH_FILTER -> {
                activity.openMainTab()
                false
            }
            DOCTOR_SEARCH_FILTER -> {
                activity.openMainTab()
                false
            }
            ONLINE_CONSULTATION -> {
                activity.openMainTab(
                        OpenDeepLinkConsultationTab(
                                activity,
                                deepLinkInfoModel
                        )
                )
                // The event is logged after the tab is opened, with properties built from the same
                // deep link model.
                activity.analyticsHelper.logEvent(
                        AnalyticEvent(
                                AnalyticsHelper.EventName.ONLINE_CONSULTATION,
                                OnlineConsultationProperties(deepLinkInfoModel)
                        )
                )
                true
            }
            PHARMACY_MEDICAMENT_CATALOG, PHARMACY_MEDICAMENT_DETAILS -> {
                activity.openMainTab()
                false
            }
            else -> {
                true
            }
        }
    }
}
