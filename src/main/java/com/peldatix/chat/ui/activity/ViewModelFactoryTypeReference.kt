/*
 * Kodein TypeReference that captures the ViewModelProvider.Factory type as a type token.
 */
package com.peldatix.chat.ui.activity

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
