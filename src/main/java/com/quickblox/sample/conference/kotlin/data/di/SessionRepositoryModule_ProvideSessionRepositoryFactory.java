/*
 * Provides a SessionRepository through the module's no-argument method. The factory carries no
 * fields, so create hands back one lazily built shared instance, and each get() delegates to the
 * module afresh.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionRepositoryModule_ProvideSessionRepositoryFactory implements Factory<SessionRepository> {
    private static final class InstanceHolder {
        /**
         * The holder class is initialized only on the first create call, and the JVM runs that
         * initialization exactly once across threads.
         */
        private static final SessionRepositoryModule_ProvideSessionRepositoryFactory INSTANCE = new SessionRepositoryModule_ProvideSessionRepositoryFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public SessionRepository get() {
        return provideSessionRepository();
    }

    public static SessionRepositoryModule_ProvideSessionRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SessionRepository provideSessionRepository() {
        // Any null from the module surfaces here as a NullPointerException.
        return Preconditions.checkNotNullFromProvides(SessionRepositoryModule.INSTANCE.provideSessionRepository());
    }
}
