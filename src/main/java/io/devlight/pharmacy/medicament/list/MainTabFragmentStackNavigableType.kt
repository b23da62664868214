/*
 * Kodein type token that keeps the MainTabFragmentStackNavigable type at runtime.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

internal class MainTabFragmentStackNavigableType : TypeReference<MainTabFragmentStackNavigable>()
