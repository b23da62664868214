/*
 * Tells a doctor search refresh apart from opening a doctor's detail.
 */
package io.devlight.core.platform.resource.request

sealed interface DoctorSearchLaunchRequest : LaunchRequest

object DoctorSearchDoctorDetailLaunchRequest : DoctorSearchLaunchRequest

object DoctorSearchRefreshLaunchRequest : DoctorSearchLaunchRequest
