/*
 * Fills an analytics property bundle for the online consultation event from deep link data:
 * consultation type key, specialties and the three UTM fields.
 */
package io.devlight.main

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.deeplink.DeepLinkInfoModel

/**
 * Представляет класс для описания параметров аналитического события онлайн-консультации.
 * @property model Модель для события онлайн-консультации.
 */
internal class OnlineConsultationProperties(private val model: DeepLinkInfoModel) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        // The type key is passed as null when the deep link carries no consultation type.
        builder.toValue(EventProperty.CONSULTATION_TYPE, model.onlineConsultationType?.key)
        builder.toValue(EventProperty.SPECIALTIES, model.specialtiesString)
        builder.toValue(EventProperty.UTM_MEDIUM, model.utmMedium)
        builder.toValue(EventProperty.UTM_SOURCE, model.utmSource)
        builder.toValue(EventProperty.UTM_CAMPAIGN, model.utmCampaign)
    }
}
