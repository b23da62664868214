/*
 * Puts the main tab's requests under one sealed interface, so each load on that tab reports its
 * own loading state and errors.
 */
package io.devlight.core.platform.resource.request

/**
 * Being sealed, a when over it can cover all six objects without an else.
 */
sealed interface MainTabLaunchRequest : LaunchRequest

object MainDoctorListLaunchRequest : MainTabLaunchRequest

object MainFiltersLaunchRequest : MainTabLaunchRequest

object MainGetDoctorLaunchRequest : MainTabLaunchRequest

object MainTabLoadQBLaunchRequest : MainTabLaunchRequest

object MainTabRefreshLaunchRequest : MainTabLaunchRequest

object MainTabSearchCityByLocationLaunchRequest : MainTabLaunchRequest
