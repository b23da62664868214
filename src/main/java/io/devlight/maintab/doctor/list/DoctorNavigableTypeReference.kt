/*
 * Captures the DoctorNavigable type as a Kodein type token.
 */
package io.devlight.maintab.doctor.list

import io.devlight.navigation.DoctorNavigable

import org.kodein.type.TypeReference

internal class DoctorNavigableTypeReference : TypeReference<DoctorNavigable>()
