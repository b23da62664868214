/*
 * Kodein type token that carries the full ViewModelProvider.Factory type for DI lookups.
 */
package io.devlight.maintab

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

private class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
