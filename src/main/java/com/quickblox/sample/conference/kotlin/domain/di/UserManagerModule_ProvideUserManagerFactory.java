/*
 * Builds a UserManager from a user repository, the database repository, an executor and the
 * settings repository. The factory only stores the four providers. On each call, get() resolves
 * them in that order and passes them to the static provideUserManager, which hands the work to the
 * module's single INSTANCE. The precondition check turns a null from the module into an immediate
 * NullPointerException. Repeated get() calls invoke the module again each time, so this factory on
 * its own keeps no instance between calls.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository;
import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository;
import com.quickblox.sample.conference.kotlin.domain.repositories.user.UserRepository;
import com.quickblox.sample.conference.kotlin.domain.user.UserManager;
import com.quickblox.sample.conference.kotlin.executor.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserManagerModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DBRepository> dbRepositoryProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public UserManagerModule_ProvideUserManagerFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DBRepository> dbRepositoryProvider, Provider<Executor> executorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.executorProvider = executorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public UserManager get() {
    // Arguments are evaluated left to right, so a throw from the user repository provider means
    // the other three are never queried.
    return provideUserManager(userRepositoryProvider.get(), dbRepositoryProvider.get(), executorProvider.get(), settingsRepositoryProvider.get());
  }

  public static UserManagerModule_ProvideUserManagerFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DBRepository> dbRepositoryProvider, Provider<Executor> executorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new UserManagerModule_ProvideUserManagerFactory(userRepositoryProvider, dbRepositoryProvider, executorProvider, settingsRepositoryProvider);
  }

  // Direct entry point for callers holding ready instances, with the same delegation and null
  // check as get().
  public static UserManager provideUserManager(UserRepository userRepository,
      DBRepository dbRepository, Executor executor, SettingsRepository settingsRepository) {
    return Preconditions.checkNotNullFromProvides(UserManagerModule.INSTANCE.provideUserManager(userRepository, dbRepository, executor, settingsRepository));
  }
}
