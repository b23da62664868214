/*
 * Captures the Navigable type as a Kodein type token.
 */
package io.devlight.maintab.doctor.list

import io.devlight.navigation.Navigable

import org.kodein.type.TypeReference

internal class NavigableTypeReference : TypeReference<Navigable>()
