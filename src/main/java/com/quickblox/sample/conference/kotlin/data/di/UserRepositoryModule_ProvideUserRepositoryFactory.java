/*
 * Provides a UserRepository by delegating to the module's no-argument provideUserRepository.
 * Because the factory is stateless, create returns a single shared instance built on demand.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
    private static final class InstanceHolder {
        /**
         * Created on first access to InstanceHolder; JVM class initialization makes this lazy and
         * thread-safe without explicit locking.
         */
        private static final UserRepositoryModule_ProvideUserRepositoryFactory INSTANCE = new UserRepositoryModule_ProvideUserRepositoryFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public UserRepository get() {
        return provideUserRepository();
    }

    public static UserRepositoryModule_ProvideUserRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UserRepository provideUserRepository() {
        // A null from the module throws a NullPointerException rather than reaching injection
        // sites.
        return Preconditions.checkNotNullFromProvides(UserRepositoryModule.INSTANCE.provideUserRepository());
    }
}
