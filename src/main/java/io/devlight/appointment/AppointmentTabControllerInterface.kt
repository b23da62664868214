/*
 * Exposes the mutable current appointment tab to child fragments resolving it through DI.
 */
package io.devlight.appointment

import androidx.lifecycle.MutableLiveData
import io.devlight.navigation.MainNavigable

interface AppointmentTabControllerInterface {
    val appointmentTabLiveData: MutableLiveData<MainNavigable.AppointmentTab>
}
