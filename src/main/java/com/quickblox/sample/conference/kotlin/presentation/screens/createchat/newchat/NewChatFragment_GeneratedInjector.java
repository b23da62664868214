/*
 * Declares the one method a component implements to supply NewChatFragment with its dependencies.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat;

public interface NewChatFragment_GeneratedInjector {
  void injectNewChatFragment(NewChatFragment newChatFragment);
}
