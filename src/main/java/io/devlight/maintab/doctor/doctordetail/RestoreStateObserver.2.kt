package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.devlight.model.doctor.DoctorDetailModel

class RestoreStateObserver(private val source: LiveData<Any>, private val viewModel: DoctorDetailViewModel) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        value?.let {
            // Detaches on the first non-null value, so the refresh runs once; nulls keep it
            // attached.
            source.removeObserver(this)
            with(viewModel) {
                (value as DoctorDetailModel)
                refreshSuggestedDoctorsForDate()
            }
        }
    }
}
