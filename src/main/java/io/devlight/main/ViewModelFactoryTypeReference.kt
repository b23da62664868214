/*
 * Kodein type token for looking up the ViewModelProvider.Factory binding.
 */
package io.devlight.main

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
