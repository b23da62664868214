/*
 * Produces a PushManager from a push repository and a notification repository. The two providers
 * are kept unresolved until get(), which reads both and passes them to the static
 * providePushManager. That method calls the module's single INSTANCE and throws if it returns
 * null. The static create method and the public constructor build identical factories.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import com.quickblox.sample.conference.kotlin.domain.push.PushManager;
import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository;
import com.quickblox.sample.conference.kotlin.domain.repositories.push.PushRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushManagerModule_ProvidePushManagerFactory implements Factory<PushManager> {
  // Both provider fields are final and set at construction, so the factory cannot be rewired
  // afterwards.
  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public PushManagerModule_ProvidePushManagerFactory(
      Provider<PushRepository> pushRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public PushManager get() {
    return providePushManager(pushRepositoryProvider.get(), notificationRepositoryProvider.get());
  }

  public static PushManagerModule_ProvidePushManagerFactory create(
      Provider<PushRepository> pushRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new PushManagerModule_ProvidePushManagerFactory(pushRepositoryProvider, notificationRepositoryProvider);
  }

  public static PushManager providePushManager(PushRepository pushRepository,
      NotificationRepository notificationRepository) {
    // A null from the module surfaces here as a NullPointerException, not at the later point where
    // the PushManager is used.
    return Preconditions.checkNotNullFromProvides(PushManagerModule.INSTANCE.providePushManager(pushRepository, notificationRepository));
  }
}
