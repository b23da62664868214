/*
 * Subclasses Kodein's TypeReference so that its AppointmentTabNavigable type argument can be read
 * at runtime.
 */
package io.devlight.maintab.doctor

import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.type.TypeReference

internal class AppointmentTabNavigableTypeReference : TypeReference<AppointmentTabNavigable>()
