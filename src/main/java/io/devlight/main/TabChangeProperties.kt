/*
 * Adds UTM source, medium and campaign to the tab change analytics event, taken from a Firebase
 * dynamic link and from a web URL deep link, each when present.
 */
package io.devlight.main

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.model.deeplink.DeepLinkInfoModel

/**
 * Представляет класс для описания параметров аналитического события смены таба.
 * @property firebaseDeepLinkInfo Информация о динамической ссылке Firebase.
 * @property webUrlDeepLinkInfoModel Информация о веб-ссылке.
 */
internal class TabChangeProperties(
    private val firebaseDeepLinkInfo: FirebaseDeepLinkInfo?,
    private val webUrlDeepLinkInfoModel: DeepLinkInfoModel?
) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        // Firebase UTM values are used only for the four listed link types; any other type maps to
        // null and the block below is skipped.
        firebaseDeepLinkInfo?.let {
            when (it.deepLinkType) {
                FirebaseDeepLinkType.MAIN_SCREEN,
                FirebaseDeepLinkType.DOCTOR_APPOINTMENTS,
                FirebaseDeepLinkType.LABORATORY_APPOINTMENTS,
                FirebaseDeepLinkType.PHARMACY_MEDICAMENT_APPOINTMENTS -> it
                else -> null
            }
        }?.apply {
            builder.toValue(EventProperty.UTM_SOURCE, utmSource)
            builder.toValue(EventProperty.UTM_MEDIUM, utmMedium)
            builder.toValue(EventProperty.UTM_CAMPAIGN, utmCampaign)
        }

        // Web URL values are written after the Firebase ones under the same three keys; with both
        // sources null nothing is written.
        webUrlDeepLinkInfoModel?.apply {
            builder.toValue(EventProperty.UTM_SOURCE, utmSource)
            builder.toValue(EventProperty.UTM_MEDIUM, utmMedium)
            builder.toValue(EventProperty.UTM_CAMPAIGN, utmCampaign)
        }
    }
}
