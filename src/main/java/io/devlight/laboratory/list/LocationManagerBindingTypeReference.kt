/*
 * Kodein type token for the location manager, as its own subclass.
 */
package io.devlight.laboratory.list

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class LocationManagerBindingTypeReference : TypeReference<LocationManager>()
