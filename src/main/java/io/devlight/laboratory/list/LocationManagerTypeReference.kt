/*
 * Separate Kodein type token carrying the same location manager type.
 */
package io.devlight.laboratory.list

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class LocationManagerTypeReference : TypeReference<LocationManager>()
