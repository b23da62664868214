/*
 * Subclasses Kodein's TypeReference so that its DoctorNavigable type argument can be read at
 * runtime.
 */
package io.devlight.maintab.doctor

import io.devlight.navigation.DoctorNavigable

import org.kodein.type.TypeReference

internal class DoctorNavigableTypeReference : TypeReference<DoctorNavigable>()
