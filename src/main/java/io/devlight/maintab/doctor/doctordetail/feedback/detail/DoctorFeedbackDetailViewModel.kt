/*
 * Holds the feedback detail screen's state: the doctor id, the analytics flag and the feedback
 * LiveData. Each one is backed by an instanceState delegate with a default value and an extra key.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.detail

import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel

class DoctorFeedbackDetailViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {

    /**
     * If no id is set, the DOCTOR_ID reported in the open event is -1L.
     */
    val doctorId by instanceState(-1L, "EXTRA_KEY_DOCTOR_FEEDBACK_DOCTOR_ID")

    val shouldLogAnalyticEvent by instanceState(true, "EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT")

    /**
     * Starts from an empty DoctorFeedbackModel() default rather than null.
     */
    val feedbackLiveData: MutableLiveData<DoctorFeedbackModel> by instanceStateLiveData(DoctorFeedbackModel(), "EXTRA_KEY_DOCTOR_FEEDBACK_DETAIL")

}
