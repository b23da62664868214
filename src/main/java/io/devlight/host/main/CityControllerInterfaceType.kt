/*
 * Kodein TypeReference that captures CityControllerInterface as a type token.
 */
package io.devlight.host.main

import io.devlight.core.platform.delegate.CityControllerInterface

import org.kodein.type.TypeReference

private class CityControllerInterfaceType : TypeReference<CityControllerInterface>()
