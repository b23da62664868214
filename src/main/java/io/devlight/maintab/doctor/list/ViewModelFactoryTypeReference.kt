/*
 * Captures the ViewModelProvider.Factory type as a Kodein type token.
 */
package io.devlight.maintab.doctor.list

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
