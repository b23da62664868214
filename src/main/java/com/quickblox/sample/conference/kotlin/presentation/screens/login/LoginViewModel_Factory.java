/*
 * Constructs LoginViewModel for Dagger from two providers held in final fields, one for
 * UserManager and one for ChatManager. create() only wraps the providers. get() resolves both and
 * hands the results to newInstance, which calls the constructor.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.login;

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager;
import com.quickblox.sample.conference.kotlin.domain.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserManager> userManagerProvider;

  /**
   * Kept as a Provider so the ChatManager is fetched on each get(), not when the factory is built.
   */
  private final Provider<ChatManager> chatManagerProvider;

  public LoginViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Java evaluates arguments left to right, so UserManager is resolved before ChatManager. This
    // order matches the constructor's parameter order.
    return newInstance(userManagerProvider.get(), chatManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new LoginViewModel_Factory(userManagerProvider, chatManagerProvider);
  }

  /**
   * Lets callers that already hold both managers build the view model without providers.
   */
  public static LoginViewModel newInstance(UserManager userManager, ChatManager chatManager) {
    return new LoginViewModel(userManager, chatManager);
  }
}
