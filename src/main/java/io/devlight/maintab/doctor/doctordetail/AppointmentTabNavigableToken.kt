/*
 * Type token letting Kodein resolve the generic AppointmentTabNavigable binding.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.type.TypeReference

internal class AppointmentTabNavigableToken : TypeReference<AppointmentTabNavigable>()
