package io.devlight.pharmacy.medicament.detail

import io.devlight.navigation.SearchCityNavigable

import org.kodein.type.TypeReference

// Captures the generic type for Kodein lookups.
internal class SearchCityNavigableType : TypeReference<SearchCityNavigable>()
