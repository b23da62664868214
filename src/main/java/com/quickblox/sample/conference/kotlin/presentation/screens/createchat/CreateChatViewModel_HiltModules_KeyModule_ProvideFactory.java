/*
 * Exposes the KeyModule's class-name string as a Dagger Factory. Both get() and the static
 * provide() return that string after a null check.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads only on first use, which creates one shared stateless instance that
    // every later call reuses.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateChatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
