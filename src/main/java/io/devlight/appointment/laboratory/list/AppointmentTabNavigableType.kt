/*
 * Kodein type token for resolving AppointmentTabNavigable from the DI container.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.type.TypeReference

internal class AppointmentTabNavigableType : TypeReference<AppointmentTabNavigable>()
