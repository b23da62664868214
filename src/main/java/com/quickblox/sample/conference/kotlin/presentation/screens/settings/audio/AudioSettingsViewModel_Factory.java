/*
 * Builds AudioSettingsViewModel for Dagger from three providers, for SettingsManager, UserManager
 * and ChatManager. The constructor and create() only store the providers. get() resolves all three
 * in turn and passes them to newInstance, which calls the constructor with the same parameter
 * order.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio;

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager;
import com.quickblox.sample.conference.kotlin.domain.settings.SettingsManager;
import com.quickblox.sample.conference.kotlin.domain.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioSettingsViewModel_Factory implements Factory<AudioSettingsViewModel> {
  /**
   * Each field holds a provider, not an instance, so no manager is created until get() runs.
   */
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  public AudioSettingsViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<ChatManager> chatManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public AudioSettingsViewModel get() {
    // Arguments are evaluated left to right, so the managers resolve in the order settings, user,
    // then chat. Each call yields a new view model. Whether the managers are shared depends on the
    // providers' scopes.
    return newInstance(settingsManagerProvider.get(), userManagerProvider.get(), chatManagerProvider.get());
  }

  /**
   * Static factory method that wraps the three providers without resolving any of them.
   */
  public static AudioSettingsViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new AudioSettingsViewModel_Factory(settingsManagerProvider, userManagerProvider, chatManagerProvider);
  }

  /**
   * Direct constructor call for callers that already hold all three managers. The argument order
   * must match AudioSettingsViewModel's constructor.
   */
  public static AudioSettingsViewModel newInstance(SettingsManager settingsManager,
      UserManager userManager, ChatManager chatManager) {
    return new AudioSettingsViewModel(settingsManager, userManager, chatManager);
  }
}
