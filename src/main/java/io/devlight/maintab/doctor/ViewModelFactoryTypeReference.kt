/*
 * Subclasses Kodein's TypeReference so that its ViewModelProvider.Factory type argument can be
 * read at runtime.
 */
package io.devlight.maintab.doctor

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
