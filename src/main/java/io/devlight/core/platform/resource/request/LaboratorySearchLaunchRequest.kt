/*
 * A sealed family whose only request is the laboratory search refresh.
 */
package io.devlight.core.platform.resource.request

sealed interface LaboratorySearchLaunchRequest : LaunchRequest

object LaboratorySearchRefreshLaunchRequest : LaboratorySearchLaunchRequest
