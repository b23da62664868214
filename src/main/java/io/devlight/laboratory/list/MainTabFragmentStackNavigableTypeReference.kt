/*
 * Kodein type token that captures the full MainTabFragmentStackNavigable type for DI lookups.
 */
package io.devlight.laboratory.list

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

internal class MainTabFragmentStackNavigableTypeReference : TypeReference<MainTabFragmentStackNavigable>()
