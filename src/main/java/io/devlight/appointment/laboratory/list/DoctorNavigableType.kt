/*
 * Kodein type token for resolving DoctorNavigable from the DI container.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.navigation.DoctorNavigable

import org.kodein.type.TypeReference

internal class DoctorNavigableType : TypeReference<DoctorNavigable>()
