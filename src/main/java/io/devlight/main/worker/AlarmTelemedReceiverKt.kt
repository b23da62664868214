/*
 * Holds the request-code counter that AlarmTelemedReceiver reads and advances per notification.
 */
package io.devlight.main.worker

internal var fallbackRequestCode = 1
