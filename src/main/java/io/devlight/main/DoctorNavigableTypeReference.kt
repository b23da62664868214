/*
 * Kodein type token that carries the generic DoctorNavigable type at runtime.
 */
package io.devlight.main

import io.devlight.navigation.DoctorNavigable
import org.kodein.type.TypeReference

internal class DoctorNavigableTypeReference : TypeReference<DoctorNavigable>()
