/*
 * Kodein TypeReference subclass capturing the CityControllerInterface type for dependency lookups.
 */
package io.devlight.main

import io.devlight.core.platform.delegate.CityControllerInterface
import org.kodein.type.TypeReference

internal class CityControllerInterfaceTypeReference : TypeReference<CityControllerInterface>()
