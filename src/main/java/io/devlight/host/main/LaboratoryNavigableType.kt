/*
 * Kodein TypeReference that captures LaboratoryNavigable as a type token.
 */
package io.devlight.host.main

import io.devlight.navigation.LaboratoryNavigable

import org.kodein.type.TypeReference

private class LaboratoryNavigableType : TypeReference<LaboratoryNavigable>()
