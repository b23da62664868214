/*
 * Kodein type token carrying the LaboratoryNavigable type at runtime for lookups.
 */
package io.devlight.main

import io.devlight.navigation.LaboratoryNavigable
import org.kodein.type.TypeReference

internal class LaboratoryNavigableTypeReference : TypeReference<LaboratoryNavigable>()
