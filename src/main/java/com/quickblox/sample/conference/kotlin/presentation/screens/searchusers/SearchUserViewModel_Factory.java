/*
 * Creates SearchUserViewModel for Dagger from a UserManager provider and a ChatManager provider.
 * The providers are stored at construction and only resolved inside get(). get() forwards the
 * resolved managers to newInstance, which invokes the constructor directly.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.searchusers;

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager;
import com.quickblox.sample.conference.kotlin.domain.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUserViewModel_Factory implements Factory<SearchUserViewModel> {
  private final Provider<UserManager> userManagerProvider;

  /**
   * ChatManager source, resolved on each get() and never cached by this factory.
   */
  private final Provider<ChatManager> chatManagerProvider;

  public SearchUserViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public SearchUserViewModel get() {
    // A new SearchUserViewModel is built on every call. UserManager is obtained first, then
    // ChatManager, following argument order.
    return newInstance(userManagerProvider.get(), chatManagerProvider.get());
  }

  /**
   * Static construction helper that wraps the providers without resolving them.
   */
  public static SearchUserViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new SearchUserViewModel_Factory(userManagerProvider, chatManagerProvider);
  }

  /**
   * Bypasses providers for callers that already have both managers.
   */
  public static SearchUserViewModel newInstance(UserManager userManager, ChatManager chatManager) {
    return new SearchUserViewModel(userManager, chatManager);
  }
}
