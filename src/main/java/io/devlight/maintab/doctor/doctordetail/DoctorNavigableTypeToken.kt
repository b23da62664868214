/*
 * Captures DoctorNavigable as a generic type token for Kodein lookups.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.navigation.DoctorNavigable

import org.kodein.type.TypeReference

internal class DoctorNavigableTypeToken : TypeReference<DoctorNavigable>()
