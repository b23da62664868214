/*
 * Supplies the notificationRepository field of an already constructed FcmPushListenerServiceImpl,
 * following Dagger's MembersInjector contract. The Provider is stored at construction and queried
 * only inside injectMembers, so nothing is resolved until an instance is injected.
 */
package com.quickblox.sample.conference.kotlin.data.push;

import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmPushListenerServiceImpl_MembersInjector implements MembersInjector<FcmPushListenerServiceImpl> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public FcmPushListenerServiceImpl_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  public static MembersInjector<FcmPushListenerServiceImpl> create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new FcmPushListenerServiceImpl_MembersInjector(notificationRepositoryProvider);
  }

  @Override
  public void injectMembers(FcmPushListenerServiceImpl instance) {
    // Calls get() once per injection; whether two services share one repository depends on the
    // provider.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  public static void injectNotificationRepository(FcmPushListenerServiceImpl instance,
      NotificationRepository notificationRepository) {
    // This is a plain field write, so notificationRepository cannot be private in
    // FcmPushListenerServiceImpl.
    instance.notificationRepository = notificationRepository;
  }
}
