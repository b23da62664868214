/*
 * Builds NewChatViewModel instances for Dagger. The constructor stores a UserManager provider
 * without resolving it. Each get() then asks that provider for a manager and passes it to
 * newInstance, which calls the view model constructor.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat;

import com.quickblox.sample.conference.kotlin.domain.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewChatViewModel_Factory implements Factory<NewChatViewModel> {
  private final Provider<UserManager> userManagerProvider;

  public NewChatViewModel_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public NewChatViewModel get() {
    // Each call creates a new view model. Whether the UserManager it receives is shared depends on
    // the scope behind the provider.
    return newInstance(userManagerProvider.get());
  }

  public static NewChatViewModel_Factory create(Provider<UserManager> userManagerProvider) {
    return new NewChatViewModel_Factory(userManagerProvider);
  }

  /**
   * Static route for callers that already hold a UserManager and need no provider.
   */
  public static NewChatViewModel newInstance(UserManager userManager) {
    return new NewChatViewModel(userManager);
  }
}
