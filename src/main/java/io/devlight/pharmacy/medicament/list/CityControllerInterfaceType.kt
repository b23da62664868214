/*
 * Kodein type token that keeps the CityControllerInterface type at runtime.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.core.platform.delegate.CityControllerInterface

import org.kodein.type.TypeReference

internal class CityControllerInterfaceType : TypeReference<CityControllerInterface>()
