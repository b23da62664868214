/*
 * Registers NewChatViewModel with Hilt under its fully qualified class name. BindsModule adds the
 * instance to a map of ViewModel entries keyed by that string, and KeyModule adds the same string
 * to a set of keys. The two literals are identical, so a lookup through the key set reaches the
 * map entry.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewChatViewModel_HiltModules {
  private NewChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map value, so no separate provider method is
     * needed.
     */
    @Binds
    @IntoMap
    @StringKey("com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat.NewChatViewModel")
    public abstract ViewModel binds(NewChatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes this screen's key to a set shared with other view models' KeyModules.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat.NewChatViewModel";
    }
  }
}
