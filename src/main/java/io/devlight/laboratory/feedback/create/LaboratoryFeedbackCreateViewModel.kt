/*
 * Backs a screen that creates or edits a laboratory feedback. The rating, message and
 * recommendation live in LiveData that survive instance-state saving, and a mediator combines the
 * rating and recommendation into a save-enabled flag. createOrEditFeedback builds a request from
 * those values and either hands it back when the user has no phone or sends it to the repository,
 * publishing a success flag with a message. restoreState seeds the fields from an edited feedback
 * once, and onActivityResult feeds results parsed by the navigator into the same result LiveData.
 */
package io.devlight.laboratory.feedback.create

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.laboratory.feedback.request.LaboratoryMyFeedbackRequestModelMapper
import io.devlight.core.platform.resource.request.LaboratoryFeedbackCreateOrEditLaunchRequest
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel
import io.devlight.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestModel
import io.devlight.navigation.LaboratoryNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class LaboratoryFeedbackCreateViewModel(
        private val laboratoryFeedbackRepository: LaboratoryFeedbackRepository,
        private val laboratoryFeedbackRequestModelMapper: LaboratoryMyFeedbackRequestModelMapper,
        private val userRepository: UserRepository,
        private val laboratoryNavigable: LaboratoryNavigable,
        connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryFeedbackCreateOrEditLaunchRequest>(
        connectivityInfoLiveData
) {

    private companion object {

        private const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID = "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID"
        private const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID =
                "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID"
        private const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK =
                "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK"
        private const val EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID =
                "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID"
    }

    /**
     * Zero means no rating was chosen, and it keeps canSaveLiveData false.
     */
    val laboratoryRateLiveData: MutableLiveData<Int> by instanceStateLiveData<Int>(0)

    val laboratoryMessageLiveData: MutableLiveData<String?> by instanceStateLiveData<String?>(null)

    val isLaboratoryRecommendedLiveData: MutableLiveData<Boolean?> by instanceStateLiveData<Boolean?>(null)

    /**
     * Read from the launch extras; a non-null value puts the screen in edit mode and supplies the
     * request id.
     */
    private var feedbackEdit: LaboratoryMyFeedbackModel? by
    instanceState<LaboratoryMyFeedbackModel?>(null, EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_EDIT_FEEDBACK)

    /**
     * Saved with the state so the edited values are seeded on the first restore only and never
     * overwrite later user changes.
     */
    private var isFeedbackEditRestored: Boolean by instanceState<Boolean>(false)

    /**
     * Falls back to -1 when the extra is absent; the value is sent unchanged as the request's
     * cityId.
     */
    private val cityId: Long by
    instanceState<Long>(-1, EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_CITY_ID)

    /**
     * Falls back to -1 when absent and is sent as the request's brandId.
     */
    private val laboratoryId: Long by
    instanceState<Long>(-1, EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_LABORATORY_ID)

    private val appointmentId: Long? by instanceStateNullable<Long?>(
            EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_APPOINTMENT_ID
    )

    /**
     * The pair holds whether the request returned the OK 200 code, plus a message, or null before
     * any result.
     */
    private val feedbackResultDataLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData(null)

    /**
     * distinctUntilChanged lets observers see only real flips of the flag, not every recomputation
     * from either source.
     */
    private val canSaveLiveData: LiveData<Boolean> = Transformations.distinctUntilChanged(object : MediatorLiveData<Boolean>() {

        init {
            addSource(laboratoryRateLiveData) {
                invalidateCanSaveChanges()
            }
            addSource(isLaboratoryRecommendedLiveData) {
                invalidateCanSaveChanges()
            }
        }

        private fun invalidateCanSaveChanges() {
            // A null rating passes the check and only 0 fails, e.g. rating 4 with recommendation
            // null gives false, while rating 4 with recommendation false gives true.
            value = arrayOf(
                    laboratoryRateLiveData.value.let {
                        it == null || it != 0
                    },
                    isLaboratoryRecommendedLiveData.value != null
            ).all { it }
        }
    })

    fun getFeedbackResultDataLiveData(): LiveData<Pair<Boolean, String?>?> = feedbackResultDataLiveData

    fun getCanSaveLiveData(): LiveData<Boolean> = canSaveLiveData

    fun createOrEditFeedback(
            onUserPhoneAbsent: (LaboratoryMyFeedbackRequestModel) -> Unit = {}
    ) {
        launchRequest(
                launchRequest = LaboratoryFeedbackCreateOrEditLaunchRequest,
                replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            val phone = userRepository.getUser()?.phone
            // Gaps are filled before sending: id -1 when not editing, recommendation false, empty
            // message, rating 0.
            LaboratoryMyFeedbackRequestModel(
                    id = feedbackEdit?.id ?: -1,
                    appointmentId = appointmentId,
                    cityId = cityId,
                    phone = phone,
                    brandId = laboratoryId,
                    isRecommends = isLaboratoryRecommendedLiveData.value ?: false,
                    message = laboratoryMessageLiveData.value ?: "",
                    rating = laboratoryRateLiveData.value ?: 0
            ).let { laboratoryFeedbackRequestModel ->
                val laboratoryFeedbackRequestRepoModel =
                        laboratoryFeedbackRequestModelMapper.mapTo(laboratoryFeedbackRequestModel)
                // With no phone, the caller gets the unmapped model and the coroutine is
                // cancelled, so no repository call is made.
                if (phone.isNullOrEmpty()) {
                    onUserPhoneAbsent(laboratoryFeedbackRequestModel)
                    cancel()
                } else {
                    // The edit or create result is used through first and third; first is compared
                    // with the 200 code and third becomes the message.
                    if (feedbackEdit != null) {
                        laboratoryFeedbackRepository.editFeedback(laboratoryFeedbackRequestRepoModel)
                    } else {
                        laboratoryFeedbackRepository.createFeedback(laboratoryFeedbackRequestRepoModel)
                    }.apply {
                        // LiveData values are set on the main thread, so the result is posted
                        // after switching there from the request's context.
                        withContext(Dispatchers.Main) {
                            feedbackResultDataLiveData.value(
                                    (first == ResponseStatusCode.OK_200.code) to third)
                        }
                    }
                }
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        val feedback = feedbackEdit
        // Runs only when an edited feedback exists and it has not been applied yet.
        if (!isFeedbackEditRestored && feedback != null) {
            laboratoryMessageLiveData.value = feedback.message
            // Applies the edited feedback values once, after the first emission of the restored state
            laboratoryRateLiveData.observeForever(object : Observer<Int?> {
                override fun onChanged(t: Int?) {
                    // Removing the observer before assigning stops the assignment below from
                    // calling it again, so the seeded value is applied only once.
                    laboratoryRateLiveData.removeObserver(this)
                    laboratoryRateLiveData.value = feedback.rating
                }
            })
            isLaboratoryRecommendedLiveData.observeForever(object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    isLaboratoryRecommendedLiveData.removeObserver(this)
                    isLaboratoryRecommendedLiveData.value = feedback.isRecommends
                }
            })
        }
        // Set even when there is no feedback, so a feedback present in a later restore is never
        // applied.
        isFeedbackEditRestored = true
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result from the parser leaves the result LiveData untouched; a non-null pair is
        // published just like a direct submission.
        laboratoryNavigable.parseLaboratoryFeedbackCreate(
                requestCode,
                resultCode,
                data
        )?.apply {
            feedbackResultDataLiveData.value(this)
        }
    }
}
