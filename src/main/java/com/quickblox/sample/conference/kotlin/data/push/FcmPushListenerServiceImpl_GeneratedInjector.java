/*
 * Declares one hook that receives an FcmPushListenerServiceImpl for injection.
 */
package com.quickblox.sample.conference.kotlin.data.push;

public interface FcmPushListenerServiceImpl_GeneratedInjector {
  void injectFcmPushListenerServiceImpl(FcmPushListenerServiceImpl fcmPushListenerServiceImpl);
}
