package io.devlight.maintab.consultation.list

import io.devlight.navigation.Navigable

import org.kodein.type.TypeReference

/**
 * [TypeReference] through which [Navigable] will be retrieved via
 * Kodein's `instance()` property delegate.
 * */
internal class NavigableType : TypeReference<Navigable>()
