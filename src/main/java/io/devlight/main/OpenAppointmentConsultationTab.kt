package io.devlight.main

import io.devlight.navigation.AppointmentTabNavigable

/**
 * Stateless, so one shared object is passed for every ORDER_TELEMED link.
 */
internal object OpenAppointmentConsultationTab : (AppointmentTabNavigable) -> Unit {

    override fun invoke(openAppointmentTab: AppointmentTabNavigable) {
        // Selecting the consultation tab is all that is needed
    }
}
