package io.devlight.maintab.consultation.list

import io.devlight.navigation.MainNavigable

import org.kodein.type.TypeReference

/**
 * [TypeReference] through which [MainNavigable] will be retrieved via
 * Kodein's `instance()` property delegate.
 * */
internal class MainNavigableType : TypeReference<MainNavigable>()
