/*
 * Supplies the NewChatViewModel key string to Dagger through a stateless Factory. get() and the
 * static provide() both delegate to KeyModule.provide(), and create() hands out a single shared
 * instance.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so one instance serves every caller. InstanceHolder creates it
    // when that class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so the key set never
    // gets a null entry.
    return Preconditions.checkNotNullFromProvides(NewChatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
