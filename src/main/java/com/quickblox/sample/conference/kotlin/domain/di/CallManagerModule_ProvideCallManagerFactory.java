/*
 * Builds a CallManager on demand for the dependency-injection graph. The three providers are
 * stored at construction but not read until get(), which pulls a context, a resources manager and
 * a call repository and hands them to the static provideCallManager. That method delegates to the
 * module's single INSTANCE and rejects a null result, so a module that returns null fails at the
 * point of injection rather than later.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.call.CallManager;
import com.quickblox.sample.conference.kotlin.domain.repositories.call.CallRepository;
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CallManagerModule_ProvideCallManagerFactory implements Factory<CallManager> {
  // Read on every get() call, because this factory caches no value.
  private final Provider<Context> contextProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<CallRepository> callRepositoryProvider;

  public CallManagerModule_ProvideCallManagerFactory(Provider<Context> contextProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<CallRepository> callRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.callRepositoryProvider = callRepositoryProvider;
  }

  @Override
  public CallManager get() {
    // Arguments are fetched in parameter order, so an exception from the context provider stops
    // the other two providers from being queried.
    return provideCallManager(contextProvider.get(), resourcesManagerProvider.get(), callRepositoryProvider.get());
  }

  public static CallManagerModule_ProvideCallManagerFactory create(
      Provider<Context> contextProvider, Provider<ResourcesManager> resourcesManagerProvider,
      Provider<CallRepository> callRepositoryProvider) {
    return new CallManagerModule_ProvideCallManagerFactory(contextProvider, resourcesManagerProvider, callRepositoryProvider);
  }

  public static CallManager provideCallManager(Context context,
      ResourcesManager resourcesManager, CallRepository callRepository) {
    return Preconditions.checkNotNullFromProvides(CallManagerModule.INSTANCE.provideCallManager(context, resourcesManager, callRepository));
  }
}
