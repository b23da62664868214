/*
 * Kodein type token that carries the full Navigable type for DI lookups.
 */
package io.devlight.maintab

import io.devlight.navigation.Navigable
import org.kodein.type.TypeReference

private class NavigableTypeReference : TypeReference<Navigable>()
