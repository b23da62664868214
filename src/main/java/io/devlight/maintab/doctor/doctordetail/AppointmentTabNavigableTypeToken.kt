/*
 * Captures AppointmentTabNavigable as a generic type token for Kodein DI lookups.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.type.TypeReference

internal class AppointmentTabNavigableTypeToken : TypeReference<AppointmentTabNavigable>()
