/*
 * Captures the MainTabFragmentStackNavigable type for Kodein lookups needing a TypeReference.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

internal class MainTabFragmentStackNavigableType : TypeReference<MainTabFragmentStackNavigable>()
