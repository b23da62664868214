/*
 * Tells a city search query apart from a city change.
 */
package io.devlight.core.platform.resource.request

sealed interface SearchCityLaunchRequest : LaunchRequest

object ChangeCitySearchLaunchRequest : SearchCityLaunchRequest

object SearchCityQueryLaunchRequest : SearchCityLaunchRequest
