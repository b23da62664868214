/*
 * Separates the profile's logout request from its loyalty bonuses refresh.
 */
package io.devlight.core.platform.resource.request

sealed interface ProfileLaunchRequest : LaunchRequest

object ProfileLogoutLaunchRequest : ProfileLaunchRequest

object ProfileLoyaltyBonusesRefreshLaunchRequest : ProfileLaunchRequest
