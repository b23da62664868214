/*
 * Registers AudioSettingsViewModel with Hilt under its fully qualified class name. BindsModule
 * puts the instance into a map of ViewModel values under that key, and KeyModule adds the same
 * string to a key set. The two literals are kept identical so that the key can locate its binding.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AudioSettingsViewModel_HiltModules {
  private AudioSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into the ViewModel map under its class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio.AudioSettingsViewModel")
    public abstract ViewModel binds(AudioSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the matching key to the set gathered from every KeyModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio.AudioSettingsViewModel";
    }
  }
}
