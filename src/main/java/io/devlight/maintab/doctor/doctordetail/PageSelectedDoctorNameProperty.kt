/*
 * Writes the doctor's full name under the NAME analytics property when the activity's view model
 * holds a doctor model; with no model loaded the bundle is left unchanged.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder

/**
 * Adds the current doctor's name to the page-selected analytics event.
 */
internal class PageSelectedDoctorNameProperty(private val activity: ConsultationDoctorDetailActivity) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(bundle: PropertyBundleBuilder) {
        activity.viewModel.doctorModelLiveData.value?.let { doctor ->
            bundle.toValue(AnalyticsHelper.EventProperty.NAME, doctor.doctor.fullName)
        }
    }
}
