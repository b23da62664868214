/*
 * A Kodein type token naming LocationManager for dependency lookup.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class LocationManagerTypeReference3 : TypeReference<LocationManager>()
