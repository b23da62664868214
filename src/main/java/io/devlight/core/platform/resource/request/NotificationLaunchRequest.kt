/*
 * Declares a sealed family for notification requests; this file defines no request objects.
 */
package io.devlight.core.platform.resource.request

sealed interface NotificationLaunchRequest : LaunchRequest
