/*
 * Kodein type reference whose superType AuthViewModelProvider uses to resolve the ViewModel
 * factory.
 */
package io.devlight.auth

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeToken : TypeReference<ViewModelProvider.Factory>()
