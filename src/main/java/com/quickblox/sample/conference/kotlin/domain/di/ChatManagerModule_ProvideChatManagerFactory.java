/*
 * Assembles a ChatManager from six collaborators: the database, dialog, chat and settings
 * repositories, a resources manager and an executor. Each call to get() resolves all six providers
 * afresh, in constructor order, and forwards them to the static provideChatManager, which asks the
 * module's single INSTANCE to build the manager. The result passes through a non-null check, so a
 * module method returning null throws at once instead of handing out a null ChatManager. The
 * create method only wraps the constructor, so either one builds the same factory.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager;
import com.quickblox.sample.conference.kotlin.domain.repositories.chat.ChatRepository;
import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository;
import com.quickblox.sample.conference.kotlin.domain.repositories.dialog.DialogRepository;
import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository;
import com.quickblox.sample.conference.kotlin.executor.Executor;
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatManagerModule_ProvideChatManagerFactory implements Factory<ChatManager> {
  // Held unresolved: the provider stays unread until get(), so building this factory never
  // constructs its dependencies.
  private final Provider<DBRepository> dbRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ChatManagerModule_ProvideChatManagerFactory(Provider<DBRepository> dbRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ResourcesManager> resourcesManagerProvider, Provider<Executor> executorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.executorProvider = executorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ChatManager get() {
    // Evaluated left to right, so if one provider throws, the later ones are not queried and no
    // ChatManager is built.
    return provideChatManager(dbRepositoryProvider.get(), dialogRepositoryProvider.get(), chatRepositoryProvider.get(), resourcesManagerProvider.get(), executorProvider.get(), settingsRepositoryProvider.get());
  }

  public static ChatManagerModule_ProvideChatManagerFactory create(
      Provider<DBRepository> dbRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ResourcesManager> resourcesManagerProvider, Provider<Executor> executorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ChatManagerModule_ProvideChatManagerFactory(dbRepositoryProvider, dialogRepositoryProvider, chatRepositoryProvider, resourcesManagerProvider, executorProvider, settingsRepositoryProvider);
  }

  // Usable without any providers, by passing already-built instances straight to the module, and
  // it applies the same null check as get().
  public static ChatManager provideChatManager(DBRepository dbRepository,
      DialogRepository dialogRepository, ChatRepository chatRepository,
      ResourcesManager resourcesManager, Executor executor,
      SettingsRepository settingsRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ChatManagerModule.INSTANCE.provideChatManager(dbRepository, dialogRepository, chatRepository, resourcesManager, executor, settingsRepository));
  }
}
