/*
 * Launch request types for the date and address selection flow, with one action object.
 */
package io.devlight.core.platform.resource.request

sealed interface SelectDateAddressLaunchRequest : LaunchRequest

object SelectDateAddressActionLaunchRequest : SelectDateAddressLaunchRequest
