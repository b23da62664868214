/*
 * Declares the hook through which Hilt injects a CreateChatActivity.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat;

public interface CreateChatActivity_GeneratedInjector {
  void injectCreateChatActivity(CreateChatActivity createChatActivity);
}
