/*
 * Fills an analytics property bundle from a Firebase deep link for the DOCTOR_TELEMED event. It
 * writes five properties: the consultation type's key, the specialties string, and the UTM medium,
 * source and campaign. A link without a consultation type passes null for that property instead of
 * failing.
 */
package io.devlight.main

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo

internal class ConsultationTelemedEventProperties(
    private val _info: FirebaseDeepLinkInfo
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        with(builder) {
            AnalyticsHelper.EventProperty.CONSULTATION_TYPE toValue
                    _info.onlineConsultationType?.key

            AnalyticsHelper.EventProperty.SPECIALTIES toValue
                    _info.specialtiesString

            AnalyticsHelper.EventProperty.UTM_MEDIUM toValue
                    _info.utmMedium

            AnalyticsHelper.EventProperty.UTM_SOURCE toValue
                    _info.utmSource

            AnalyticsHelper.EventProperty.UTM_CAMPAIGN toValue
                    _info.utmCampaign
        }
    }
}
