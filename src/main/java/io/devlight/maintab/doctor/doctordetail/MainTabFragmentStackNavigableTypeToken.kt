/*
 * Captures MainTabFragmentStackNavigable as a generic type token for Kodein DI lookups.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

internal class MainTabFragmentStackNavigableTypeToken : TypeReference<MainTabFragmentStackNavigable>()
