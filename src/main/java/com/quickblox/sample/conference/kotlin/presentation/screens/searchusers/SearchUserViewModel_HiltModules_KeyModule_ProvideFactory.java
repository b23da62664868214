/*
 * Exposes the SearchUserViewModel key string to Dagger through a stateless Factory. Both get() and
 * the static provide() call KeyModule.provide(). create() returns a single instance that is
 * created lazily.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.searchusers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Class loading of InstanceHolder creates the singleton on first use. Sharing is possible
    // because the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of letting a null key from the @Provides method reach the set.
    return Preconditions.checkNotNullFromProvides(SearchUserViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SearchUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
