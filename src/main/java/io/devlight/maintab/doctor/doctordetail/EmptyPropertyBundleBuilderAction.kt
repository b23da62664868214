/*
 * Returns Unit without touching the builder, so the builder's contents stay as they were.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.util.bundle.PropertyBundleBuilder

private object EmptyPropertyBundleBuilderAction : (PropertyBundleBuilder) -> Unit {

    override fun invoke(propertyBundleBuilder: PropertyBundleBuilder) = Unit
}
