/*
 * Kodein TypeReference that captures MainTabFragmentStackNavigable as a type token.
 */
package io.devlight.host.main

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

private class MainTabFragmentStackNavigableInstanceType :
    TypeReference<MainTabFragmentStackNavigable>()
