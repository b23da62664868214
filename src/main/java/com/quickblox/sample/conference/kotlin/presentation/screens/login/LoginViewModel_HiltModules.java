/*
 * Registers LoginViewModel with Hilt by its fully qualified class name. BindsModule contributes
 * the instance to a ViewModel map under that key, and KeyModule adds the same string to a key set.
 * Both literals must match for the key to lead to its binding.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds LoginViewModel as a ViewModel map value keyed by its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.quickblox.sample.conference.kotlin.presentation.screens.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.quickblox.sample.conference.kotlin.presentation.screens.login.LoginViewModel";
    }
  }
}
