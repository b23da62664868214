/*
 * Kodein type token that carries the full SearchCityNavigable type for DI lookups.
 */
package io.devlight.maintab

import io.devlight.navigation.SearchCityNavigable
import org.kodein.type.TypeReference

private class SearchCityNavigableTypeReference : TypeReference<SearchCityNavigable>()
