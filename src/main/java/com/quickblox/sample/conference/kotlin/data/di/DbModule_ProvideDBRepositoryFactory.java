/*
 * Produces a DBRepository from a Context. The Context is fetched from the injected provider at
 * each get() and handed to the module's INSTANCE through the static provideDBRepository, which
 * also serves callers that already hold a Context.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDBRepositoryFactory implements Factory<DBRepository> {
    /**
     * Supplies the Context at every get(); this factory keeps no repository of its own.
     */
    private final Provider<Context> contextProvider;

    public DbModule_ProvideDBRepositoryFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public DBRepository get() {
        return provideDBRepository(this.contextProvider.get());
    }

    public static DbModule_ProvideDBRepositoryFactory create(Provider<Context> provider) {
        return new DbModule_ProvideDBRepositoryFactory(provider);
    }

    public static DBRepository provideDBRepository(Context context) {
        // A null from the module throws a NullPointerException here instead of being returned.
        return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideDBRepository(context));
    }
}
