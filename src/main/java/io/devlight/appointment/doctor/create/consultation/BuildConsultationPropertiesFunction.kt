/*
 * Forwards an analytics property builder to the activity, which adds the consultation's properties
 * to it. It is passed as the property lambda of each AnalyticEvent the activity logs.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.analytics.util.bundle.PropertyBundleBuilder

internal class BuildConsultationPropertiesFunction(
    private val activity: DoctorConsultationCreateActivity
) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) = activity.buildAnalyticEventConsultationProperties(builder)
}
