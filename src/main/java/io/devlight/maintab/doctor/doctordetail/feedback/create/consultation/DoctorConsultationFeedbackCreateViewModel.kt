/*
 * Holds the state of a form for creating or editing a consultation feedback on a doctor: clinic
 * and doctor ratings and messages, a recommendation, and an optional extra consultation price with
 * an image. Mediators combine the input LiveData into the selected clinic, whether the clinic can
 * be changed, the image to show and whether saving is allowed. restoreState rebuilds image file
 * handles from stored paths. It then, once, seeds the fields from the feedback being edited or
 * applies a stored clinic id. createOrEditFeedback builds a request from the current values, then
 * either hands it back when the user has no phone or sends it and publishes the result.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create.consultation

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackRequestModelMapper
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackCreateOrEditLaunchRequest
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.navigation.DoctorNavigable

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.round

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

class DoctorConsultationFeedbackCreateViewModel(
    private val feedbackRepository: DoctorFeedbackRepository,
    private val feedbackRequestModelMapper: DoctorFeedbackRequestModelMapper,
    private val userRepository: UserRepository,
    loyaltyRepository: LoyaltyRepository,
    private val doctorNavigable: DoctorNavigable,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DoctorDetailFeedbackCreateOrEditLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Local image chosen for the extra consultation. Only its path is kept as instance state, so
     * restoreState can recreate the File from it.
     */
    private var extraConsultImageFile: File? = null
    private var extraConsultImageFileAbsolutePath by instanceStateNullable<String?>()
    /**
     * File reserved for an image not yet applied. While it is set,
     * getExtraConsultFileNameWithNoExtension returns its name, and its path is stored so
     * restoreState can recreate it.
     */
    private var pendingExtraConsultFile: File? = null
    private var pendingExtraConsultFileAbsolutePath by instanceStateNullable<String?>()

    /**
     * Ratings start at 0, which canSaveLiveData treats as not yet rated.
     */
    val clinicRateLiveData by instanceStateLiveData(0)
    val clinicMessageLiveData by instanceStateLiveData<String?>(null)

    /**
     * Null means the user has not answered yet. canSaveLiveData requires both this and
     * isExtraConsultLiveData to be non-null.
     */
    val isDoctorRecommendedLiveData by instanceStateLiveData<Boolean?>(null)
    val doctorRateLiveData by instanceStateLiveData(0)
    val doctorMessageLiveData by instanceStateLiveData<String?>(null)

    val isExtraConsultLiveData by instanceStateLiveData<Boolean?>(null)
    /**
     * Price typed by the user as text. createOrEditFeedback parses it and sends it in hundredths.
     */
    val extraConsultLiveData by instanceStateLiveData<String?>(null)
    val extraConsultImageUrlLiveData by instanceStateLiveData<String?>(null)

    /**
     * Set through setExtraConsultImage and cleared by deleteExtraConsultImage.
     */
    val extraConsultImageUriLiveData: LiveData<Uri?> = MutableLiveData<Uri?>(null)

    // Local image uri takes precedence over the already uploaded image url
    val extraConsultImageSourceLiveData: LiveData<Any?> = MediatorLiveData<Any?>().apply {
        // One shared observer recomputes from both inputs whichever of them changes, so a url
        // change never hides a local uri. Example: with a uri set and a url present, the value is
        // the uri; after the uri is cleared, it becomes the url.
        val observer = DependantLiveDataObserver<Any?>(this, this@DoctorConsultationFeedbackCreateViewModel)
        addSource(extraConsultImageUriLiveData, observer)
        addSource(extraConsultImageUrlLiveData, observer)
        value = null
    }

    /**
     * Feedback being edited, where null means create mode. It decides between editFeedback and
     * createFeedback and whether restoreState seeds the fields.
     */
    private var feedbackEdit by instanceState<DoctorMyFeedbackModel?>(null, "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_FEEDBACK")
    /**
     * Set at the end of restoreState so the one-time seeding does not run again.
     */
    private var isFeedbackEditRestored by instanceState(false)
    val doctorDetailLiveData by instanceStateLiveData(DoctorModel(), "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE")
    /**
     * Clinic id to select in create mode. restoreState's one-shot observer consumes it and resets
     * it to null.
     */
    private var selectedClinicId by instanceState<Long?>(null, "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_SELECTED_CLINIC_ID")
    /**
     * Clinic fixed by the edited feedback or by selectedClinicId. When non-null it wins over the
     * doctor's own clinics and disables changing the clinic.
     */
    private val predefinedClinicLiveData by instanceStateLiveData<DoctorClinicModel?>(null)

    val shouldCloseActivityLiveData: LiveData<Boolean> = MutableLiveData<Boolean>(null)
    val canChangeClinicLiveData: LiveData<Boolean> = mediatorLiveData {
        fun invalidateCanChangeClinic() {
            // Example: no predefined clinic and two clinics gives true; one clinic, or any
            // predefined clinic, gives false.
            val canChange = predefinedClinicLiveData.value == null &&
                (doctorDetailLiveData.value?.clinics?.size ?: 0) > 1
            if (value != canChange) value = canChange
        }
        addSource(doctorDetailLiveData) { invalidateCanChangeClinic() }
        addSource(predefinedClinicLiveData) { invalidateCanChangeClinic() }
    }
    val selectedClinicLiveData: LiveData<DoctorClinicModel> = mediatorLiveData {
        fun invalidateSelectedClinic() {
            // Falls back to the primary clinic, then to the first one; closes the screen if the doctor has none
            val clinic = predefinedClinicLiveData.value
                ?: doctorDetailLiveData.value?.clinics?.find { it.isPrimary }
                ?: doctorDetailLiveData.value?.clinics?.firstOrNull()
                ?: DoctorClinicModel().also {
                    this@DoctorConsultationFeedbackCreateViewModel.value(shouldCloseActivityLiveData, true)
                }
            // Writing only on change avoids notifying observers with an equal clinic.
            if (value != clinic) value = clinic
        }
        addSource(predefinedClinicLiveData) { invalidateSelectedClinic() }
        addSource(doctorDetailLiveData) { invalidateSelectedClinic() }
    }
    /**
     * Writes straight into the mediator. The next change of predefinedClinicLiveData or
     * doctorDetailLiveData recomputes the clinic and replaces this choice.
     */
    fun setSelectedClinic(clinicModel: DoctorClinicModel) {
        value(selectedClinicLiveData, clinicModel)
    }
    /**
     * First element is the success flag, second an optional text. It is filled by
     * createOrEditFeedback or onActivityResult.
     */
    val feedbackResultDataLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData<Pair<Boolean, String?>?>(null)
    val isLoyaltyAvailableLiveData: LiveData<Boolean> =
        loyaltyRepository.isLoyaltyAvailableFlow.distinctUntilChanged().asLiveData()
    /**
     * The mediator recomputes on every input change. The outer distinctUntilChanged keeps equal
     * consecutive results from reaching observers.
     */
    val canSaveLiveData: LiveData<Boolean> = Transformations.distinctUntilChanged(
        object : MediatorLiveData<Boolean>() {
            init {
                addSource(selectedClinicLiveData) { invalidateCanSaveChanges() }
                addSource(doctorDetailLiveData) { invalidateCanSaveChanges() }
                addSource(clinicRateLiveData) { invalidateCanSaveChanges() }
                addSource(doctorRateLiveData) { invalidateCanSaveChanges() }
                addSource(isExtraConsultLiveData) { invalidateCanSaveChanges() }
                addSource(isDoctorRecommendedLiveData) { invalidateCanSaveChanges() }
                addSource(extraConsultLiveData) { invalidateCanSaveChanges() }
                addSource(extraConsultImageUrlLiveData) { invalidateCanSaveChanges() }
                addSource(extraConsultImageUriLiveData) { invalidateCanSaveChanges() }
            }

            private fun invalidateCanSaveChanges() {
                val isExtraConsult = isExtraConsultLiveData.value == true
                // An extra consultation without a price is never savable. Otherwise every check
                // must hold: a selected clinic and a doctor whose ids are not -1, non-zero ratings
                // (null passes), and both yes/no answers given. Putting the checks in a set only
                // merges duplicate Booleans, so all() still fails if any check is false. Example:
                // a doctor rating of 0 gives false even when everything else is filled.
                value = if (isExtraConsult && extraConsultLiveData.value.isNullOrEmpty()) false
                else
                    setOf(
                        selectedClinicLiveData.value?.takeIf { it.id != -1L } != null,
                        doctorDetailLiveData.value?.takeIf { it.id != -1L } != null,
                        clinicRateLiveData.value == null || clinicRateLiveData.value != 0,
                        doctorRateLiveData.value == null || doctorRateLiveData.value != 0,
                        isDoctorRecommendedLiveData.value != null,
                        isExtraConsultLiveData.value != null
                    ).all { it }
            }
        }
    )

    /**
     * Reuses the pending file's name when there is one, so the same name is returned until that
     * file is replaced. Otherwise it builds a name from the edited feedback id, if positive, and
     * the current time to the minute. Example: id 42 gives doctor_feedback_42_ followed by the
     * timestamp; no id or id 0 gives doctor_feedback_ followed by the timestamp.
     */
    fun getExtraConsultFileNameWithNoExtension(): String {
        val pendingFile = pendingExtraConsultFile
        if (pendingFile != null) return pendingFile.nameWithoutExtension
        val feedbackId = feedbackEdit?.id?.takeIf { it > 0 }?.toString()?.plus("_")
        val imageId = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(Date())
        return "doctor_feedback_${feedbackId.orEmpty()}$imageId"
    }

    /**
     * Removes only the newest layer. A local image is deleted and its uri cleared, so the image
     * source falls back to any uploaded url. Without a local image, the uploaded url is cleared,
     * which in edit mode createOrEditFeedback sends as a removal.
     */
    fun deleteExtraConsultImage() {
        if (extraConsultImageFile != null) {
            extraConsultImageFileAbsolutePath = null
            // A failing delete is ignored; the reference and the uri are cleared either way.
            runCatching { extraConsultImageFile?.delete() }
            extraConsultImageFile = null
            value(extraConsultImageUriLiveData, null)
        } else {
            extraConsultImageUrlLiveData.value = null
        }
    }

    /**
     * Each deletion sits in its own runCatching, so a failure on the pending file does not stop
     * the current image from being removed.
     */
    fun deleteAllExtraConsultImageFilesIfNeeded() {
        runCatching {
            pendingExtraConsultFileAbsolutePath = null
            pendingExtraConsultFile?.delete()
        }
        runCatching {
            extraConsultImageFileAbsolutePath = null
            extraConsultImageFile?.delete()
        }
    }

    fun deletePendingExtraConsultImage() {
        runCatching {
            pendingExtraConsultFileAbsolutePath = null
            pendingExtraConsultFile?.delete()
        }
    }

    /**
     * The path is stored as well so restoreState can rebuild the File.
     */
    fun setPendingExtraConsultFile(file: File) {
        pendingExtraConsultFile = file
        pendingExtraConsultFileAbsolutePath = file.absolutePath
    }

    /**
     * Makes this file the current local image. The uri update drives both
     * extraConsultImageSourceLiveData and canSaveLiveData.
     */
    fun setExtraConsultImage(file: File, uri: Uri) {
        extraConsultImageFile = file.also { extraConsultImageFileAbsolutePath = it.absolutePath }
        value(extraConsultImageUriLiveData, uri)
    }

    /**
     * When the user has no phone, onUserPhoneAbsent receives the fully built request instead of it
     * being sent.
     */
    fun createOrEditFeedback(
        onUserPhoneAbsent: (DoctorFeedbackRequestModel) -> Unit = {}
    ) {
        launchRequest(
            launchRequest = DoctorDetailFeedbackCreateOrEditLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            val user = userRepository.getUser()
            // Missing values get defaults: -1 for ids, 0 for ratings and false for flags. The
            // price text becomes hundredths, so 12.5 gives 1250 and non-numeric text gives null.
            // shouldRemoveExtraConsultImageUrl is true only when the edited feedback had a url and
            // the user has since cleared it.
            val feedback = DoctorFeedbackRequestModel(
                id = feedbackEdit?.id,
                phone = user?.phone,
                clinicId = selectedClinicLiveData.value?.id ?: -1,
                clinicRating = clinicRateLiveData.value ?: 0,
                clinicMessage = clinicMessageLiveData.value,
                doctorId = doctorDetailLiveData.value?.id ?: -1,
                isDoctorRecommended = isDoctorRecommendedLiveData.value ?: false,
                doctorRating = doctorRateLiveData.value ?: 0,
                doctorMessage = doctorMessageLiveData.value,
                isExtraConsult = isExtraConsultLiveData.value ?: false,
                extraConsultPrice = extraConsultLiveData.value?.toDoubleOrNull()?.let { round(it * 100) }?.toInt(),
                extraConsultImageUrl = extraConsultImageUrlLiveData.value,
                extraConsultImageFile = extraConsultImageFile,
                shouldRemoveExtraConsultImageUrl = feedbackEdit?.extraConsultImageUrl != null && extraConsultImageUrlLiveData.value == null
            )
            when {
                // With no phone, the request goes to the callback and the coroutine is cancelled,
                // so nothing reaches the repository.
                user?.phone.isNullOrEmpty() -> {
                    onUserPhoneAbsent(feedback)
                    cancel()
                }
                else -> {
                    val triple = feedbackRequestModelMapper
                        .mapTo(feedback)
                        .let {
                            // Edit versus create is decided only by whether feedbackEdit is
                            // present.
                            when (feedbackEdit != null) {
                                true -> feedbackRepository.editFeedback(it)
                                else -> feedbackRepository.createFeedback(it)
                            }
                        }

                    // The result is set on the main thread. Success means the first element equals
                    // the OK_200 code, and the third element is passed on as the text.
                    withContext(Dispatchers.Main) {
                        value(feedbackResultDataLiveData, Pair(triple.first == ResponseStatusCode.OK_200.code, triple.third))
                    }
                    // The triple is the block's result.
                    triple
                }
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // The image File fields are plain vars, so only their stored paths survive. They are
        // turned back into File objects before anything else.
        pendingExtraConsultFileAbsolutePath
            ?.let { pendingExtraConsultFile = File(it) }
        extraConsultImageFileAbsolutePath
            ?.let { extraConsultImageFile = File(it) }

        val feedback = feedbackEdit
        when {
            // Seeding runs only while isFeedbackEditRestored is false.
            !isFeedbackEditRestored -> when {
                feedback != null -> {
                    // The messages are set directly, with no wait for a first emission.
                    clinicMessageLiveData.value = feedback.clinic?.message
                    doctorMessageLiveData.value = feedback.doctor.message
                    // Each observer applies the edited value on the first emission and then detaches itself
                    doctorRateLiveData.observeForever(object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            doctorRateLiveData.removeObserver(this)
                            doctorRateLiveData.value = feedback.doctor.rating
                        }
                    })
                    feedback.clinic?.rating?.let { rating ->
                        clinicRateLiveData.observeForever(object : Observer<Any?> {
                            override fun onChanged(t: Any?) {
                                clinicRateLiveData.removeObserver(this)
                                clinicRateLiveData.value = rating
                            }
                        })
                    }
                    isDoctorRecommendedLiveData.observeForever(object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            isDoctorRecommendedLiveData.removeObserver(this)
                            isDoctorRecommendedLiveData.value = feedback.doctor.isRecommends
                        }
                    })
                    isExtraConsultLiveData.observeForever(object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            isExtraConsultLiveData.removeObserver(this)
                            isExtraConsultLiveData.value = feedback.isExtraConsult
                        }
                    })
                    feedback.extraConsultPrice?.takeIf { feedback.isExtraConsult }?.let { price ->
                        extraConsultLiveData.observeForever(object : Observer<Any?> {
                            override fun onChanged(t: Any?) {
                                extraConsultLiveData.removeObserver(this)
                                extraConsultLiveData.value = price.toFormattedString(true, division = 100.0)
                                    .replace("\\s+".toRegex(), "")
                                    .replace(',', '.')
                            }
                        })
                    }
                    extraConsultImageUrlLiveData.observeForever(object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            extraConsultImageUrlLiveData.removeObserver(this)
                            extraConsultImageUrlLiveData.value = feedback.extraConsultImageUrl
                        }
                    })
                    // Looks up the edited feedback's clinic among the doctor's clinics when this
                    // first fires. If none matches, the value stays null and selection falls back
                    // to the primary or first clinic. selectedClinicId is cleared so a stored id
                    // cannot override it later.
                    predefinedClinicLiveData.observeForever(object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            predefinedClinicLiveData.removeObserver(this)
                            predefinedClinicLiveData.value = doctorDetailLiveData.value?.clinics?.firstOrNull { item -> item.id == feedback.clinic?.id }
                            selectedClinicId = null
                        }
                    })
                }
                else -> selectedClinicId?.let { clinicId ->
                    predefinedClinicLiveData.observeForever(object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            predefinedClinicLiveData.removeObserver(this)
                            predefinedClinicLiveData.value = doctorDetailLiveData.value?.clinics?.firstOrNull { it.id == clinicId }
                            selectedClinicId = null
                        }
                    })
                }
            }
        }
        // Set on every path, including create mode with no stored clinic, so later restores skip
        // the seeding.
        isFeedbackEditRestored = true
    }

    /**
     * A result parsed by doctorNavigable from a returned screen is published like a save result; a
     * null parse is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        doctorNavigable.parseDoctorFeedbackCreate(requestCode, resultCode, data)?.let {
            value(feedbackResultDataLiveData, it)
        }
    }
}
