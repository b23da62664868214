/*
 * Kodein type token for resolving Navigable from the DI container.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.navigation.Navigable

import org.kodein.type.TypeReference

internal class NavigableType : TypeReference<Navigable>()
