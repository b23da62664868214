/*
 * Tells the initial region load apart from a region search query.
 */
package io.devlight.core.platform.resource.request

sealed interface SearchRegionLaunchRequest : LaunchRequest

object SearchRegionInitialLaunchRequest : SearchRegionLaunchRequest

object SearchRegionQueryLaunchRequest : SearchRegionLaunchRequest
