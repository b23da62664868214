/*
 * Declares switching between the main screen's tabs. The appointment, main and profile openers
 * take a receiver lambda, defaulting to a no-op, that configures the opened tab's navigator.
 */
package io.devlight.navigation

interface MainNavigable {

    fun openAppointmentTab(tab: AppointmentTab? = null, builder: (AppointmentTabNavigable.() -> Unit) = {})

    fun openHomeTab()

    fun openMainTab(builder: (MainTabFragmentStackNavigable.() -> Unit) = {})

    fun openProfileTab(builder: (ProfileTabNavigable.() -> Unit) = {})

    fun setAlarm()

    enum class AppointmentTab {
        CONSULTATION,
        DOCTOR,
        LABORATORY,
        PHARMACY_ORDER
    }
}
