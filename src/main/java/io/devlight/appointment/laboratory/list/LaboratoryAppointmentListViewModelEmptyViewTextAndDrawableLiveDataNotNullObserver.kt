package io.devlight.appointment.laboratory.list

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Forwards only non-null values to the target live data.
class LaboratoryAppointmentListViewModelEmptyViewTextAndDrawableLiveDataNotNullObserver<T>(
private val liveData: MediatorLiveData<T>
) : Observer<T?> {
    override fun onChanged(it: T?) {
        // Null updates are dropped, so the target keeps its last non-null value.
        if (it == null) return
        liveData.value = it
    }
}
