/*
 * Declares the hook through which Hilt injects an AppInfoActivity.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.appinfo;

public interface AppInfoActivity_GeneratedInjector {
  void injectAppInfoActivity(AppInfoActivity appInfoActivity);
}
