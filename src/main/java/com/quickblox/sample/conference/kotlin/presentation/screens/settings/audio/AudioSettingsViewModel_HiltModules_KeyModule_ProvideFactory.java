/*
 * Hands the AudioSettingsViewModel key string to Dagger through a stateless Factory. get() and the
 * static provide() both forward to KeyModule.provide(). create() returns one lazily built shared
 * instance.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AudioSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on first access, which creates the lone instance. A shared instance
    // is enough because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides rejects a null return from KeyModule.provide() by throwing, so no
    // null key is added to the set.
    return Preconditions.checkNotNullFromProvides(AudioSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AudioSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
