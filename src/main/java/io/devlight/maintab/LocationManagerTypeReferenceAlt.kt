/*
 * A second Kodein type token for LocationManager, built the same way.
 */
package io.devlight.maintab

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class LocationManagerTypeReferenceAlt : TypeReference<LocationManager>()
