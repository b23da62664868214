/*
 * Supplies a SettingsManager built from one settings repository. Each get() reads the provider and
 * forwards the repository to the static provideSettingsManager, which asks the module's single
 * INSTANCE for the manager and throws a NullPointerException if it returns null.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository;
import com.quickblox.sample.conference.kotlin.domain.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsManagerModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  // Left unresolved at construction, so creating the factory does not touch the repository.
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsManagerModule_ProvideSettingsManagerFactory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsManager get() {
    return provideSettingsManager(settingsRepositoryProvider.get());
  }

  public static SettingsManagerModule_ProvideSettingsManagerFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsManagerModule_ProvideSettingsManagerFactory(settingsRepositoryProvider);
  }

  public static SettingsManager provideSettingsManager(SettingsRepository settingsRepository) {
    // This is the same path get() uses, and it is also open to direct calls with a ready
    // repository.
    return Preconditions.checkNotNullFromProvides(SettingsManagerModule.INSTANCE.provideSettingsManager(settingsRepository));
  }
}
