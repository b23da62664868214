/*
 * Lets implementers report whether the navigation bar is currently shown.
 */
package io.devlight.core.platform.delegate

interface NavigationBarControllerInterface {

    val isNavigationBarVisible: Boolean

}
