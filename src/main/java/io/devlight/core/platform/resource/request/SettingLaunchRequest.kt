/*
 * Launch requests for setting actions, each a singleton object of a sealed family.
 */
package io.devlight.core.platform.resource.request

sealed interface SettingLaunchRequest : LaunchRequest

object LogoutSettingLaunchRequest : SettingLaunchRequest

object UpdateDictionarySettingLaunchRequest : SettingLaunchRequest
