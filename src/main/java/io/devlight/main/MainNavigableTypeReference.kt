/*
 * Kodein TypeReference subclass capturing the MainNavigable type for dependency lookups.
 */
package io.devlight.main

import io.devlight.navigation.MainNavigable
import org.kodein.type.TypeReference

internal class MainNavigableTypeReference : TypeReference<MainNavigable>()
