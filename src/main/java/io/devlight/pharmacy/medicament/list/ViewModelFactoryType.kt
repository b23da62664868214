/*
 * Kodein type token that keeps the ViewModelProvider.Factory type at runtime.
 */
package io.devlight.pharmacy.medicament.list

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryType : TypeReference<ViewModelProvider.Factory>()
