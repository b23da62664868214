/*
 * Builds CreateChatViewModel instances for Dagger. The two providers are stored at construction.
 * Each get() call asks both providers for their current value and passes the results to
 * newInstance, so this class caches no view model itself.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat;

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager;
import com.quickblox.sample.conference.kotlin.domain.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChatViewModel_Factory implements Factory<CreateChatViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  public CreateChatViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public CreateChatViewModel get() {
    // UserManager is fetched before ChatManager, matching the order of the constructor's
    // parameters.
    return newInstance(userManagerProvider.get(), chatManagerProvider.get());
  }

  public static CreateChatViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new CreateChatViewModel_Factory(userManagerProvider, chatManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory instance.
   */
  public static CreateChatViewModel newInstance(UserManager userManager, ChatManager chatManager) {
    return new CreateChatViewModel(userManager, chatManager);
  }
}
