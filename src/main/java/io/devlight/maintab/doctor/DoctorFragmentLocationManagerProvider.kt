/*
 * Builds a Kodein no-arg binding lambda that reads the fragment's locationManager on every call.
 */
package io.devlight.maintab.doctor

import org.kodein.di.bindings.NoArgBindingDI

@Suppress("FunctionName")
internal fun DoctorFragmentLocationManagerProvider(fragment: DoctorFragment) = { _: NoArgBindingDI<Any> -> fragment.locationManager }
