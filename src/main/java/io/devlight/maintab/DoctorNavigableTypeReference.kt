/*
 * Kodein type token that carries the full DoctorNavigable type for DI lookups.
 */
package io.devlight.maintab

import io.devlight.navigation.DoctorNavigable
import org.kodein.type.TypeReference

private class DoctorNavigableTypeReference : TypeReference<DoctorNavigable>()
