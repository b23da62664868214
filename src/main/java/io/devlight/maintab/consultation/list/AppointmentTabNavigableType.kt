package io.devlight.maintab.consultation.list

import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.type.TypeReference

/**
 * [TypeReference] through which [AppointmentTabNavigable] will be retrieved via
 * Kodein's `instance()` property delegate.
 * */
internal class AppointmentTabNavigableType : TypeReference<AppointmentTabNavigable>()
