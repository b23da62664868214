/*
 * Captures the MedicamentNavigable type for Kodein lookups needing a TypeReference.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.navigation.MedicamentNavigable

import org.kodein.type.TypeReference

internal class MedicamentNavigableType : TypeReference<MedicamentNavigable>()
