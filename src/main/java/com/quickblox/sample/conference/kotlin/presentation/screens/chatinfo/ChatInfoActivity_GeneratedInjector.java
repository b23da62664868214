/*
 * Declares the hook through which Hilt injects a ChatInfoActivity.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo;

public interface ChatInfoActivity_GeneratedInjector {
  void injectChatInfoActivity(ChatInfoActivity chatInfoActivity);
}
