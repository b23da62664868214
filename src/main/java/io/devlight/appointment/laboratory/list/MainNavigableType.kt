/*
 * Kodein type token for resolving MainNavigable from the DI container.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.navigation.MainNavigable

import org.kodein.type.TypeReference

internal class MainNavigableType : TypeReference<MainNavigable>()
