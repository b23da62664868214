package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

// Captures the generic type for Kodein lookups.
internal class ViewModelFactoryType : TypeReference<ViewModelProvider.Factory>()
