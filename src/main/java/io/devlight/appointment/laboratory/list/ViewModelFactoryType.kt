/*
 * Kodein type token for resolving ViewModelProvider.Factory from the DI container.
 */
package io.devlight.appointment.laboratory.list

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryType : TypeReference<ViewModelProvider.Factory>()
