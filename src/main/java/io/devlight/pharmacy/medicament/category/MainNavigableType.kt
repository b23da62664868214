/*
 * Captures the MainNavigable type for Kodein lookups needing a TypeReference.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.navigation.MainNavigable

import org.kodein.type.TypeReference

internal class MainNavigableType : TypeReference<MainNavigable>()
