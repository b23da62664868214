package io.devlight.pharmacy.medicament.detail

import io.devlight.navigation.DeliveryNavigable

import org.kodein.type.TypeReference

// Captures the generic type for Kodein lookups.
internal class DeliveryNavigableType : TypeReference<DeliveryNavigable>()
