/*
 * Captures the SearchCityNavigable type for Kodein lookups needing a TypeReference.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.navigation.SearchCityNavigable

import org.kodein.type.TypeReference

internal class SearchCityNavigableType : TypeReference<SearchCityNavigable>()
