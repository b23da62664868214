/*
 * Kodein type token that carries the full MainTabFragmentStackNavigable type for DI lookups.
 */
package io.devlight.maintab

import io.devlight.navigation.MainTabFragmentStackNavigable
import org.kodein.type.TypeReference

private class MainTabFragmentStackNavigableTypeReference : TypeReference<MainTabFragmentStackNavigable>()
