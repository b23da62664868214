/*
 * Supplies a CallRepository to the dependency graph. get() pulls a Context from the injected
 * provider and passes it to the module's provideCallRepository. The static create and
 * provideCallRepository methods let component code either keep a factory or call the module
 * directly.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.repositories.call.CallRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallRepositoryModule_ProvideCallRepositoryFactory implements Factory<CallRepository> {
    /**
     * Read on every get() call, so the Context is fetched fresh each time rather than stored by
     * this factory.
     */
    private final Provider<Context> contextProvider;

    public CallRepositoryModule_ProvideCallRepositoryFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public CallRepository get() {
        return provideCallRepository(this.contextProvider.get());
    }

    public static CallRepositoryModule_ProvideCallRepositoryFactory create(Provider<Context> provider) {
        return new CallRepositoryModule_ProvideCallRepositoryFactory(provider);
    }

    public static CallRepository provideCallRepository(Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module hands back null, so
        // a null repository never reaches the graph.
        return Preconditions.checkNotNullFromProvides(CallRepositoryModule.INSTANCE.provideCallRepository(context));
    }
}
