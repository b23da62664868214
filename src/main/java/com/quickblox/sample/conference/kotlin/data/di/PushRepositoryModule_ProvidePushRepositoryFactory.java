/*
 * Supplies a PushRepository to the graph from a Context. get() reads the Context provider and
 * calls the static providePushRepository, which passes it to the module's INSTANCE; component code
 * may also use that static method directly when it has a Context in hand.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.repositories.push.PushRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushRepositoryModule_ProvidePushRepositoryFactory implements Factory<PushRepository> {
    /**
     * Resolved anew on every get(), since the factory stores only the provider and never the
     * Context.
     */
    private final Provider<Context> contextProvider;

    public PushRepositoryModule_ProvidePushRepositoryFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public PushRepository get() {
        return providePushRepository(this.contextProvider.get());
    }

    public static PushRepositoryModule_ProvidePushRepositoryFactory create(Provider<Context> provider) {
        return new PushRepositoryModule_ProvidePushRepositoryFactory(provider);
    }

    public static PushRepository providePushRepository(Context context) {
        // Throws a NullPointerException when the module returns null, instead of handing null to
        // the graph.
        return Preconditions.checkNotNullFromProvides(PushRepositoryModule.INSTANCE.providePushRepository(context));
    }
}
