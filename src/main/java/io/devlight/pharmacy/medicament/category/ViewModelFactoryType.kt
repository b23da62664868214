/*
 * Captures the ViewModelProvider.Factory type for Kodein lookups needing a TypeReference.
 */
package io.devlight.pharmacy.medicament.category

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryType : TypeReference<ViewModelProvider.Factory>()
