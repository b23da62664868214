package io.devlight.laboratory.list

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

/**
 * Keeps ViewModelProvider.Factory as a runtime type for Kodein lookups.
 */
class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
