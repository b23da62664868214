/*
 * Subclasses Kodein's TypeReference so that AppointmentTabNavigable is kept as a runtime type
 * token.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.type.TypeReference

internal class AppointmentTabNavigableType : TypeReference<AppointmentTabNavigable>()
