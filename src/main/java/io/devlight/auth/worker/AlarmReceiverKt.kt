/*
 * Holds the request-code counter shared by AlarmReceiver notifications.
 */
@file:JvmName("AlarmReceiverKt")

package io.devlight.auth.worker

internal var fallbackRequestCode = 1
