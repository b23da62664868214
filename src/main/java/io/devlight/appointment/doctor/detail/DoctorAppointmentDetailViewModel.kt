/*
 * Drives the detail screen for one doctor appointment. It keeps the appointment in instance-state
 * LiveData, derives button flags, labels and bonus info from it, and loads the doctor detail, the
 * feedback and the loyalty bonuses and cards through repositories. Both action-button handlers
 * branch on the appointment status. Depending on the status they call the screen back at once,
 * send a confirm or did-not-happen request and then reload the appointment, or fetch the doctor
 * detail and pass it to a callback on the main dispatcher. Within this class, doctor-detail and
 * feedback reloads start from the appointment observer that restoreState registers.
 */
package io.devlight.appointment.doctor.detail

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.isEarlierThanDay
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorMyFeedbackModelMapper
import io.devlight.core.platform.mapper.loyalty.LoyaltyCardModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailAppointmentConfirmationLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailAppointmentDoesNotHappenLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailCreateFeedbackLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailFeedbackDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailPostponeLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRefreshBonusesLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRepeatLaunchRequest
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.navigation.DoctorNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.jvm.internal.Ref

class DoctorAppointmentDetailViewModel(
    private val deepLinkRepository: DeepLinkRepository,
    internal val doctorRepository: DoctorRepository,
    internal val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val doctorAppointmentRepository: DoctorAppointmentRepository,
    private val doctorAppointmentModelMapper: DoctorAppointmentModelMapper,
    internal val doctorFeedbackRepository: DoctorFeedbackRepository,
    private val doctorFeedbackModelMapper: DoctorFeedbackModelMapper,
    internal val doctorMyFeedbackModelMapper: DoctorMyFeedbackModelMapper,
    internal val loyaltyRepository: LoyaltyRepository,
    private val loyaltyCardMapper: LoyaltyCardModelMapper,
    private val doctorNavigable: DoctorNavigable,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DoctorAppointmentDetailLaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate {

    /**
     * confirmAppointment and sendAppointmentDoesNotHappen both pass
     * replaceableAppointmentActionJobTag, so the two button actions share a single tag.
     */
    private val replaceableInitDoctorDetailsJobTag = "replaceableInitDoctorDetailsJobTag"
    private val replaceableAppointmentActionJobTag = "replaceableAppointmentActionJobTag"
    private val replaceableFeedbackDetailJobTag = "replaceableFeedbackDetailJobTag"

    /**
     * Loading state for button-driven requests: confirm, did-not-happen and every fetch made
     * through the private getDoctorDetails. isActionButtonsActiveLiveData reads it to disable the
     * buttons while one of these requests is an ActiveLoadingState.
     */
    private val customActionButtonLoadingLiveData =
        MutableLiveData<LoadingState<DoctorAppointmentDetailLaunchRequest>>()

    /**
     * Stored under EXTRA_KEY_APPOINTMENT with a null default. Every handler below returns early
     * while it is still null.
     */
    val doctorAppointmentLiveData: LiveData<DoctorAppointmentModel?> by
        instanceStateLiveData(null, EXTRA_KEY_APPOINTMENT)
    val hasActionButtonsLiveData = doctorAppointmentLiveData.map {
        it.hasActionButtonsTransform
    }

    /**
     * Exposed as read-only LiveData. Writes happen only through launchRequest or the value(...)
     * helper.
     */
    val doctorDetailLiveData: LiveData<DoctorDetailModel?> = MutableLiveData(null)

    /**
     * Kept in instance state so that restoreState can refill feedbackDetailLiveData before any
     * network reload. Only refreshFeedback assigns it.
     */
    internal var feedbackDetail: DoctorFeedbackModel? by instanceStateNullable()
    val feedbackDetailLiveData: LiveData<DoctorFeedbackModel?> = MutableLiveData(null)

    /**
     * True only when the appointment has action buttons and no button request is active. For
     * example, hasActionButtons true with an ActiveLoadingState gives false, and it becomes true
     * again once the loading state changes.
     */
    val isActionButtonsActiveLiveData = mediatorLiveData<Boolean>() {
        fun invalidate(data: MediatorLiveData<Boolean>) {
            val value = hasActionButtonsLiveData.value.isTrue() &&
                customActionButtonLoadingLiveData.value !is ActiveLoadingState
            // Setting the value on a MediatorLiveData notifies observers even when the value is
            // equal, so the comparison suppresses repeated identical emissions.
            if (value != data.value) {
                data.value = value
            }
        }

        addSource(hasActionButtonsLiveData) { invalidate(this) }
        addSource(customActionButtonLoadingLiveData) { invalidate(this) }
    }

    val isLoyaltyAvailableLiveData =
        loyaltyRepository.isLoyaltyAvailableFlow.distinctUntilChanged().asLiveData()
    val bonusesInfoLiveData = doctorAppointmentLiveData.map {
        it.bonusesInfoTransform
    }
    val leftActionButtonTextResIdLiveData = doctorAppointmentLiveData.map(
        LeftActionButtonTextResIdTransform
    )
    val rightActionButtonTextResIdLiveData = doctorAppointmentLiveData.map(
        RightActionButtonTextResIdTransform
    )

    /**
     * distinctUntilChanged stops an unchanged available balance from reaching observers again on
     * each repository emission.
     */
    val availableBonusLiveData = loyaltyRepository.observeBonuses()
        .map { bonuses -> bonuses?.availableBonus }
        .distinctUntilChanged()
        .asLiveData()

    val cardListLiveData = loyaltyRepository.observeCardList()
        .map { cards -> cards.map(loyaltyCardMapper::mapFrom) }
        .distinctUntilChanged()
        .asLiveData()

    val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData(null)

    init {
        // Each emission of loyalty availability reloads bonuses and cards. When loyalty becomes
        // unavailable, this clears them.
        isLoyaltyAvailableLiveData.observeDisposing {
            refreshBonusesAndButtons()
        }
    }

    /**
     * Status mapping: CREATED, both CREATED_*_DOES_NOT_WORK variants and PROCESSING postpone.
     * AGREED reports that the appointment did not happen. DONE without a feedbackId opens feedback
     * creation. Every other status is ignored.
     */
    fun handleLeftActionButtonClick(
        onPostponeAppointmentSuccess: (
            doctorDetail: DoctorDetailModel,
            doctorClinic: DoctorClinicModel,
            doctorClinicService: DoctorClinicServiceModel,
            timeSlotDate: Date,
            timeSlot: TimeSlotModel?,
            appointment: DoctorAppointmentModel,
        ) -> Unit,
        onCreateFeedbackSuccess: (
            doctorDetail: DoctorDetailModel,
            clinicId: Long,
        ) -> Unit,
    ) {
        val appointment = doctorAppointmentLiveData.value ?: return
        when (appointment.status) {
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.PROCESSING,
            -> prepareAppointmentData(
                launchRequest = DoctorAppointmentDetailPostponeLaunchRequest,
                onAppointmentDataPrepared = onPostponeAppointmentSuccess,
            )
            AppointmentDoctorStatus.AGREED -> sendAppointmentDoesNotHappen()
            AppointmentDoctorStatus.DONE -> {
                // A DONE appointment without a clinic id, or one that already has a feedbackId,
                // leaves the button with no effect.
                val clinicId = appointment.clinic?.id ?: return
                if (appointment.feedbackId == null) {
                    getDoctorDetails(
                        launchRequest = DoctorAppointmentDetailCreateFeedbackLaunchRequest,
                        onSuccess = { doctorDetail ->
                            onCreateFeedbackSuccess(doctorDetail, clinicId)
                        }
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * Status mapping: the CREATED group and PROCESSING hand the appointment to the cancel callback
     * without any request. AGREED confirms. DONE and CANCELLED repeat, loading the data the same
     * way postpone does. Both callbacks default to no-ops.
     */
    fun handleRightActionButtonClick(
        onCancelAppointmentStartSuccess: (appointment: DoctorAppointmentModel) -> Unit = {},
        onRepeatAppointmentSuccess: (
            doctorDetail: DoctorDetailModel,
            doctorClinic: DoctorClinicModel,
            doctorClinicService: DoctorClinicServiceModel,
            timeSlotDate: Date,
            timeSlot: TimeSlotModel?,
            appointment: DoctorAppointmentModel,
        ) -> Unit = { _, _, _, _, _, _ -> },
    ) {
        val appointment = doctorAppointmentLiveData.value ?: return
        when (appointment.status) {
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.PROCESSING
            -> onCancelAppointmentStartSuccess(appointment)
            AppointmentDoctorStatus.AGREED -> confirmAppointment()
            AppointmentDoctorStatus.DONE,
            AppointmentDoctorStatus.CANCELLED,
            -> prepareAppointmentData(
                launchRequest = DoctorAppointmentDetailRepeatLaunchRequest,
                onAppointmentDataPrepared = onRepeatAppointmentSuccess,
            )
            else -> Unit
        }
    }

    fun refreshDoctorDetail() {
        // Needs a doctor id. The day sent to getDoctor is the UTC day of the appointment, or the
        // current UTC day if dateUtc is null.
        doctorAppointmentLiveData.value?.doctor?.id?.let { doctorId ->
            val dateUtc = doctorAppointmentLiveData.value?.dateUtc ?: Date().fromLocalToUtc()
            val utcDate = dateUtc.getUtcDayDate()
            // The replaceable tag belongs to this refresh alone, separate from the button-driven
            // doctor fetches, which use customActionButtonLoadingLiveData instead.
            launchRequest(
                liveData = doctorDetailLiveData,
                replaceableJobTag = replaceableInitDoctorDetailsJobTag,
            ) {
                doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctorId, utcDate))
            }
        }
    }

    fun refreshAppointment() {
        // Without an appointment id nothing is reloaded. The mapped result is passed to
        // launchRequest together with doctorAppointmentLiveData, the same LiveData that is saved
        // in instance state.
        doctorAppointmentLiveData.value?.id?.let { appointmentId ->
            launchRequest(
                liveData = doctorAppointmentLiveData,
                launchRequest = DoctorAppointmentDetailRefreshLaunchRequest,
            ) {
                doctorAppointmentModelMapper.mapFrom(
                    doctorAppointmentRepository.getAppointment(appointmentId)
                )
            }
        }
    }

    fun refreshBonusesAndButtons() {
        launchRequest(
            launchRequest = DoctorAppointmentDetailRefreshBonusesLaunchRequest,
        ) {
            // Availability is read from the LiveData value at the time the request runs, not from
            // the flow.
            if (isLoyaltyAvailableLiveData.value.isTrue()) {
                // Bonuses and card list are fetched concurrently, and both are awaited before
                // either is stored. A null card list is stored as empty, and null bonuses clear
                // the stored bonuses instead of being set.
                val bonusesDeferred = async { loyaltyRepository.getBonuses() }
                val cardListDeferred = async { loyaltyRepository.getCardList() }

                val bonuses = bonusesDeferred.await()
                val cardList = cardListDeferred.await()

                loyaltyRepository.setCardList(cardList.orEmpty())
                if (bonuses != null) loyaltyRepository.setBonuses(bonuses) else loyaltyRepository.clearBonuses()
            } else {
                loyaltyRepository.setCardList(emptyList())
                loyaltyRepository.clearBonuses()
            }
        }
    }

    /**
     * Public entry that uses the doctor-detail launch request and the appointment's own day. It
     * shares the button loading state.
     */
    fun getDoctorDetails(onSuccess: (DoctorDetailModel) -> Unit) {
        getDoctorDetails(
            launchRequest = DoctorAppointmentDetailDoctorDetailLaunchRequest,
            onSuccess = onSuccess,
        )
    }

    /**
     * Returns silently without a feedbackId or a doctor id. The feedback and the doctor detail
     * load in parallel, and onSuccess runs only after both have been mapped.
     */
    fun getFeedbackDetails(onSuccess: (DoctorMyFeedbackModel, DoctorDetailModel) -> Unit) {
        val feedbackId = doctorAppointmentLiveData.value?.feedbackId ?: return
        val doctorId = doctorAppointmentLiveData.value?.doctor?.id ?: return
        val dateUtc = doctorAppointmentLiveData.value?.dateUtc ?: Date().fromLocalToUtc()
        val utcDate = dateUtc.getUtcDayDate()
        launchRequest(
            launchRequest = DoctorAppointmentDetailFeedbackDetailLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            val feedbackDeferred = async {
                doctorMyFeedbackModelMapper.mapFrom(doctorFeedbackRepository.getMyFeedback(feedbackId)!!)
            }
            val doctorDetailDeferred = async {
                doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctorId, utcDate))
            }

            val feedback = feedbackDeferred.await()
            val doctorDetail = doctorDetailDeferred.await()

            // Both callbacks are sent to Dispatchers.Main so that the screen can navigate or touch
            // views from them.
            withContext(Dispatchers.Main) {
                onSuccess(feedback, doctorDetail)
            }
        }
    }

    private fun prepareAppointmentData(
        launchRequest: DoctorAppointmentDetailLaunchRequest,
        onAppointmentDataPrepared: (
            doctorDetail: DoctorDetailModel,
            doctorClinic: DoctorClinicModel,
            doctorClinicService: DoctorClinicServiceModel,
            timeSlotDate: Date,
            timeSlot: TimeSlotModel?,
            appointment: DoctorAppointmentModel,
        ) -> Unit,
    ) {
        // Shared by postpone and repeat. It needs both an appointment and a clinic id, otherwise
        // it returns without a request.
        val oldAppointment = doctorAppointmentLiveData.value ?: return
        val clinicId = oldAppointment.clinic?.id ?: return
        var changeDayDate = oldAppointment.dateUtc
        // Example: for an appointment on a day before today, changeDayDate becomes the current
        // time in UTC and pickHour is false. For an appointment tomorrow, the original dateUtc
        // stays and pickHour is true.
        val isEarlierThanDay = changeDayDate.isEarlierThanDay()

        // If postpone or repeat time slot day is earlier than current date then
        // get doctor detail for current date instead of time slot day date
        if (isEarlierThanDay) {
            changeDayDate = Date().fromLocalToUtc()
        }
        val utcDate = changeDayDate.getUtcDayDate()

        // The loaded doctor detail goes to AppointmentDataPreparer along with the chosen date, its
        // UTC day, the old appointment and the clinic id. pickHour is wrapped in a Ref.BooleanRef
        // holding the negated isEarlierThanDay.
        getDoctorDetails(
            launchRequest = launchRequest,
            dayDate = utcDate,
            onSuccess = AppointmentDataPreparer(
                utcDate = changeDayDate,
                onAppointmentDataPrepared = onAppointmentDataPrepared,
                utcDayDate = utcDate,
                appointment = oldAppointment,
                clinicId = clinicId,
                pickHour = Ref.BooleanRef().apply { element = !isEarlierThanDay },
            )
        )
    }

    fun refreshFeedback() {
        // Any in-flight feedback load is cancelled first. When the ids are missing, an older
        // response therefore cannot overwrite the null set below.
        cancelRequestJobIfActive(replaceableFeedbackDetailJobTag)
        val doctorId = doctorAppointmentLiveData.value?.doctor?.id
        val feedbackId = doctorAppointmentLiveData.value?.feedbackId
        if (doctorId != null && feedbackId != null) {
            launchRequest(
                liveData = feedbackDetailLiveData,
                replaceableJobTag = replaceableFeedbackDetailJobTag,
            ) {
                // The mapped feedback is also copied into feedbackDetail, which is what
                // restoreState later uses to restore the screen.
                doctorFeedbackModelMapper.mapFrom(doctorFeedbackRepository.getDoctorFeedback(doctorId, feedbackId))
                    .also { feedbackDetail = it }
            }
        } else {
            feedbackDetailLiveData.value(null)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // The saved feedback is restored only when the LiveData is empty, so a value that is
        // already loaded is kept.
        if (feedbackDetailLiveData.value == null) {
            feedbackDetailLiveData.value(feedbackDetail)
        }

        // Each appointment emission reloads the doctor detail. Feedback is reloaded only when both
        // a doctor id and a feedbackId are present, and cleared otherwise. So after the
        // appointment refreshes following a button action, the detail and feedback follow it.
        doctorAppointmentLiveData.observeDisposingIfNotActive { appointment ->
            refreshDoctorDetail()
            if (appointment?.doctor?.id != null && appointment.feedbackId != null) {
                refreshFeedback()
            } else {
                feedbackDetailLiveData.value(null)
            }
        }
    }

    /**
     * Parses the web URL through deepLinkRepository. onSuccess runs on the main dispatcher, and
     * only if parsing does not throw.
     */
    fun parseAndSaveWebUrlToDeepLinkInfo(webUrl: String, onSuccess: () -> Unit) {
        launchRequest(
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            deepLinkRepository.parseAndSaveWebUrlToDeepLinkInfo(webUrl)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // doctorNavigable turns each activity result into the created-feedback message pair, and
        // that pair is published. A null result sets the LiveData to null.
        createdFeedbackMessageLiveData.value(
            doctorNavigable.parseDoctorFeedbackCreate(
                requestCode,
                resultCode,
                data,
            )
        )
    }

    private fun sendAppointmentDoesNotHappen(onSuccess: () -> Unit = {}) {
        // Needs both the appointment id and the doctor id. The request shares the action tag and
        // the button loading state with confirmAppointment.
        val appointmentId = doctorAppointmentLiveData.value?.id ?: return
        val doctorId = doctorAppointmentLiveData.value?.doctor?.id ?: return
        launchRequest(
            launchRequest = DoctorAppointmentDetailAppointmentDoesNotHappenLaunchRequest,
            replaceableJobTag = replaceableAppointmentActionJobTag,
            customLoadingLiveData = customActionButtonLoadingLiveData,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            // Once the server call returns, the appointment is reloaded so that the status-driven
            // buttons and labels update.
            doctorAppointmentRepository.sendAppointmentDoesNotHappen(doctorId, appointmentId)

            coroutineScope {
                refreshAppointment()
            }
            withContext(Dispatchers.Main) { onSuccess() }
        }
    }

    private fun confirmAppointment() {
        // Same guards and shared tag and loading state as sendAppointmentDoesNotHappen, followed
        // by an appointment reload once confirmation succeeds.
        val appointmentId = doctorAppointmentLiveData.value?.id ?: return
        val doctorId = doctorAppointmentLiveData.value?.doctor?.id ?: return
        launchRequest(
            launchRequest = DoctorAppointmentDetailAppointmentConfirmationLaunchRequest,
            replaceableJobTag = replaceableAppointmentActionJobTag,
            customLoadingLiveData = customActionButtonLoadingLiveData,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            doctorAppointmentRepository.confirmAppointment(doctorId, appointmentId)

            coroutineScope {
                refreshAppointment()
            }
        }
    }

    /**
     * dayDate is used as given when present. Otherwise it is the UTC day of the appointment's
     * dateUtc, or of the current UTC time if dateUtc is null. Nothing happens without a doctor id.
     */
    private fun getDoctorDetails(
        launchRequest: DoctorAppointmentDetailLaunchRequest,
        dayDate: Date? = null,
        onSuccess: (DoctorDetailModel) -> Unit
    ) {
        val doctorId = doctorAppointmentLiveData.value?.doctor?.id ?: return
        val realDate = dayDate ?: (doctorAppointmentLiveData.value?.dateUtc
            ?: Date().fromLocalToUtc()).getUtcDayDate()
        launchRequest(
            launchRequest = launchRequest,
            customLoadingLiveData = customActionButtonLoadingLiveData,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            // onSuccess receives the mapped model on the main dispatcher from inside the request,
            // so the callback runs before the request block finishes.
            doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctorId, realDate))
                .also {
                    withContext(Dispatchers.Main) {
                        onSuccess(it)
                    }
                }
        }
    }

    companion object {
        /**
         * Instance-state key for doctorAppointmentLiveData.
         */
        private const val EXTRA_KEY_APPOINTMENT = "EXTRA_KEY_APPOINTMENT"
    }
}
