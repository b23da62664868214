/*
 * Keeps the selected appointment tab in two linked LiveData: an Int ordinal held by
 * instanceStateLiveData, and an enum-typed mediator exposed through the tab controller interface.
 * A write to either side is copied to the other, and an equality check stops the echo.
 */
package io.devlight.appointment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.navigation.MainNavigable

class AppointmentHostViewModel(
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityLiveData), AppointmentTabControllerInterface {

    /**
     * Defaults to CONSULTATION's ordinal, under the fragment's argument key.
     */
    internal val appointmentTabOrdinalLiveData: MutableLiveData<Int> by instanceStateLiveData(
        MainNavigable.AppointmentTab.CONSULTATION.ordinal,
        AppointmentHostFragment.EXTRA_KEY_APPOINTMENT_TAB
    )

    override val appointmentTabLiveData: MutableLiveData<MainNavigable.AppointmentTab> =
        object : MediatorLiveData<MainNavigable.AppointmentTab>() {
            init {
                addSource(appointmentTabOrdinalLiveData, ::onOrdinalChanged)
                // A missing or out-of-range ordinal, for example -1, maps to CONSULTATION instead
                // of throwing.
                setValue(
                    MainNavigable.AppointmentTab.values().getOrNull(appointmentTabOrdinalLiveData.value ?: -1)
                        ?: MainNavigable.AppointmentTab.CONSULTATION
                )
            }

            private fun onOrdinalChanged(integer: Int) {
                MainNavigable.AppointmentTab.values().getOrNull(integer)?.let { value ->
                    if (this.value != value) {
                        this.value = value
                    }
                }
            }

            override fun setValue(value: MainNavigable.AppointmentTab?) {
                super.setValue(value)
                // Copies each non-null tab into the ordinal LiveData, so the two sides stay in
                // step.
                value?.let { appointmentTabOrdinalLiveData.value = it.ordinal }
            }

            override fun postValue(value: MainNavigable.AppointmentTab?) {
                // The ordinal is posted as well, so both values arrive on a later
                // main-thread pass.
                super.postValue(value)
                value?.let { appointmentTabOrdinalLiveData.postValue(it.ordinal) }
            }
        }
}
