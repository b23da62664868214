/*
 * Captures the full LocationManager type for Kodein type-based lookups.
 */
package io.devlight.maintab

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class LocationManagerTypeReference : TypeReference<LocationManager>()
