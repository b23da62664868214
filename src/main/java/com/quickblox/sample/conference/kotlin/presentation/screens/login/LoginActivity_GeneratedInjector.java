/*
 * Declares the one method a component implements to supply LoginActivity with its dependencies.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
