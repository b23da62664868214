/*
 * Screen for writing a feedback about a doctor and a clinic: star ratings, two messages, a
 * recommend yes/no toggle, an extra-consultation yes/no toggle with a text and an optional receipt
 * image from camera or gallery. Widget listeners write each edit into the view model's LiveData,
 * and the observers set up in configureObserver redraw the affected parts through the invalidate
 * methods. Bottom-sheet dialogs are told apart by their tag and dialog type, and their clicks come
 * back through onBottomSheetDialogFragmentClick. Temporary image files live in subDirectory; they
 * are cleared on a fresh start and, when needed, in finish.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.ColorUtils

import coil.load
import coil.loadAny
import coil.size.Scale

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.dialog.bottomsheet.list.ClinicBottomSheetDialogFragment
import io.devlight.core.platform.extension.doOnNonNullSizeLayout
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.observeNonNullOnce
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.setTextResOrGone
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.smoothScrollToChild
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackCreateOrEditLaunchRequest
import io.devlight.core.platform.toolbox.helper.media.CameraHelper
import io.devlight.core.platform.toolbox.helper.media.GalleryHelper
import io.devlight.core.platform.toolbox.helper.media.extension.launch
import io.devlight.core.platform.toolbox.helper.media.util.PrivateFileStorageUtil
import io.devlight.core.platform.toolbox.util.IntentUtil
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityDoctorFeedbackCreateBinding
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.DoctorNavigable

import java.io.File

import kotlin.math.roundToInt

import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance

class DoctorFeedbackCreateActivity :
    BaseActivity<DoctorDetailFeedbackCreateOrEditLaunchRequest, ActivityDoctorFeedbackCreateBinding, DoctorFeedbackCreateViewModel>(),
    View.OnClickListener,
    InputLayout.OnTextChangeListener,
    RatingBar.OnRatingBarChangeListener,
    LoadingButton.OnLoadingButtonClickListener {

    /**
     * Folder for the camera and gallery launchers' temporary files; the same folder is also
     * cleared in onCreate.
     */
    private val subDirectory = "doctor_feedback_extra_consult_image_temp"

    /**
     * Shared tag for both permission dialogs, so one branch in onBottomSheetDialogFragmentClick
     * handles the settings button for camera and gallery alike.
     */
    private val goToSettingForCameraOrGalleryPermissionsDialog =
        "goToSettingForCameraOrGalleryPermissionsDialog"

    /**
     * Tag that tells the chooser dialog apart, so its left button opens the gallery and its right
     * button opens the camera.
     */
    private val galleryOrCameraChooserDialog =
        "galleryOrCameraChooserDialog"

    override val viewBinding: ActivityDoctorFeedbackCreateBinding by viewBindingInflate()

    override val viewModel: DoctorFeedbackCreateViewModel by viewModel()

    private val doctorNavigable: DoctorNavigable by instance()

    /**
     * Kept in the saved instance state, so the open event is logged once per screen and not again
     * after a recreation such as a rotation.
     */
    private var isFirstTime by instanceState(true)

    /**
     * Stays true until the first emission of the image-source observer has been handled; loads
     * started before then do not scroll the page down when they finish.
     */
    private var isFistTimeExtraConsultImage = true

    /**
     * Remains null on devices without a camera feature, which is why every launch goes through a
     * safe call.
     */
    private var cameraActivityResultLauncher: ActivityResultLauncher<Unit>? =
        null
    private var galleryActivityResultLauncher: ActivityResultLauncher<Unit>? =
        null
    /**
     * Set only by the extra-consult yes/no buttons and reset on its first read in
     * invalidateShowExtraInfo, so only a click scrolls to the price block, not a plain redraw.
     */
    private var scrollToConsultContainer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on a fresh start only, before either launcher is registered, so temp images left in
        // subDirectory by an earlier instance are removed before new captures or gallery copies
        // are written there.
        if (savedInstanceState == null) PrivateFileStorageUtil.removeAllFilesFromExternalFilesDirPicturesDirectory(
            this, subDirectory
        )
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // both are created here in onCreate rather than when a button is clicked.
        if (CameraHelper.hasCameraFeature(this)) {
            // The capture callback records the new file as pending; the post-process callback then
            // either commits it with its uri or deletes it through handleImageTakenResult.
            cameraActivityResultLauncher =
                CameraHelper.registerRequestCameraPermissionAndTakePhotoActivityResultLauncher(
                    this,
                    fileName = viewModel.getExtraConsultFileNameWithNoExtension(),
                    subdirectory = subDirectory,
                    authority = null,
                    cameraAndStoragePermissionActivityLaunchResultCallback = { isPermissionGranted, shouldShowRequestPermissionRationale ->
                        handleCameraPermissionsResult(isPermissionGranted, shouldShowRequestPermissionRationale)
                    },
                    imageFileCaptureResultCallback = { file, uri ->
                        if (file != null) viewModel.setPendingExtraConsultFile(file)
                    },
                    imageTakenFilePostProcessResultCallback = { isSavedToUri, imageFile, imageUri ->
                        handleImageTakenResult(isSavedToUri, imageFile, imageUri)
                    }
                )
        }

        // Registered even when a camera exists, because the chooser dialog's left button still
        // uses it.
        galleryActivityResultLauncher =
            GalleryHelper.registerRequestReadExternalStoragePermissionAndGetGalleryImageActivityResultLauncher(
                this,
                subDirectory,
                requestReadExternalStoragePermissionActivityLaunchResultCallback = { isPermissionGranted ->
                    handleGalleryPermissionsResult(isPermissionGranted)
                },
                imageGetResultCallback = { isImageFile, imageFile, imageUri ->
                    handleGalleryImageResult(isImageFile, imageFile, imageUri)
                }
            )

    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // Flips the flag before logging, so a later configureView call on the same saved state
        // skips the event.
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.FEEDBACK_CREATE_OPEN))
        }
        setClickListenerTo(
            viewBinding.lbDoctorFeedbackCreateSend,
            viewBinding.btnDoctorFeedbackCreateRecommendsPositive,
            viewBinding.btnDoctorFeedbackCreateRecommendsNegative,
            viewBinding.btnDoctorFeedbackCreateExtraConsultPositive,
            viewBinding.btnDoctorFeedbackCreateExtraConsultNegative,
            viewBinding.btnDoctorFeedbackCreateExtraConsultationDeleteImage
        )
        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilDoctorFeedbackCreateDoctorMessage,
            viewBinding.ilDoctorFeedbackCreateClinicMessage,
            viewBinding.ilDoctorFeedbackCreateExtraConsult
        )
        viewBinding.lbDoctorFeedbackCreateExtraConsultationAttachImage.setOnLoadingButtonClickListener(
            this
        )
        viewBinding.rbDoctorFeedbackCreateDoctorRate.setOnRatingBarChangeListener(this)
        viewBinding.rbDoctorFeedbackCreateClinicRate.setOnRatingBarChangeListener(this)
        configureToolbar()
        // Once the image has a real size, its max height is set to its width, so a tall receipt
        // shows at most a square area.
        viewBinding.imgDoctorFeedbackCreateExtraConsultationReceiptImage.doOnNonNullSizeLayout {
            it.maxHeight = it.width
        }
    }

    private fun configureToolbar() {
        // Background colour used for the toolbar; its alpha follows scrolling.
        val colorSurface = getAttributeColor(R.attr._color_surface)
        val defaultElevation = resources.getDimension(R.dimen.offset_24)
        viewBinding.nsvDoctorFeedbackCreate.elevateViewsOnScrollChanged(
            arrayOf(viewBinding.vgDoctorFeedbackCreateToolbar),
            topElevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
            topCollapseRange = 0f..defaultElevation,
            onScrollChanged = { _, scrollY ->
                val fraction = (scrollY / defaultElevation).coerceIn(0f, 1f)
                viewBinding.vgDoctorFeedbackCreateToolbar.setBackgroundColor(
                    ColorUtils.setAlphaComponent(colorSurface, (fraction * 255).roundToInt())
                )
            }
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        // These five values are copied into the widgets once and not observed, because the rating
        // and text listeners write the same LiveData; observing them would push each edit back
        // into its own widget.
        viewModel.doctorRateLiveData.value?.let { viewBinding.rbDoctorFeedbackCreateDoctorRate.rating = it.toFloat() }
        viewModel.doctorMessageLiveData.value?.let { viewBinding.ilDoctorFeedbackCreateDoctorMessage.text = it }
        viewModel.clinicRateLiveData.value?.let { viewBinding.rbDoctorFeedbackCreateClinicRate.rating = it.toFloat() }
        viewModel.clinicMessageLiveData.value?.let { viewBinding.ilDoctorFeedbackCreateClinicMessage.text = it }
        viewModel.extraConsultLiveData.value?.let { viewBinding.ilDoctorFeedbackCreateExtraConsult.text = it }
        viewModel.canSaveLiveData.observe(this) {
            viewBinding.lbDoctorFeedbackCreateSend.isEnabled = it
        }
        viewModel.canChangeClinicLiveData.observe(this) {
            invalidateCanChangeClinic()
        }
        viewModel.doctorDetailLiveData.observe(this) {
            invalidateDoctor()
        }
        viewModel.selectedClinicLiveData.observe(this) {
            invalidateClinic()
        }
        viewModel.isExtraConsultLiveData.observe(this) {
            invalidateShowExtraInfo()
        }
        // The initial recommend choice is applied once; after that the buttons drive the value
        // through enableRecommends, which writes it back to the LiveData.
        viewModel.isDoctorRecommendedLiveData.observeNonNullOnce {
            enableRecommends(it)
        }
        // Sets the toggle buttons once from the first non-null value; redrawing the price block on
        // every change is left to the observer above.
        viewModel.isExtraConsultLiveData.observeNonNullOnce {
            enableExtraConsult(it)
        }
        viewModel.extraConsultImageSourceLiveData.observe(this) {
            invalidateExtraConsultImage()
            // Cleared after the first redraw, so only image loads started by later changes scroll
            // the page to the bottom.
            isFistTimeExtraConsultImage = false
        }
        viewModel.isLoyaltyAvailableLiveData.observe(this) {
            invalidateLoyaltyAvailability()
        }
        // The pair's first value goes out as isSuccess and its second as dialogMessage in the
        // result handed back to the caller before the screen closes.
        viewModel.feedbackResultDataLiveData.observeNotNull { pair ->
            val (canEdit, id) = pair
            setResult(
                Activity.RESULT_OK,
                doctorNavigable.prepareDoctorFeedbackCreate(isSuccess = canEdit, dialogMessage = id)
            )
            finish()
        }
        // Closing goes through the overridden finish, so the temp-image cleanup runs on this path
        // too.
        viewModel.shouldCloseActivityLiveData.observeNonNullOnce(this) { finish() }
    }

    private fun handleCameraPermissionsResult(
        isPermissionGranted: Boolean,
        shouldShowRequestPermissionRationale: Boolean
    ) {
        // A denied permission shows the dialog that leads to the system app settings.
        if (!isPermissionGranted) {
            showCameraPermissionAppSettingRedirectionDialog()
        }
    }

    private fun handleGalleryPermissionsResult(
        isPermissionGranted: Boolean
    ) {
        if (!isPermissionGranted) {
            showGalleryPermissionAppSettingRedirectionDialog()
        }
    }

    private fun handleImageTakenResult(
        isSavedToUri: Boolean,
        imageFile: File?,
        imageUri: Uri?
    ) {
        // On success both the file and the uri are needed to commit the image; on failure the file
        // recorded as pending by the capture callback is deleted.
        if (isSavedToUri) {
            if (imageFile != null && imageUri != null) viewModel.setExtraConsultImage(imageFile, imageUri)
        } else {
            viewModel.deletePendingExtraConsultImage()
        }
    }

    private fun handleGalleryImageResult(isImageFile: Boolean, imageFile: File?, imageUri: Uri?) {
        // A picked file that is not an image only shows a toast, and any current image is kept.
        if (isImageFile.not()) {
            showToastSimple {
                textResId = R.string.doctor_feedback_gallery_file_is_not_image
            }
        } else {
            if (imageFile != null && imageUri != null)
                viewModel.setExtraConsultImage(imageFile, imageUri)
        }
    }

    private fun showCameraPermissionAppSettingRedirectionDialog() {
        RegularBottomSheetDialogFragment.newInstance {
            titleTextResId = R.string.doctor_feedback_camera_permission_title
            rightButtonTextResId = R.string.doctor_feedback_go_to_settings
        }
            .show(supportFragmentManager, goToSettingForCameraOrGalleryPermissionsDialog)
    }

    private fun showGalleryPermissionAppSettingRedirectionDialog() {
        RegularBottomSheetDialogFragment.newInstance {
            titleTextResId = R.string.doctor_feedback_gallery_permission_title
            rightButtonTextResId = R.string.doctor_feedback_go_to_settings
        }
            .show(supportFragmentManager, goToSettingForCameraOrGalleryPermissionsDialog)
    }

    private fun showGalleryOrCameraChooserDialog() {
        RegularBottomSheetDialogFragment.newInstance {
            leftButtonTextResId = R.string.doctor_feedback_choose_gallery
            rightButtonTextResId = R.string.doctor_feedback_choose_camera
        }
            .show(supportFragmentManager, galleryOrCameraChooserDialog)
    }

    private fun invalidateDoctor() {
        val doctor = viewModel.doctorDetailLiveData.value ?: return
        // The last loaded avatar url is stored in the view tag, so a repeated doctor emission with
        // the same url does not reload the image and restart the crossfade.
        if (doctor.avatar != viewBinding.imgDoctorFeedbackCreateAvatar.getTag(R.id.image_tag) as? String) {
            viewBinding.imgDoctorFeedbackCreateAvatar.setTag(R.id.image_tag, doctor.avatar)
            viewBinding.imgDoctorFeedbackCreateAvatar.load(doctor.avatar) {
                crossfade(true)
            }
        }
        viewBinding.txtDoctorFeedbackCreateName.text = doctor.fullName
        viewBinding.txtDoctorFeedbackCreateSpecialties.text = doctor.specialtiesFormatted
        // setRatingOrGone is passed the doctor rating; the same call shows the clinic rating in
        // invalidateClinic.
        viewBinding.rlvDoctorFeedbackDoctorRating.setRatingOrGone(doctor.rating)
    }

    private fun invalidateCanChangeClinic() {
        // isNullOrFalse makes a null value count as false, so the clinic selector stays disabled
        // until the view model says yes.
        if (!viewModel.canChangeClinicLiveData.value.isNullOrFalse()) {
            setClickListenerTo(viewBinding.sbDoctorFeedbackCreateChooseClinic)
            viewBinding.sbDoctorFeedbackCreateChooseClinic.isEnabled = true
            viewBinding.sbDoctorFeedbackCreateChooseClinic.setInActionMode(true)
        } else {
            viewBinding.sbDoctorFeedbackCreateChooseClinic.setOnClickListener(null)
            viewBinding.sbDoctorFeedbackCreateChooseClinic.isEnabled = false
            viewBinding.sbDoctorFeedbackCreateChooseClinic.setInActionMode(false)
        }
    }

    private fun invalidateClinic() {
        // Needs both the doctor and the selected clinic; while either is null the tag stays unset
        // and clicks on the selector do nothing.
        val doctor = viewModel.doctorDetailLiveData.value ?: return
        val clinic = viewModel.selectedClinicLiveData.value ?: return
        // onClick reads this pair back to open the clinic list with the current selection.
        viewBinding.sbDoctorFeedbackCreateChooseClinic.tag = Pair(doctor, clinic)
        // The tinted frame is set before each load and removed only on success, so a failed load
        // keeps the placeholder on the tinted background.
        viewBinding.vgDoctorFeedbackCreateClinicImage.setBackgroundResource(
            R.drawable.bg_primary_10
        )
        viewBinding.imgDoctorFeedbackCreateClinic.load(clinic.image) {
            crossfade(true)
            placeholder(R.drawable.img_clinic_placeholder)
            error(R.drawable.img_clinic_placeholder)
            scale(Scale.FIT)
            listener(object : coil.request.ImageRequest.Listener {
                override fun onError(
                    request: coil.request.ImageRequest,
                    throwable: Throwable
                ) {
                    viewBinding.vgDoctorFeedbackCreateClinicImage.setBackgroundResource(
                        R.drawable.bg_primary_10
                    )
                }

                override fun onSuccess(
                    request: coil.request.ImageRequest,
                    metadata: coil.request.ImageResult.Metadata
                ) {
                    viewBinding.vgDoctorFeedbackCreateClinicImage.background = null
                }
            })
        }
        viewBinding.txtDoctorFeedbackCreateClinic.text = clinic.name
        viewBinding.rlvDoctorFeedbackClinicRating.setRatingOrGone(clinic.rating)
        viewBinding.cacgDoctorFeedbackCreateClinic.setAddressData(clinic.clinicAddressDataList)
    }

    var animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    private fun invalidateShowExtraInfo() {
        // A null value counts as false, which hides the price block.
        val isExtraConsult = viewModel.isExtraConsultLiveData.value ?: false

        viewBinding.vgDoctorFeedbackCreateExtraConsultPrice.visibility =
            if (!isExtraConsult) View.GONE else View.VISIBLE


        viewBinding.vgDoctorFeedbackCreateExtraConsultPrice.animate().alpha(
            if (!isExtraConsult) 0.0f else 1.0f
        )
        // The flag is reset even when the choice was "no", so a later redraw does not scroll from
        // an old click.
        if (scrollToConsultContainer) {
            scrollToConsultContainer = false
            if (isExtraConsult)
                // Scrolls only when the block has just become visible; the 50 ms delay gives the
                // block time to be laid out after leaving GONE.
                viewBinding.nsvDoctorFeedbackCreate.smoothScrollToChild(
                    viewBinding.vgDoctorFeedbackCreateExtraConsultPrice,
                    extraOffsetStart = resources.getDimension(R.dimen.offset_32).roundToInt(),
                    delay = 50L
                )
        }
    }

    private fun invalidateLoyaltyAvailability() {
        val loyaltyAvailable = viewModel.isLoyaltyAvailableLiveData.value ?: false
        viewBinding.let {
            // All three bonus texts and the image switcher follow the same flag; while it is true,
            // invalidateTextCount then sets the texts as the user types.
            it.txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription.visibility =
                if (loyaltyAvailable) View.VISIBLE else View.GONE
            it.txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription.visibility =
                if (loyaltyAvailable) View.VISIBLE else View.GONE
            it.txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription.visibility =
                if (loyaltyAvailable) View.VISIBLE else View.GONE

            it.vsDoctorFeedbackCreateExtraConsultationImage.visibility =
                if (loyaltyAvailable) View.VISIBLE else View.GONE

            // The extra-consult input gets offset_8 below it when loyalty is available and the
            // image area follows, and offset_16 when that area is gone.
            val extraConsultBottomMargin = resources.getDimensionPixelOffset(
                if (loyaltyAvailable) R.dimen.offset_8 else R.dimen.offset_16
            )
            val ilDoctorFeedbackCreateExtraConsultLayoutParams =
                (it.ilDoctorFeedbackCreateExtraConsult.layoutParams as? ViewGroup.MarginLayoutParams)
            // A missing margin is treated as 0, and layoutParams is reassigned only when the
            // margin really changes, since each assignment asks for a new layout.
            if (extraConsultBottomMargin != ilDoctorFeedbackCreateExtraConsultLayoutParams?.bottomMargin ?: 0) {
                val marginLayoutParams =
                    it.ilDoctorFeedbackCreateExtraConsult.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.bottomMargin = extraConsultBottomMargin
                it.ilDoctorFeedbackCreateExtraConsult.layoutParams = marginLayoutParams
            }
        }
    }

    /**
     * Keeps the two buttons mutually exclusive and writes the choice to the view model, so it is
     * sent with the feedback.
     */
    private fun enableRecommends(enable: Boolean = true) {
        viewBinding.btnDoctorFeedbackCreateRecommendsPositive.setChecked(enable)
        viewBinding.btnDoctorFeedbackCreateRecommendsNegative.setChecked(!enable)
        viewModel.isDoctorRecommendedLiveData.value = enable
    }

    private fun enableExtraConsult(enable: Boolean = true) {
        viewBinding.btnDoctorFeedbackCreateExtraConsultPositive.setChecked(enable)
        viewBinding.btnDoctorFeedbackCreateExtraConsultNegative.setChecked(!enable)
        viewModel.isExtraConsultLiveData.value = enable
        // The image area is redrawn right away, without waiting for the image-source observer.
        invalidateExtraConsultImage()
    }

    /**
     * Picks the hint under a message field: empty or null text restores the default bonus
     * description; more than 160 characters hides it; otherwise a plural string gets the length
     * and "160", e.g. 42 characters gives the 42 / 160 form.
     */
    private fun invalidateTextCount(textView: TextView, text: String?) =
        when {
            text.isNullOrEmpty() -> {
                textView.setTextResOrGone(R.string.doctor_feedback_bonus_description)
            }
            text.length > 160 -> {
                textView.visibility = View.GONE
            }
            else -> {
                textView.setTextOrGone(
                    getQuantityStringZeroCompat(
                        R.plurals.plurals_feedback_message_length,
                        160,
                        text.length.toString(),
                        "160"
                    )
                )

            }
        }

    private fun invalidateExtraConsultImage() =
        viewModel.extraConsultImageSourceLiveData.value.let { extraConsultImage ->
            val isImageExists = if (extraConsultImage != null) {
                !((extraConsultImage as? String)?.isEmpty() ?: false)
            } else {
                false
            }
            // Child 1 of the switcher shows the image and child 0 shows the attach button.
            viewBinding.vsDoctorFeedbackCreateExtraConsultationImage.showDisplayChildIfNeeded(
                if (isImageExists) 1 else 0)
            // The current source is kept in the view tag, so the same source is loaded only once;
            // with no image the tag is cleared, so the same source loads again if it comes back
            // later.
            if (isImageExists && (viewBinding.imgDoctorFeedbackCreateExtraConsultationReceiptImage.tag != extraConsultImage)) {
                val isFirstTimeAtLoadStart = isFistTimeExtraConsultImage
                viewBinding.imgDoctorFeedbackCreateExtraConsultationReceiptImage.setTag(
                    extraConsultImage
                )
                viewBinding.imgDoctorFeedbackCreateExtraConsultationReceiptImage.loadAny(extraConsultImage) {
                    crossfade(true)
                    listener(object : coil.request.ImageRequest.Listener {
                        override fun onStart(request: coil.request.ImageRequest) {
                        }

                        override fun onCancel(request: coil.request.ImageRequest) {
                        }

                        override fun onError(
                            request: coil.request.ImageRequest,
                            throwable: Throwable
                        ) {
                        }

                        override fun onSuccess(
                            request: coil.request.ImageRequest,
                            metadata: coil.request.ImageResult.Metadata
                        ) {
                            // The flag is captured when the request starts, not read when it finishes.
                            // Posting defers fullScroll until after the current layout pass, so it
                            // measures the view with the image in place.
                            if (!isFirstTimeAtLoadStart) viewBinding.nsvDoctorFeedbackCreate.post {
                                viewBinding.nsvDoctorFeedbackCreate.fullScroll(View.FOCUS_DOWN)
                            }

                        }
                    })
                }
            } else {
                viewBinding.imgDoctorFeedbackCreateExtraConsultationReceiptImage.setTag(null)
            }
        }

    /**
     * Clicks from every plain button on the screen come here and are routed by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sb_doctor_feedback_create_choose_clinic -> {
                (v.tag as? Pair<*, *> ?: return).let { pair ->
                    val doctor = pair.first as DoctorDetailModel
                    val clinic = pair.second as DoctorClinicModel
                    ClinicBottomSheetDialogFragment.newInstance(clinic, doctor.clinics)
                        .show(supportFragmentManager)
                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            AnalyticsHelper.EventName.FEEDBACK_CREATE_CLINIC_SELECTION_OPEN
                        )
                    )
                }
            }
            R.id.lb_doctor_feedback_create_send -> {
                // The callback gets the built request and opens the SMS confirmation screen; the
                // click event is logged right after the call.
                viewModel.createOrEditFeedback { feedbackRequest ->
                    doctorNavigable.openDoctorFeedbackCreateConfirmSms(this, feedbackRequest)
                }
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.FEEDBACK_CREATE_BUTTON_CLICK
                    )
                )
            }

            R.id.btn_doctor_feedback_create_recommends_positive -> {
                enableRecommends()
            }

            R.id.btn_doctor_feedback_create_recommends_negative -> {
                enableRecommends(enable = false)
            }

            R.id.btn_doctor_feedback_create_extra_consult_positive -> {
                // The flag is raised before the toggle, because enableExtraConsult writes the
                // LiveData whose observer reads it in invalidateShowExtraInfo.
                scrollToConsultContainer=true
                enableExtraConsult()
            }

            R.id.btn_doctor_feedback_create_extra_consult_negative -> {
                scrollToConsultContainer=true
                enableExtraConsult(enable = false)
            }

            R.id.btn_doctor_feedback_create_extra_consultation_delete_image -> {
                viewModel.deleteExtraConsultImage()
            }
            else -> Unit
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        // Without a camera feature no chooser is shown and the gallery opens at once.
        if (v.id == R.id.lb_doctor_feedback_create_extra_consultation_attach_image) {
            if (CameraHelper.hasCameraFeature(this)) {
                showGalleryOrCameraChooserDialog()
            } else {
                galleryActivityResultLauncher?.launch()
            }
        }
    }

    /**
     * Both message fields store fullText and refresh their hint, while the extra-consult field
     * stores text and has no hint.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_doctor_feedback_create_doctor_message -> {
                viewModel.doctorMessageLiveData.value = fullText
                invalidateTextCount(
                    viewBinding.txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription,
                    fullText
                )
            }
            R.id.il_doctor_feedback_create_clinic_message -> {
                viewModel.clinicMessageLiveData.value = fullText
                invalidateTextCount(
                    viewBinding.txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription,
                    fullText
                )
            }
            R.id.il_doctor_feedback_create_extra_consult -> {
                viewModel.extraConsultLiveData.value = text
            }
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        when (ratingBar?.id) {
            R.id.rb_doctor_feedback_create_doctor_rate -> {
                // toInt cuts off any fraction, so a 3.5-star bar is stored as 3.
                viewModel.doctorRateLiveData.value = rating.toInt()
            }
            R.id.rb_doctor_feedback_create_clinic_rate -> {
                viewModel.clinicRateLiveData.value = rating.toInt()
            }
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            RegularDialogType -> {
                // Regular dialogs are told apart by the tag they were shown with in the show
                // methods above.
                when (dialog.tag) {
                    goToSettingForCameraOrGalleryPermissionsDialog -> {
                        if (buttonType is RightDialogButton) {
                            IntentUtil.Settings.openAppSettings(this)
                        }
                    }
                    galleryOrCameraChooserDialog -> {
                        if (buttonType is LeftDialogButton) {
                            galleryActivityResultLauncher?.launch()
                        } else if (buttonType is RightDialogButton) {
                            // The chooser is shown only when a camera feature exists, and that is
                            // also the only case in which this launcher is registered.
                            cameraActivityResultLauncher?.launch()
                        }
                    }
                }
            }
            ClinicDialogType -> {
                if (buttonType is ListDialogButton) {
                    (dialog as ClinicBottomSheetDialogFragment).let {
                        // For a list button the data is the picked clinic; the clinic observer
                        // then redraws the card.
                        viewModel.setSelectedClinic(data as DoctorClinicModel)
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorDetailFeedbackCreateOrEditLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The send button shows its spinner only while the state is active; every other state
        // stops it.
        when (state) {
            is ActiveLoadingState -> {
                viewBinding.lbDoctorFeedbackCreateSend.setLoading(true)
            }
            else -> {
                viewBinding.lbDoctorFeedbackCreateSend.setLoading(false)
            }
        }
    }

    override fun finish() {
        // Runs before super.finish, so each close that goes through finish can remove the temp
        // image files first.
        viewModel.deleteAllExtraConsultImageFilesIfNeeded()
        super.finish()
    }
}
