/*
 * Kodein TypeReference that captures ViewModelProvider.Factory as a type token.
 */
package io.devlight.host.main

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryType : TypeReference<ViewModelProvider.Factory>()
