/*
 * Separates the email entry request from the confirmation code request in a sealed family.
 */
package io.devlight.core.platform.resource.request

sealed interface ChangeEmailLaunchRequest : LaunchRequest

object ChangeEmailConfirmEmailCodeLaunchRequest : ChangeEmailLaunchRequest

object ChangeEmailEmailLaunchRequest : ChangeEmailLaunchRequest
