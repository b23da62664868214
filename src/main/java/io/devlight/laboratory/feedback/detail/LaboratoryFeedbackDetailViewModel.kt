package io.devlight.laboratory.feedback.detail

import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel

/**
 * Holds the state needed to display detailed information about
 * a [LaboratoryFeedbackModel] instance.
 */
class LaboratoryFeedbackDetailViewModel(connectivityInfoLiveData: ConnectivityInfoLiveData) :
    BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {
    /**
     * The identity of a [io.devlight.model.laboratory.LaboratoryModel] instance.
     */
    val laboratoryId: Long by instanceState(
        defaultValue = -1L,
        customKey = "EXTRA_KEY_LABORATORY_FEEDBACK_LABORATORY_ID"
    )

    /**
     * A flag indicating if an analytic event pertaining to a [LaboratoryFeedbackModel] instance
     * should be logged.
     */
    val shouldLogAnalyticEvent: Boolean by instanceState(
        defaultValue = true,
        customKey = "EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL_SHOULD_LOG_ANALYTIC_EVENT"
    )

    /**
     * Represents a feedback instance pertaining to
     * a [io.devlight.model.laboratory.LaboratoryModel] instance.
     */
    val feedbackLiveData: MutableLiveData<LaboratoryFeedbackModel> by instanceStateLiveData(
        initialValue = LaboratoryFeedbackModel(),
        customKey = "EXTRA_KEY_LABORATORY_FEEDBACK_DETAIL"
    )
}
