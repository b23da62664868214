/*
 * Kodein type reference that captures the LocationManager type for typed lookups.
 */
package io.devlight.maintab.doctor

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class DoctorFragmentTypeRef1 : TypeReference<LocationManager>()
