package io.devlight.pharmacy.medicament.detail

import io.devlight.navigation.MedicamentNavigable

import org.kodein.type.TypeReference

// Captures the generic type for Kodein lookups.
internal class MedicamentNavigableType : TypeReference<MedicamentNavigable>()
