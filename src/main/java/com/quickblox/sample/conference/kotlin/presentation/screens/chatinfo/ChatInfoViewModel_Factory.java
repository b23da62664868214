/*
 * Builds ChatInfoViewModel instances for Dagger from three stored providers: UserManager,
 * ChatManager and DBRepository. Each get() call pulls one value from every provider and hands the
 * three to newInstance. The factory holds no other state and caches no view model.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo;

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager;
import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository;
import com.quickblox.sample.conference.kotlin.domain.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatInfoViewModel_Factory implements Factory<ChatInfoViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<DBRepository> dbRepositoryProvider;

  public ChatInfoViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider, Provider<DBRepository> dbRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
  }

  @Override
  public ChatInfoViewModel get() {
    // Providers are read in constructor-parameter order: users, then chat, then database
    // repository. Reordering these arguments would pass mismatched types and fail to compile.
    return newInstance(userManagerProvider.get(), chatManagerProvider.get(), dbRepositoryProvider.get());
  }

  public static ChatInfoViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider, Provider<DBRepository> dbRepositoryProvider) {
    return new ChatInfoViewModel_Factory(userManagerProvider, chatManagerProvider, dbRepositoryProvider);
  }

  /**
   * Static, so a caller that already has all three dependencies can build the view model directly
   * without creating a factory.
   */
  public static ChatInfoViewModel newInstance(UserManager userManager, ChatManager chatManager,
      DBRepository dbRepository) {
    return new ChatInfoViewModel(userManager, chatManager, dbRepository);
  }
}
