/*
 * Adds the doctor's full name, taken from the activity's view model, to an analytics property
 * bundle.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder

internal class PageSelectedNameBuilder(
    private val activity: DoctorDetailActivity
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        val viewModel = activity.viewModel
        // If no doctor model has been posted yet, the builder is left unchanged.
        viewModel.doctorModelLiveData.value?.apply {
            builder.toValue(AnalyticsHelper.EventProperty.NAME, fullName)
        }
    }

}
