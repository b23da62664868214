package io.devlight.maintab.consultation.list

import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.type.TypeReference

/**
 * [TypeReference] through which [MainTabFragmentStackNavigable] will be retrieved via
 * Kodein's `instance()` property delegate.
 * */
internal class MainTabFragmentStackNavigableType : TypeReference<MainTabFragmentStackNavigable>()
