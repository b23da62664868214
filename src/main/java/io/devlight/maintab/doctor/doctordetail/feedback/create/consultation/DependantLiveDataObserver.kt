/*
 * Keeps a MediatorLiveData holding the view model's current extra consult image source. That
 * source is the local image uri when one is set, otherwise the uploaded image url, and it is
 * written only when it differs.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create.consultation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DependantLiveDataObserver<T>(
    private val mediatorLiveData: MediatorLiveData<Any?>,
    private val model: DoctorConsultationFeedbackCreateViewModel
) : Observer<T> {
    override fun onChanged(t: T) {
        val source = model.extraConsultImageUriLiveData.value ?: model.extraConsultImageUrlLiveData.value
        if (mediatorLiveData.value != source) {
            mediatorLiveData.value = source
        }
    }
}
