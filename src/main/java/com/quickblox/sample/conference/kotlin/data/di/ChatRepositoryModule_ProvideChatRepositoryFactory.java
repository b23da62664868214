/*
 * Supplies a ChatRepository by calling the module's no-argument provider. The factory holds no
 * state, so create always returns one shared instance instead of building a new factory.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.chat.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRepositoryModule_ProvideChatRepositoryFactory implements Factory<ChatRepository> {
    /**
     * Lazy holder: the JVM creates INSTANCE only when create first touches this class, and class
     * initialization guarantees that happens once, even across threads.
     */
    private static final class InstanceHolder {
        private static final ChatRepositoryModule_ProvideChatRepositoryFactory INSTANCE = new ChatRepositoryModule_ProvideChatRepositoryFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public ChatRepository get() {
        return provideChatRepository();
    }

    public static ChatRepositoryModule_ProvideChatRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ChatRepository provideChatRepository() {
        // A null result from the module is turned into a NullPointerException here rather than
        // being passed on.
        return Preconditions.checkNotNullFromProvides(ChatRepositoryModule.INSTANCE.provideChatRepository());
    }
}
