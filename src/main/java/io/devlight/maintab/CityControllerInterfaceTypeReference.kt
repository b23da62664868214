/*
 * Kodein type token that carries the full CityControllerInterface type for DI lookups.
 */
package io.devlight.maintab

import io.devlight.core.platform.delegate.CityControllerInterface
import org.kodein.type.TypeReference

private class CityControllerInterfaceTypeReference : TypeReference<CityControllerInterface>()
