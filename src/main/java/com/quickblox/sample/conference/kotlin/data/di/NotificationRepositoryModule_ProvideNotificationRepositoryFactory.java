/*
 * Builds a NotificationRepository from two dependencies, a Context and a ResourcesManager. get()
 * resolves both providers, Context first, then ResourcesManager, and passes them in that order to
 * the static provideNotificationRepository, which forwards them to the module's INSTANCE and
 * null-checks the result. create wraps a matching pair of providers in a new factory.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository;
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationRepositoryModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
    private final Provider<Context> contextProvider;
    /**
     * Kept as a provider so the ResourcesManager is resolved on each get() call, alongside the
     * Context.
     */
    private final Provider<ResourcesManager> resourcesManagerProvider;

    /**
     * The two providers must be given in this order; swapping them would not compile, because
     * their type arguments differ.
     */
    public NotificationRepositoryModule_ProvideNotificationRepositoryFactory(Provider<Context> provider, Provider<ResourcesManager> provider2) {
        this.contextProvider = provider;
        this.resourcesManagerProvider = provider2;
    }

    @Override // javax.inject.Provider
    public NotificationRepository get() {
        return provideNotificationRepository(this.contextProvider.get(), this.resourcesManagerProvider.get());
    }

    public static NotificationRepositoryModule_ProvideNotificationRepositoryFactory create(Provider<Context> provider, Provider<ResourcesManager> provider2) {
        return new NotificationRepositoryModule_ProvideNotificationRepositoryFactory(provider, provider2);
    }

    public static NotificationRepository provideNotificationRepository(Context context, ResourcesManager resourcesManager) {
        // A null repository from the module is turned into a NullPointerException, so callers can
        // rely on a non-null value.
        return Preconditions.checkNotNullFromProvides(NotificationRepositoryModule.INSTANCE.provideNotificationRepository(context, resourcesManager));
    }
}
