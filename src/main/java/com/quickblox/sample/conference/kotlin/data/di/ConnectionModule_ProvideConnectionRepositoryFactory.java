/*
 * Builds a ConnectionRepository for the graph. Each get() takes the current Context from the
 * wrapped provider and routes it through the static provideConnectionRepository, which delegates
 * to the module's INSTANCE. Generated code can also skip the factory and call that static method
 * with its own Context.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.repositories.connection.ConnectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideConnectionRepositoryFactory implements Factory<ConnectionRepository> {
    /**
     * Held as a provider rather than a Context, so resolving the Context is deferred until get()
     * actually runs.
     */
    private final Provider<Context> contextProvider;

    public ConnectionModule_ProvideConnectionRepositoryFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public ConnectionRepository get() {
        return provideConnectionRepository(this.contextProvider.get());
    }

    public static ConnectionModule_ProvideConnectionRepositoryFactory create(Provider<Context> provider) {
        return new ConnectionModule_ProvideConnectionRepositoryFactory(provider);
    }

    public static ConnectionRepository provideConnectionRepository(Context context) {
        // Fails with a NullPointerException if the module returns null, keeping the non-null
        // contract of the binding.
        return Preconditions.checkNotNullFromProvides(ConnectionModule.INSTANCE.provideConnectionRepository(context));
    }
}
