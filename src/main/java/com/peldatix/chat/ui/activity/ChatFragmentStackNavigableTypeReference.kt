/*
 * Kodein TypeReference that captures the ChatFragmentStackNavigable type as a type token.
 */
package com.peldatix.chat.ui.activity

import io.devlight.navigation.ChatFragmentStackNavigable
import org.kodein.type.TypeReference

internal class ChatFragmentStackNavigableTypeReference : TypeReference<ChatFragmentStackNavigable>()
