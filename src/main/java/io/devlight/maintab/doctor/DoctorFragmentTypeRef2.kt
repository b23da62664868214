/*
 * A second Kodein TypeReference subclass, for the same LocationManager type as
 * DoctorFragmentTypeRef1.
 */
package io.devlight.maintab.doctor

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class DoctorFragmentTypeRef2 : TypeReference<LocationManager>()
