/*
 * Kodein type token that captures ViewModelProvider.Factory for DI lookups.
 */
package io.devlight.laboratory.list

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
