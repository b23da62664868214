/*
 * Gives Kodein a type token for looking up AppointmentTabNavigable instances.
 */
package io.devlight.appointment.doctor.create

import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.type.TypeReference

internal class AppointmentTabNavigableTypeRef : TypeReference<AppointmentTabNavigable>()
