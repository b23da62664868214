/*
 * Subclasses Kodein's TypeReference so that its MainTabFragmentStackNavigable type argument can be
 * read at runtime.
 */
package io.devlight.maintab.doctor

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

internal class MainTabFragmentStackNavigableTypeReference : TypeReference<MainTabFragmentStackNavigable>()
