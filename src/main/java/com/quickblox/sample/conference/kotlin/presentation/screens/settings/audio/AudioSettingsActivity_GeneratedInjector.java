/*
 * Declares the one method a component implements to supply AudioSettingsActivity with its
 * dependencies.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio;

public interface AudioSettingsActivity_GeneratedInjector {
  void injectAudioSettingsActivity(AudioSettingsActivity audioSettingsActivity);
}
