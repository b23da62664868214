/*
 * Gives chat its finish-order and refresh-user requests under one sealed interface.
 */
package io.devlight.core.platform.resource.request

sealed interface ChatLaunchRequest : LaunchRequest

object FinishOrderLaunchRequest : ChatLaunchRequest

object RefreshUserLaunchRequest : ChatLaunchRequest
