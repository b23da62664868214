/*
 * Captures the AppointmentTabNavigable type as a Kodein type token.
 */
package io.devlight.maintab.doctor.list

import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.type.TypeReference

internal class AppointmentTabNavigableTypeReference : TypeReference<AppointmentTabNavigable>()
