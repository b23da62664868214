/*
 * Registers SearchUserViewModel with Hilt. BindsModule puts the instance into a map of ViewModel
 * values keyed by the fully qualified class name. KeyModule adds that same name to a set of keys.
 * If either literal is edited alone, the key in the set stops matching its map entry.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.searchusers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchUserViewModel_HiltModules {
  private SearchUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The instance maps to ViewModel under its class-name key, with no provider method written by
     * hand.
     */
    @Binds
    @IntoMap
    @StringKey("com.quickblox.sample.conference.kotlin.presentation.screens.searchusers.SearchUserViewModel")
    public abstract ViewModel binds(SearchUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this view model's key to the shared string set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.quickblox.sample.conference.kotlin.presentation.screens.searchusers.SearchUserViewModel";
    }
  }
}
