/*
 * Declares the one method a component implements to supply SearchUsersActivity with its
 * dependencies.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.searchusers;

public interface SearchUsersActivity_GeneratedInjector {
  void injectSearchUsersActivity(SearchUsersActivity searchUsersActivity);
}
