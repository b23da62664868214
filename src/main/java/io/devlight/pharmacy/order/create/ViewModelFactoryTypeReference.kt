/*
 * Keeps the ViewModelProvider.Factory type through its superclass for Kodein type tokens.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
