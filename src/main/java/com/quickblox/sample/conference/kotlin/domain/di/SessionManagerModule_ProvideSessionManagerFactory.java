/*
 * Yields a SessionManager from a single session repository. The get() method resolves the provider
 * each time it is called and passes the repository to the static provideSessionManager, which
 * delegates to the module's single INSTANCE and rejects a null result.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.session.SessionRepository;
import com.quickblox.sample.conference.kotlin.domain.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionManagerModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionManagerModule_ProvideSessionManagerFactory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SessionManager get() {
    // Nothing is cached, so each get() queries the provider again and calls the module again.
    return provideSessionManager(sessionRepositoryProvider.get());
  }

  public static SessionManagerModule_ProvideSessionManagerFactory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionManagerModule_ProvideSessionManagerFactory(sessionRepositoryProvider);
  }

  // Can be called with an existing repository, bypassing the provider, and the non-null check
  // still applies.
  public static SessionManager provideSessionManager(SessionRepository sessionRepository) {
    return Preconditions.checkNotNullFromProvides(SessionManagerModule.INSTANCE.provideSessionManager(sessionRepository));
  }
}
