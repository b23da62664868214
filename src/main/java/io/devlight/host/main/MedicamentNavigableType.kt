/*
 * Kodein TypeReference that captures MedicamentNavigable as a type token.
 */
package io.devlight.host.main

import io.devlight.navigation.MedicamentNavigable

import org.kodein.type.TypeReference

private class MedicamentNavigableType : TypeReference<MedicamentNavigable>()
