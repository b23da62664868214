/*
 * Kodein type token for resolving CityControllerInterface from the DI container.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.delegate.CityControllerInterface

import org.kodein.type.TypeReference

internal class CityControllerInterfaceType : TypeReference<CityControllerInterface>()
