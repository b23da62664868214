/*
 * Supplies a ResourcesManager to Dagger. get() takes a Context from the injected provider and
 * passes it to the static provideResourcesManager, which calls the ResourcesManagerModule
 * singleton.
 */
package com.quickblox.sample.conference.kotlin.presentation.resources;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourcesManagerModule_ProvideResourcesManagerFactory implements Factory<ResourcesManager> {
  private final Provider<Context> contextProvider;

  public ResourcesManagerModule_ProvideResourcesManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesManager get() {
    return provideResourcesManager(contextProvider.get());
  }

  public static ResourcesManagerModule_ProvideResourcesManagerFactory create(
      Provider<Context> contextProvider) {
    return new ResourcesManagerModule_ProvideResourcesManagerFactory(contextProvider);
  }

  public static ResourcesManager provideResourcesManager(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive a null ResourcesManager.
    return Preconditions.checkNotNullFromProvides(ResourcesManagerModule.INSTANCE.provideResourcesManager(context));
  }
}
