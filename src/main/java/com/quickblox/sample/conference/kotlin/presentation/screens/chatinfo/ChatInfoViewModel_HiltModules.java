/*
 * Registers ChatInfoViewModel with Hilt. BindsModule adds it to a ViewModel map keyed by its fully
 * qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatInfoViewModel_HiltModules {
  private ChatInfoViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo.ChatInfoViewModel")
    public abstract ViewModel binds(ChatInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds exactly, or the set entry will match no map key.
      return "com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo.ChatInfoViewModel";
    }
  }
}
