/*
 * Kodein type token that keeps the MainNavigable type at runtime.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.navigation.MainNavigable

import org.kodein.type.TypeReference

internal class MainNavigableType : TypeReference<MainNavigable>()
