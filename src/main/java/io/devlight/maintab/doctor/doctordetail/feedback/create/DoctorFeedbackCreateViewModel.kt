/*
 * Holds the state of a create-or-edit form for doctor feedback and submits it. Form fields are
 * LiveData created by instance-state delegates, and restoreState rebuilds attached files from
 * their stored paths. On the first restore, it seeds the fields from the feedback being edited, or
 * applies a preset clinic id. Mediators derive the selected clinic, whether the clinic may be
 * changed, which image to show, and whether saving is allowed. createOrEditFeedback maps the
 * fields to a request and calls the edit or create repository method; that result, or one parsed
 * in onActivityResult, goes to feedbackResultDataLiveData.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import io.devlight.core.common.extension.isTrue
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
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.navigation.DoctorNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import java.io.File
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Image files are held as File fields plus absolute-path properties, because restoreState
 * recreates the File objects only from those paths.
 */
class DoctorFeedbackCreateViewModel(
    private val feedbackRepository: DoctorFeedbackRepository,
    private val feedbackRequestModelMapper: DoctorFeedbackRequestModelMapper,
    private val userRepository: UserRepository,
    loyaltyRepository: LoyaltyRepository,
    private val doctorNavigable: DoctorNavigable,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DoctorDetailFeedbackCreateOrEditLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Path of the attached image file, cleared whenever that file is deleted.
     */
    private var extraConsultImageFileAbsolutePath by instanceStateNullable<String?>()

    /**
     * Path of the pending file, the one registered by setPendingExtraConsultFile before an image
     * is committed by setExtraConsultImage.
     */
    private var pendingExtraConsultFileAbsolutePath by instanceStateNullable<String?>()

    /**
     * Clinic rating, where 0 means unrated; canSaveLiveData treats 0 as not filled.
     */
    val clinicRateLiveData by instanceStateLiveData(
        0
    )

    val clinicMessageLiveData by instanceStateLiveData<String?>(null)

    /**
     * null means the question is unanswered, and canSaveLiveData then stays false.
     */
    val isDoctorRecommendedLiveData by instanceStateLiveData<Boolean?>(null)

    val doctorRateLiveData by instanceStateLiveData(
        0
    )

    val doctorMessageLiveData by instanceStateLiveData<String?>(null)

    /**
     * null means unanswered; true also requires non-empty price text before saving is allowed.
     */
    val isExtraConsultLiveData by instanceStateLiveData<Boolean?>(null)

    /**
     * Price as typed decimal text, sent as whole hundredths: for "12.345", movePointRight gives
     * 1234.5, and HALF_UP rounds it to 1235.
     */
    val extraConsultLiveData by instanceStateLiveData<String?>(null)

    /**
     * Remote image URL taken from the edited feedback; clearing it while that feedback had a URL
     * makes the request ask for removal.
     */
    val extraConsultImageUrlLiveData by instanceStateLiveData<String?>(null)

    /**
     * Not persisted itself; restoreState rebuilds it from extraConsultImageFileAbsolutePath.
     */
    private var extraConsultImageFile: File? = null

    private var pendingExtraConsultFile: File? = null

    /**
     * URI of a newly attached local image, written through value() because the public type is
     * read-only.
     */
    val extraConsultImageUriLiveData: LiveData<Uri?> = MutableLiveData<Uri?>(null)

    val extraConsultImageSourceLiveData: LiveData<Any?> =
        MediatorLiveData<Any?>().also { requestSourceLiveData ->
            val dependant = Observer<Any?> {
                // A local URI wins over the remote URL, so a newly picked image replaces an
                // existing one on screen; clearing the URI falls back to the URL.
                val uri = extraConsultImageUriLiveData.value
                val newValue =
                    uri ?: extraConsultImageUrlLiveData.value
                // Skips setting an equal value, so observers are not notified twice for the same
                // source.
                if (requestSourceLiveData.value != newValue) {
                    requestSourceLiveData.value = newValue
                }
            }
            requestSourceLiveData.addSource(extraConsultImageUriLiveData, dependant)
            requestSourceLiveData.addSource(extraConsultImageUrlLiveData, dependant)
            requestSourceLiveData.value = null
        }

    /**
     * null selects createFeedback; non-null selects editFeedback and supplies the request id and
     * the image-removal check.
     */
    private var feedbackEdit by instanceState<DoctorMyFeedbackModel?>(
        defaultValue = null,
        customKey = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_FEEDBACK"
    )

    /**
     * Makes the seeding in restoreState run only once, so values the user changed are not
     * overwritten by later restores.
     */
    private var isFeedbackEditRestored by instanceState(false)

    /**
     * Starts as an empty DoctorDetailModel; canSaveLiveData counts a doctor with id -1 as absent.
     */
    val doctorDetailLiveData by instanceStateLiveData<DoctorDetailModel>(
        customKey = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE",
        initialValue = DoctorDetailModel()
    )

    /**
     * Clinic id to preselect in create mode; restoreState consumes it once and then nulls it.
     */
    private var selectedClinicId by instanceState<Long?>(
        defaultValue = null,
        customKey = "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_SELECTED_CLINIC_ID"
    )
    /**
     * Clinic fixed by restoreState; while it is non-null, it wins the selection and changing the
     * clinic is disabled.
     */
    private val predefinedClinicLiveData by instanceStateLiveData<DoctorClinicModel?>(null)

    /**
     * Becomes true when the doctor has no clinics to choose from.
     */
    val shouldCloseActivityLiveData: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    /**
     * Recomputed whenever the predefined clinic or the doctor changes. A clinic passed to
     * setSelectedClinic lasts only until one of those sources emits again.
     */
    val selectedClinicLiveData: LiveData<DoctorClinicModel?> = mediatorLiveData<DoctorClinicModel?>() {
        val dependant = Observer<Any?> { invalidateSelectedClinic() }
        addSource(predefinedClinicLiveData, dependant)
        addSource(doctorDetailLiveData, dependant)
    }

    val canChangeClinicLiveData: LiveData<Boolean> = mediatorLiveData<Boolean>() {
        val dependant = Observer<Any?> {
            // For example, no predefined clinic and 2 clinics gives true; 1 clinic, or any
            // predefined clinic, gives false.
            val canChangeClinic = predefinedClinicLiveData.value == null &&
                    (doctorDetailLiveData.value?.clinics?.size ?: 0) > 1
            if (value != canChangeClinic) {
                value = canChangeClinic
            }
        }
        addSource(doctorDetailLiveData, dependant)
        addSource(predefinedClinicLiveData, dependant)
    }

    /**
     * Success flag paired with the server message; null until a result arrives.
     */
    val feedbackResultDataLiveData: LiveData<Pair<Boolean, String?>?> =
        MutableLiveData<Pair<Boolean, String?>?>(null)

    /**
     * distinctUntilChanged keeps a repeated availability value from re-emitting.
     */
    val isLoyaltyAvailableLiveData =
        loyaltyRepository.isLoyaltyAvailableFlow
            .distinctUntilChanged()
            .asLiveData()

    val canSaveLiveData: LiveData<Boolean> = Transformations.distinctUntilChanged(MediatorLiveData<Boolean>().apply {
        fun invalidateCanSaveChanges() {
            // Extra consult marked yes with an empty price blocks saving, whatever the other
            // fields hold.
            if (isExtraConsultLiveData.value.isTrue() && extraConsultLiveData.value.isNullOrEmpty()) {
                value = false
                return
            }

            // Ids of -1 and ratings of 0 count as unset. Messages and the image are not required.
            val allFilled = listOf(
                selectedClinicLiveData.value?.takeIf { it.id != -1L } != null,
                doctorDetailLiveData.value?.takeIf { it.id != -1L } != null,
                clinicRateLiveData.value != 0,
                doctorRateLiveData.value != 0,
                isDoctorRecommendedLiveData.value != null,
                isExtraConsultLiveData.value != null
            ).all { it }

            value = allFilled
        }

        // Each source reruns the same check; the two image sources trigger it even though the
        // check does not read them.
        addSource(selectedClinicLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(doctorDetailLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(clinicRateLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(doctorRateLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(isExtraConsultLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(isDoctorRecommendedLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(extraConsultLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(extraConsultImageUrlLiveData) {
            invalidateCanSaveChanges()
        }
        addSource(extraConsultImageUriLiveData) {
            invalidateCanSaveChanges()
        }
    })

    // Predefined clinic first, then the primary one, then the first one; with no clinics the screen gets closed
    private fun MediatorLiveData<DoctorClinicModel?>.invalidateSelectedClinic() {
        var selectedClinic = predefinedClinicLiveData.value
        if (selectedClinic == null) {
            selectedClinic = doctorDetailLiveData.value?.clinics?.firstOrNull { it.isPrimary }
            if (selectedClinic == null) {
                selectedClinic = doctorDetailLiveData.value?.clinics?.firstOrNull()
                if (selectedClinic == null) {
                    selectedClinic = DoctorClinicModel()
                    // A blank DoctorClinicModel keeps the selection non-null, while the screen is
                    // told to close.
                    this@DoctorFeedbackCreateViewModel.value(shouldCloseActivityLiveData, true)
                }
            }
        }
        if (this.value != selectedClinic) {
            this.value = selectedClinic
        }
    }

    /**
     * Writes straight into the mediator, overriding the derived choice.
     */
    fun setSelectedClinic(clinicModel: DoctorClinicModel) {
        value(selectedClinicLiveData, clinicModel)
    }

    /**
     * Reuses the pending file's name if there is one. Otherwise it builds "doctor_feedback_", then
     * the edit id only if it is positive (for example "42_"), then the current time as
     * yyyyMMdd_HHmm.
     */
    fun getExtraConsultFileNameWithNoExtension(): String {
        val pendingFile = pendingExtraConsultFile
        if (pendingFile != null) {
            return pendingFile.nameWithoutExtension
        }
        return buildString {
            append("doctor_feedback_")
            feedbackEdit?.id?.takeIf { it > 0 }?.let { feedbackId ->
                append("${feedbackId}_")
            }
            append(SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(Date()))
        }
    }

    /**
     * A local file, if present, is deleted and its URI is cleared, so the display falls back to
     * the URL. Otherwise the remote URL itself is cleared.
     */
    fun deleteExtraConsultImage() {
        if (extraConsultImageFile != null) {
            extraConsultImageFileAbsolutePath = null
            // A failed delete is ignored; the path, the file reference and the URI are cleared
            // regardless.
            runCatching { extraConsultImageFile?.delete() }
            extraConsultImageFile = null
            value(extraConsultImageUriLiveData, null)
        } else {
            extraConsultImageUrlLiveData.value = null
        }
    }

    /**
     * Each file is deleted in its own runCatching, so a failure on the first does not skip the
     * second.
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

    /**
     * Removes only the pending file, leaving any committed image untouched.
     */
    fun deletePendingExtraConsultImage() {
        runCatching {
            pendingExtraConsultFileAbsolutePath = null
            pendingExtraConsultFile?.delete()
        }
    }

    /**
     * Records the file and its path so that a later restore can recreate it.
     */
    fun setPendingExtraConsultFile(file: File) {
        pendingExtraConsultFile = file
        pendingExtraConsultFileAbsolutePath = file.absolutePath
    }

    /**
     * Commits the image; the new URI drives both the displayed source and a recheck of
     * canSaveLiveData.
     */
    fun setExtraConsultImage(file: File, uri: Uri) {
        extraConsultImageFile = file
        extraConsultImageFileAbsolutePath = file.absolutePath
        value(extraConsultImageUriLiveData, uri)
    }

    /**
     * Builds the request from current field values, falling back to -1 ids, 0 ratings and false
     * flags where a field is null.
     */
    fun createOrEditFeedback(
        onUserPhoneAbsent: (DoctorFeedbackRequestModel) -> Unit = {}
    ) {
        launchRequest(
            launchRequest = DoctorDetailFeedbackCreateOrEditLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            val userPhone = userRepository.getUser()?.phone
            val feedbackCreateRequestModel = DoctorFeedbackRequestModel(
                id = feedbackEdit?.id,
                phone = userPhone,
                clinicId = selectedClinicLiveData.value?.id ?: -1,
                clinicRating = clinicRateLiveData.value ?: 0,
                clinicMessage = clinicMessageLiveData.value,
                doctorId = doctorDetailLiveData.value?.id ?: -1,
                isDoctorRecommended = isDoctorRecommendedLiveData.value ?: false,
                doctorRating = doctorRateLiveData.value ?: 0,
                doctorMessage = doctorMessageLiveData.value,
                isExtraConsult = isExtraConsultLiveData.value ?: false,
                extraConsultPrice = extraConsultLiveData.value?.toBigDecimalOrNull()?.let { price ->
                    price.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt()
                },
                extraConsultImageUrl = extraConsultImageUrlLiveData.value,
                extraConsultImageFile = extraConsultImageFile,
                shouldRemoveExtraConsultImageUrl =
                    feedbackEdit?.extraConsultImageUrl != null &&
                            extraConsultImageUrlLiveData.value == null
            )
            // Without a phone number, nothing is sent. The built request goes to the callback, and
            // the request coroutine is cancelled and left early.
            if (userPhone.isNullOrEmpty()) {
                onUserPhoneAbsent(feedbackCreateRequestModel)
                cancel()
                return@launchRequest
            }
            // The mapped request is sent to editFeedback when a feedback is being edited, and to
            // createFeedback otherwise.
            val createResponse = feedbackRequestModelMapper.mapTo(
                feedbackCreateRequestModel
            ).let {
                if (feedbackEdit != null) {
                    feedbackRepository.editFeedback(it)
                } else {
                    feedbackRepository.createFeedback(it)
                }
            }
            // Destructures the response, taking the status code first and the message third.
            createResponse.also { (code, _, message) ->
                // LiveData values are set on the main thread
                withContext(Dispatchers.Main) {
                    // Success only when the code equals the OK_200 code; any other code reports
                    // failure with the server message.
                    value(feedbackResultDataLiveData, (code == ResponseStatusCode.OK_200.code) to message)
                }
            }
        }
    }

    override fun restoreState(
        savedInstanceState: Bundle?,
        savableViewTag: String?
    ) {
        // super runs first so the delegated properties hold their restored values before they are
        // read.
        super.restoreState(savedInstanceState, savableViewTag)
        pendingExtraConsultFileAbsolutePath?.let { pathAbsolute ->
            pendingExtraConsultFile = File(pathAbsolute)
        }
        extraConsultImageFileAbsolutePath?.let { pathAbsolute ->
            extraConsultImageFile = File(pathAbsolute)
        }
        val feedbackEdit: DoctorMyFeedbackModel? = this.feedbackEdit
        // Edit mode seeds every field from feedbackEdit; create mode only applies
        // selectedClinicId.
        if (!isFeedbackEditRestored) {
            if (feedbackEdit != null) {
                clinicMessageLiveData.value = feedbackEdit.clinic?.message
                doctorMessageLiveData.value = feedbackEdit.doctor.message
                // Each one-shot observer fires on the first dispatch, which is immediate if the
                // LiveData already has a value and otherwise comes with its first value. It
                // removes itself and then writes the edited value.
                doctorRateLiveData.observeForever(object : Observer<Int?> {
                    override fun onChanged(value: Int?) {
                        doctorRateLiveData.removeObserver(this)
                        doctorRateLiveData.value = feedbackEdit.doctor.rating
                    }
                })
                // The clinic rating is seeded only when the edited feedback has both a clinic and
                // a rating.
                feedbackEdit.clinic?.rating?.let { clinicRating ->
                    clinicRateLiveData.observeForever(object : Observer<Int?> {
                        override fun onChanged(value: Int?) {
                            clinicRateLiveData.removeObserver(this)
                            clinicRateLiveData.value = clinicRating
                        }
                    })
                }
                isDoctorRecommendedLiveData.observeForever(object : Observer<Boolean?> {
                    override fun onChanged(value: Boolean?) {
                        isDoctorRecommendedLiveData.removeObserver(this)
                        isDoctorRecommendedLiveData.value = feedbackEdit.doctor.isRecommends
                    }
                })
                isExtraConsultLiveData.observeForever(object : Observer<Boolean?> {
                    override fun onChanged(value: Boolean?) {
                        isExtraConsultLiveData.removeObserver(this)
                        isExtraConsultLiveData.value = feedbackEdit.isExtraConsult
                    }
                })
                // The price is seeded only if one exists and extra consult is true.
                feedbackEdit.extraConsultPrice?.let { extraConsultPrice ->
                    if (feedbackEdit.isExtraConsult) {
                        extraConsultLiveData.observeForever(object : Observer<String?> {
                            override fun onChanged(value: String?) {
                                extraConsultLiveData.removeObserver(this)
                                // The stored hundredths are divided by 100 and formatted;
                                // whitespace is stripped and commas become dots, so
                                // toBigDecimalOrNull can parse the text again on submit.
                                extraConsultLiveData.value = extraConsultPrice.toFormattedString(
                                    showAlwaysDecimals = true,
                                    division = 100.0
                                ).replace(Regex("\\s+"), "").replace(',', '.')
                            }
                        })
                    }
                }
                extraConsultImageUrlLiveData.observeForever(object : Observer<String?> {
                    override fun onChanged(value: String?) {
                        extraConsultImageUrlLiveData.removeObserver(this)
                        extraConsultImageUrlLiveData.value = feedbackEdit.extraConsultImageUrl
                    }
                })
                predefinedClinicLiveData.observeForever(object : Observer<DoctorClinicModel?> {
                    override fun onChanged(value: DoctorClinicModel?) {
                        predefinedClinicLiveData.removeObserver(this)
                        // Fixes the clinic to the doctor's clinic with the edited feedback's
                        // clinic id, or to null if none matches.
                        predefinedClinicLiveData.value = doctorDetailLiveData.value?.clinics
                            ?.find { it.id == feedbackEdit.clinic?.id }
                        selectedClinicId = null
                    }
                })
            } else {
                selectedClinicId?.let { clinicId ->
                    predefinedClinicLiveData.observeForever(object : Observer<DoctorClinicModel?> {
                        override fun onChanged(value: DoctorClinicModel?) {
                            predefinedClinicLiveData.removeObserver(this)
                            // Same lookup by the preset id in create mode, so that clinic becomes
                            // the locked selection.
                            predefinedClinicLiveData.value = doctorDetailLiveData.value?.clinics
                                ?.find { it.id == clinicId }
                            selectedClinicId = null
                        }
                    })
                }
            }
        }
        // Set after seeding, so later restores keep the current field values.
        isFeedbackEditRestored = true
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-null parsed result is published the same way as a direct submit result.
        doctorNavigable.parseDoctorFeedbackCreate(
            requestCode,
            resultCode,
            data
        )?.let { createResponse ->
            value(feedbackResultDataLiveData, createResponse)
        }
    }
}
