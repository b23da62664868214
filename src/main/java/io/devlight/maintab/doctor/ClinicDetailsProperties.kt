/*
 * Acts as a bundle builder function: when invoked, it writes the clinic's id and name into the
 * analytics property bundle under the clinic id and clinic name keys.
 */
package io.devlight.maintab.doctor

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.dictionary.ClinicModel

internal class ClinicDetailsProperties(private val clinic: ClinicModel) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(bundle: PropertyBundleBuilder) {
        bundle.toValue(AnalyticsHelper.EventProperty.CLINIC_ID, clinic.id)
        bundle.toValue(AnalyticsHelper.EventProperty.CLINIC_NAME, clinic.name)
    }
}
