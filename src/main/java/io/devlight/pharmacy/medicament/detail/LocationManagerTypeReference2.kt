/*
 * Captures LocationManager as a Kodein type token for dependency lookup.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.location.LocationManager
import org.kodein.type.TypeReference

internal class LocationManagerTypeReference2 : TypeReference<LocationManager>()
