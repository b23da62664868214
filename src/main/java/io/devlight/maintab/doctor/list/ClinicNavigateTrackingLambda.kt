/*
 * Fills an analytics property bundle with a doctor and one of their clinics, so the pair can be
 * passed along as a tracking callback.
 */
package io.devlight.maintab.doctor.list

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorModel

internal class ClinicNavigateTrackingLambda(
    private val doctor: DoctorModel,
    private val clinic: DoctorClinicModel,
) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        // The doctor's id and full name come first, then the specialty ids, then the clinic's id
        // and name.
        builder.toValue(AnalyticsHelper.EventProperty.ID, doctor.id)
        builder.toValue(AnalyticsHelper.EventProperty.NAME, doctor.fullName)
        // Specialty ids are joined with a comma and a space, so ids 3 and 7 give "3, 7", and a
        // doctor with no specialties gives an empty string.
        builder.toValue(
            AnalyticsHelper.EventProperty.SPECIALTY_IDS,
            doctor.specialty.joinToString(", ", transform = ClinicSpecialtyIdText)
        )
        builder.toValue(AnalyticsHelper.EventProperty.CLINIC_ID, clinic.id)
        builder.toValue(AnalyticsHelper.EventProperty.CLINIC_NAME, clinic.name)
    }
}
