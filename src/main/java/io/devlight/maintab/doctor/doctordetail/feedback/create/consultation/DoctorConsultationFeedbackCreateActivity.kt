/*
 * Runs the screen for writing feedback about a doctor's consultation. The user rates and comments
 * on the doctor and the clinic, says whether they recommend the doctor, and says whether an extra
 * consultation took place, optionally attaching a receipt image from the camera or gallery. Input
 * callbacks write straight into the view model's LiveData, and observers in configureObserver
 * redraw the views through the invalidate methods. Camera and gallery launchers registered in
 * onCreate hand image files to the view model, whose image source then drives the receipt preview.
 * Dialog clicks come back through onBottomSheetDialogFragmentClick, matched by fragment tag.
 * Sending ends in setResult and finish, and finish also removes temporary image files.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.create.consultation

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer

import coil.load
import coil.loadAny
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Scale

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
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
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.setTextResOrGone
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.smoothScrollToChild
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

import org.kodein.di.instance

/**
 * One instance acts as click, text, rating and loading-button listener for every control on the
 * screen, and each callback picks its branch by the view id it receives.
 */
class DoctorConsultationFeedbackCreateActivity :
    BaseActivity<DoctorDetailFeedbackCreateOrEditLaunchRequest, ActivityDoctorFeedbackCreateBinding, DoctorConsultationFeedbackCreateViewModel>(),
    View.OnClickListener,
    InputLayout.OnTextChangeListener,
    RatingBar.OnRatingBarChangeListener,
    LoadingButton.OnLoadingButtonClickListener {

    /**
     * The camera launcher is assigned only when the device reports a camera feature, so on other
     * devices it stays null and every cameraActivityResultLauncher?.launch() call does nothing.
     */
    private var cameraActivityResultLauncher: ActivityResultLauncher<Unit>? = null
    private var galleryActivityResultLauncher: ActivityResultLauncher<Unit>? = null

    /**
     * The extra consultation yes/no buttons set this just before enableExtraConsult.
     * invalidateShowExtraInfo then consumes it once, so only a tap scrolls to the price block, not
     * the initial or restored value.
     */
    private var scrollToConsultContainer = false

    /**
     * This one folder name is shared by the camera launcher, the gallery launcher and the cleanup
     * in onCreate, so all temporary receipt images land in, and are removed from, the same place.
     */
    private val subDirectory = "doctor_feedback_extra_consult_image_temp"
    /**
     * These strings serve both as fragment tags in show() and as the values matched against
     * dialog.tag in onBottomSheetDialogFragmentClick. The camera and gallery permission dialogs
     * share this tag, so their buttons lead to the same action.
     */
    private val goToSettingForCameraOrGalleryPermissionsDialog =
        "goToSettingForCameraOrGalleryPermissionsDialog"
    private val galleryOrCameraChooserDialog =
        "galleryOrCameraChooserDialog"
    override val viewBinding: ActivityDoctorFeedbackCreateBinding by viewBindingInflate()
    override val viewModel: DoctorConsultationFeedbackCreateViewModel by viewModel()

    private val doctorNavigable: DoctorNavigable by instance()

    var animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * configureView sets this to false after logging the open event. It is declared through the
     * instanceState delegate, unlike the flag below, which is a plain field and starts as true
     * again whenever the activity is recreated.
     */
    private var isFirstTime by instanceState(true)
    /**
     * The observer of extraConsultImageSourceLiveData sets this to false after its first call. The
     * receipt image's load-success listener reads it when loading finishes, and scrolls to the
     * delete button only when it is false.
     */
    private var isFistTimeExtraConsultImage = true

    /**
     * Runs before configureView and configureObserver work with the launchers. The camera launcher
     * takes its file name from the view model at registration time, so every photo from this
     * activity instance is written under that name inside subDirectory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on a fresh creation of the activity, not on recreation, and clears the temp
        // image subdirectory before the launchers that write into it are registered.
        if (savedInstanceState == null) {
            PrivateFileStorageUtil.removeAllFilesFromExternalFilesDirPicturesDirectory(
                context = this,
                subDirectory = subDirectory
            )
        }
        // On devices without a camera feature no camera launcher exists, and onLoadingButtonClick
        // opens the gallery directly instead of the chooser dialog.
        if (CameraHelper.hasCameraFeature(context = this)) {
            // Capturing and post-processing report through separate callbacks. The capture
            // callback first parks the file as pending in the view model, and
            // handleImageTakenResult later either commits it together with its Uri or deletes the
            // pending file.
            cameraActivityResultLauncher =
                CameraHelper.registerRequestCameraPermissionAndTakePhotoActivityResultLauncher(
                    context = this,
                    fileName = viewModel.getExtraConsultFileNameWithNoExtension(),
                    subdirectory = subDirectory,
                    authority = null,
                    cameraAndStoragePermissionActivityLaunchResultCallback = this::handleCameraPermissionsResult,
                    imageFileCaptureResultCallback = { file, _ ->
                        if (file != null) {
                            viewModel.setPendingExtraConsultFile(file)
                        }
                    },
                    imageTakenFilePostProcessResultCallback = this::handleImageTakenResult,
                )
        }
        // Registered on every device, since the gallery is the fallback source when there is no
        // camera.
        galleryActivityResultLauncher =
            GalleryHelper.registerRequestReadExternalStoragePermissionAndGetGalleryImageActivityResultLauncher(
                context = this,
                subDirectory = subDirectory,
                requestReadExternalStoragePermissionActivityLaunchResultCallback = this::handleGalleryPermissionsResult,
                imageGetResultCallback = this::handleGalleryImageResult
            )
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Guards the open event, so it is logged once while the flag stays false instead of on
        // every configureView call.
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.FEEDBACK_CREATE_OPEN)
            )
        }

        // The choose-clinic button is not in this list. It gets the shared click listener only in
        // invalidateCanChangeClinic, and only when changing the clinic is allowed.
        setClickListenerTo(
            viewBinding.lbDoctorFeedbackCreateSend,
            viewBinding.btnDoctorFeedbackCreateRecommendsPositive,
            viewBinding.btnDoctorFeedbackCreateRecommendsNegative,
            viewBinding.btnDoctorFeedbackCreateExtraConsultPositive,
            viewBinding.btnDoctorFeedbackCreateExtraConsultNegative,
            viewBinding.btnDoctorFeedbackCreateExtraConsultationDeleteImage
        )

        // All three inputs report through onTextChange. The two message inputs store fullText
        // there, and the extra consultation input stores text.
        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilDoctorFeedbackCreateDoctorMessage,
            viewBinding.ilDoctorFeedbackCreateClinicMessage,
            viewBinding.ilDoctorFeedbackCreateExtraConsult,
        )

        viewBinding.lbDoctorFeedbackCreateExtraConsultationAttachImage.setOnLoadingButtonClickListener(
            this
        )

        viewBinding.rbDoctorFeedbackCreateDoctorRate.setOnRatingBarChangeListener(this)
        viewBinding.rbDoctorFeedbackCreateClinicRate.setOnRatingBarChangeListener(this)

        configureToolbar()

        // Caps the receipt preview so it is never taller than it is wide. For example, a view 600
        // px wide gets maxHeight 600.
        with(viewBinding.imgDoctorFeedbackCreateExtraConsultationReceiptImage) {
            // If the view already has a real size, the cap is applied at once. Otherwise it waits
            // for the first layout that gives it one.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested && width > 0 && height > 0) {
                maxHeight = width
            } else {
                // Wait until the image view has a non-zero size, then limit its height to its width
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener detaches itself on the first layout with a non-zero size,
                        // so the cap is set once and later layout changes leave it alone.
                        if (view.width > 0 && view.height > 0) {
                            view.removeOnLayoutChangeListener(this)
                            (view as ImageView).maxHeight = view.width
                        }
                    }
                })
            }
        }
    }

    /**
     * Ties the toolbar to the scroll position. Elevation grows from 0 to elevation_8 over the
     * first offset_24 of scroll, and the surface colour's alpha follows offsetY / offset_24,
     * clamped to 0..1 and scaled to 0..255. For example, if the offset is 72 px and the scroll is
     * 36 px, the alpha is 0.5 × 255 = 127.5, which rounds to 128. Any scroll past 72 px keeps it
     * at 255.
     */
    private fun configureToolbar() {
        val toolbarBackgroundColor = getAttributeColor(R.attr._color_surface)

        val toolbarShowOffset = resources.getDimension(R.dimen.offset_24)
        viewBinding.nsvDoctorFeedbackCreate.elevateViewsOnScrollChanged(
            arrayOf(viewBinding.vgDoctorFeedbackCreateToolbar),
            topElevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
            topCollapseRange = 0f..toolbarShowOffset,
            onScrollChanged = { _, offsetY ->
                viewBinding.vgDoctorFeedbackCreateToolbar.setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                        toolbarBackgroundColor,
                        ((offsetY.toFloat() / toolbarShowOffset).coerceIn(0f, 1f) * 255).roundToInt()
                    )
                )
            }
        )
    }

    override fun configureObserver() {
        super.configureObserver()

        // These values are copied into the views once instead of being observed, because the views
        // write them back through onRatingChanged and onTextChange. Observing them would send
        // every user edit straight back into the same view. The rating is stored as an Int and
        // widened to Float for the RatingBar.
        viewModel.doctorRateLiveData.value?.let { value ->
            viewBinding.rbDoctorFeedbackCreateDoctorRate.rating = value.toFloat()
        }
        viewModel.doctorMessageLiveData.value?.let { value ->
            viewBinding.ilDoctorFeedbackCreateDoctorMessage.text = value
        }

        viewModel.clinicRateLiveData.value?.let { value ->
            viewBinding.rbDoctorFeedbackCreateClinicRate.rating = value.toFloat()
        }
        viewModel.clinicMessageLiveData.value?.let { value ->
            viewBinding.ilDoctorFeedbackCreateClinicMessage.text = value
        }

        viewModel.extraConsultLiveData.value?.let { value ->
            viewBinding.ilDoctorFeedbackCreateExtraConsult.text = value
        }

        // The send button's enabled state follows only canSaveLiveData. The loading spinner on it
        // is driven separately by onLoadingStateChanged.
        viewModel.canSaveLiveData.observe(this) { isEnabled ->
            viewBinding.lbDoctorFeedbackCreateSend.isEnabled = isEnabled
        }
        // Rebuilds the choose-clinic button's listener, enabled state and action mode each time
        // the permission changes.
        viewModel.canChangeClinicLiveData.observe(this) {
            invalidateCanChangeClinic()
        }

        viewModel.doctorDetailLiveData.observe(this) {
            invalidateDoctor()
        }
        // invalidateClinic returns early unless both the doctor and the selected clinic are
        // present.
        viewModel.selectedClinicLiveData.observe(this) {
            invalidateClinic()
        }

        // isExtraConsultLiveData has two observers. This one stays attached and keeps the price
        // block's visibility in sync. The one-shot observer below sets the yes/no buttons once.
        viewModel.isExtraConsultLiveData.observe(this) {
            invalidateShowExtraInfo()
        }
        // This observer takes the first non-null value to set the toggle buttons and then
        // detaches. Removal has to happen before enableRecommends, because that method sets the
        // same LiveData, which would otherwise dispatch to this observer again on every call.
        viewModel.isDoctorRecommendedLiveData.let { liveData ->
            liveData.observe(this, object : Observer<Boolean?> {
                override fun onChanged(value: Boolean?) {
                    value ?: return
                    liveData.removeObserver(this)
                    enableRecommends(value)
                }
            })
        }
        // Same one-shot pattern as above. enableExtraConsult also writes isExtraConsultLiveData,
        // so the observer removes itself first.
        viewModel.isExtraConsultLiveData.let { liveData ->
            liveData.observe(this, object : Observer<Boolean?> {
                override fun onChanged(value: Boolean?) {
                    value ?: return
                    liveData.removeObserver(this)
                    enableExtraConsult(value)
                }
            })
        }
        // The flag is cleared after the first redraw. This lets later image changes, but not the
        // image present when observing starts, trigger the scroll in the success listener, as long
        // as loading finishes after this point.
        viewModel.extraConsultImageSourceLiveData.observe(this) {
            invalidateExtraConsultImage()
            this.isFistTimeExtraConsultImage = false
        }
        viewModel.isLoyaltyAvailableLiveData.observe(this) {
            invalidateLoyaltyAvailability()
        }

        // The result is a pair of success flag and message, passed to the navigation helper to
        // build the result data. The finish() call also runs the temporary-file cleanup in the
        // overridden finish.
        viewModel.feedbackResultDataLiveData.observeNotNull { (isCreateSuccess, message) ->
            setResult(
                RESULT_OK,
                doctorNavigable.prepareDoctorFeedbackCreate(
                    isSuccess = isCreateSuccess,
                    dialogMessage = message
                )
            )
            finish()
        }

        // Waits for the first non-null value and then detaches. No other action is taken on that
        // value here.
        viewModel.shouldCloseActivityLiveData.let { liveData ->
            liveData.observe(this, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    value ?: return
                    liveData.removeObserver(this)
                }
            })
        }
    }

    //region takePhoto
    private fun handleCameraPermissionsResult(
        isPermissionGranted: Boolean,
        shouldShowRequestPermissionRationale: Boolean,
    ) {
        // Only a denial matters here. It shows the dialog that can lead to the app settings,
        // whatever the rationale flag says.
        when (isPermissionGranted) {
            false -> {
                showCameraPermissionAppSettingRedirectionDialog()
            }
            else -> Unit
        }
    }

    private fun handleGalleryPermissionsResult(
        isPermissionGranted: Boolean,
    ) {
        when (isPermissionGranted) {
            false -> {
                showGalleryPermissionAppSettingRedirectionDialog()
            }
            else -> Unit
        }
    }

    /**
     * A true flag means the photo was saved and both the file and the Uri are expected. The !!
     * operators throw if either is null. A false flag discards the file that the capture callback
     * parked as pending.
     */
    private fun handleImageTakenResult(
        isSavedToUri: Boolean,
        imageFile: File?,
        imageUri: Uri?,
    ) {
        when (isSavedToUri) {
            true -> viewModel.setExtraConsultImage(imageFile!!, imageUri!!)
            false -> viewModel.deletePendingExtraConsultImage()
        }
    }

    /**
     * A picked file that is not an image only shows a toast and leaves the current receipt
     * untouched. A null file or Uri is ignored without any message.
     */
    private fun handleGalleryImageResult(
        isImageFile: Boolean,
        imageFile: File?,
        imageUri: Uri?,
    ) {
        if (isImageFile.not()) {
            showToastSimple { }
            return
        }
        if (imageFile == null || imageUri == null) return
        viewModel.setExtraConsultImage(imageFile, imageUri)
    }


    /**
     * Both permission dialogs use the same tag, so pressing the right button in either one opens
     * the app settings.
     */
    private fun showCameraPermissionAppSettingRedirectionDialog() {
        RegularBottomSheetDialogFragment.newInstance { }.show(
            supportFragmentManager,
            goToSettingForCameraOrGalleryPermissionsDialog
        )
    }

    private fun showGalleryPermissionAppSettingRedirectionDialog() {
        RegularBottomSheetDialogFragment.newInstance { }.show(
            supportFragmentManager,
            goToSettingForCameraOrGalleryPermissionsDialog
        )
    }

    /**
     * In onBottomSheetDialogFragmentClick, the left button of this dialog launches the gallery and
     * the right button launches the camera.
     */
    private fun showGalleryOrCameraChooserDialog() {
        RegularBottomSheetDialogFragment.newInstance { }.show(
            supportFragmentManager,
            galleryOrCameraChooserDialog
        )
    }
    //endregion

    //region invalidate
    private fun invalidateDoctor() {
        // Returns without touching the views until the doctor details have arrived.
        val doctor = viewModel.doctorDetailLiveData.value ?: return

        with(viewBinding.imgDoctorFeedbackCreateAvatar) {
            val doctorAvatar = doctor.avatar
            // The view tag remembers the last avatar URL requested, so repeated invalidations with
            // the same URL do not restart the crossfade load. A null avatar against an empty tag
            // counts as equal, so nothing is loaded in that case.
            if (doctorAvatar != getTag(R.id.image_tag) as? String?) {
                setTag(R.id.image_tag, doctorAvatar)
                load(doctorAvatar) {
                    crossfade(true)
                }
            }
        }
        viewBinding.txtDoctorFeedbackCreateName.text = doctor.fullName
        viewBinding.txtDoctorFeedbackCreateSpecialties.text = doctor.specialtiesFormatted
        viewBinding.rlvDoctorFeedbackDoctorRating.setRatingOrGone(doctor.rating)
    }

    private fun invalidateCanChangeClinic() {
        // Null counts as false. Either way, the click listener, enabled flag and action mode are
        // all changed together so the button's look matches whether it can be tapped.
        if (viewModel.canChangeClinicLiveData.value.isNullOrFalse()) {
            with(viewBinding.sbDoctorFeedbackCreateChooseClinic) {
                setOnClickListener(null)
                isEnabled = false
                setInActionMode(false)
            }
        } else {
            setClickListenerTo(viewBinding.sbDoctorFeedbackCreateChooseClinic)
            with(viewBinding.sbDoctorFeedbackCreateChooseClinic) {
                isEnabled = true
                setInActionMode(true)
            }
        }
    }

    private fun invalidateClinic() {
        val doctor = viewModel.doctorDetailLiveData.value ?: return
        val clinic = viewModel.selectedClinicLiveData.value ?: return

        // onClick reads this doctor-and-clinic pair back from the tag to open the clinic list.
        // Until this line has run, a tap on the button does nothing.
        viewBinding.sbDoctorFeedbackCreateChooseClinic.tag = doctor to clinic

        // The backdrop is set before each load. onSuccess removes it so the loaded image shows on
        // its own, and onError puts it back behind the placeholder.
        viewBinding.vgDoctorFeedbackCreateClinicImage.setBackgroundResource(R.drawable.bg_primary_10)

        with(viewBinding.imgDoctorFeedbackCreateClinic) {
            load(clinic.image) {
                crossfade(true)
                placeholder(R.drawable.img_clinic_placeholder)
                error(R.drawable.img_clinic_placeholder)
                scale(Scale.FIT)
                listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) = Unit

                    override fun onCancel(request: ImageRequest) = Unit

                    override fun onError(
                        request: ImageRequest,
                        throwable: Throwable,
                    ) {
                        viewBinding.vgDoctorFeedbackCreateClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        metadata: ImageResult.Metadata,
                    ) {
                        viewBinding.vgDoctorFeedbackCreateClinicImage.background = null
                    }
                })
            }
        }

        viewBinding.txtDoctorFeedbackCreateClinic.text = clinic.name
        viewBinding.rlvDoctorFeedbackClinicRating.setRatingOrGone(clinic.rating)
        // The address chips are rebuilt from the selected clinic's address list on every clinic
        // change.
        viewBinding.cacgDoctorFeedbackCreateClinic.setAddressData(clinic.clinicAddressDataList)
    }

    private fun invalidateShowExtraInfo() {
        // A null value is treated as false. Visibility changes at once, while alpha is animated
        // towards 1 or 0.
        val isShow = viewModel.isExtraConsultLiveData.value ?: false

        viewBinding.vgDoctorFeedbackCreateExtraConsultPrice.visibility =
            if (isShow) View.VISIBLE else View.GONE
        viewBinding.vgDoctorFeedbackCreateExtraConsultPrice.animate()
            .alpha(if (isShow) 1f else 0f)

        // The flag is cleared even when the block is being hidden, so a stale request can never
        // scroll on a later change. Scrolling happens only when showing, 50 ms later, keeping
        // offset_32 of space above the block.
        if (scrollToConsultContainer) {
            scrollToConsultContainer = false
            if (isShow) {
                viewBinding.nsvDoctorFeedbackCreate.smoothScrollToChild(
                    viewBinding.vgDoctorFeedbackCreateExtraConsultPrice,
                    extraOffsetStart = resources.getDimension(R.dimen.offset_32).roundToInt(),
                    delay = 50L
                )
            }
        }
    }

    /**
     * One flag drives all the bonus hints and the receipt image switcher. The input's bottom
     * margin also changes, to offset_8 when the bonus is available and to offset_16 when it is
     * not.
     */
    private fun invalidateLoyaltyAvailability() {
        val bind = viewBinding
        val isLoyaltyAvailable = viewModel.isLoyaltyAvailableLiveData.value ?: false

        bind.txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription.visibility =
            if (isLoyaltyAvailable) View.VISIBLE else View.GONE
        bind.txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription.visibility =
            if (isLoyaltyAvailable) View.VISIBLE else View.GONE

        bind.txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription.visibility =
            if (isLoyaltyAvailable) View.VISIBLE else View.GONE
        bind.vsDoctorFeedbackCreateExtraConsultationImage.visibility =
            if (isLoyaltyAvailable) View.VISIBLE else View.GONE

        val newIlVgDoctorFeedbackCreateExtraConsultMargin = resources.getDimensionPixelOffset(
            if (isLoyaltyAvailable) R.dimen.offset_8 else R.dimen.offset_16
        )
        with(bind.ilDoctorFeedbackCreateExtraConsult) {
            // The current margin is read with a safe cast, so missing or non-margin params count
            // as 0. layoutParams is reassigned only when the margin actually differs, which avoids
            // a fresh layout request on every call.
            val params = layoutParams as? ViewGroup.MarginLayoutParams?
            if (newIlVgDoctorFeedbackCreateExtraConsultMargin != params?.bottomMargin ?: 0) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = newIlVgDoctorFeedbackCreateExtraConsultMargin
                layoutParams = params
            }
        }
    }

    /**
     * Keeps the two recommendation buttons mutually exclusive and stores the choice. It is called
     * with true or false from the clicks, and once with the view model's value from the one-shot
     * observer.
     */
    internal fun enableRecommends(enable: Boolean = true) {
        viewBinding.btnDoctorFeedbackCreateRecommendsPositive.isChecked = enable
        viewBinding.btnDoctorFeedbackCreateRecommendsNegative.isChecked = enable.not()

        viewModel.isDoctorRecommendedLiveData.value = enable
    }

    /**
     * Writing isExtraConsultLiveData runs the attached observer right away, so
     * invalidateShowExtraInfo sees scrollToConsultContainer as the click handler just set it. The
     * receipt preview is then refreshed.
     */
    internal fun enableExtraConsult(enable: Boolean = true) {
        viewBinding.btnDoctorFeedbackCreateExtraConsultPositive.isChecked = enable
        viewBinding.btnDoctorFeedbackCreateExtraConsultNegative.isChecked = enable.not()

        viewModel.isExtraConsultLiveData.value = enable

        invalidateExtraConsultImage()
    }

    /**
     * An empty or null text shows the bonus description. Between 1 and 160 characters shows a
     * length counter. Anything longer hides the view. For example, 45 characters gives the plural
     * string with the arguments "45" and "160". The quantity is always 160, so the plural form
     * depends on the limit, not on the typed length.
     */
    private fun invalidateTextCount(textView: TextView, text: String?) {
        when {
            text.isNullOrEmpty() -> {
                textView.setTextResOrGone(R.string.doctor_feedback_bonus_description)
            }

            text.length in 1..160 -> {
                textView.setTextOrGone(
                    getQuantityStringZeroCompat(
                        R.plurals.plurals_feedback_message_length,
                        quantity = 160,
                        text.length.toString(),
                        160.toString()
                    )
                )
            }

            else -> {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * The return type is Any because the with-block ends either in the loadAny result or in Unit.
     * No caller in this class uses the value.
     */
    private fun invalidateExtraConsultImage(): Any {
        val bind = viewBinding

        return with(this.viewModel) {
            val extraConsultImageSource = extraConsultImageSourceLiveData.value
            // Any non-null source counts as an image except an empty String. For example, "" gives
            // false, while a non-empty String or a non-String object such as a Uri gives true.
            val isImageExists = extraConsultImageSource != null &&
                (extraConsultImageSource as? String)?.isEmpty().isTrue().not()

            // The switcher shows child 1 when an image exists and child 0 otherwise.
            bind.vsDoctorFeedbackCreateExtraConsultationImage.showDisplayChildIfNeeded(
                if (isImageExists) 1 else 0
            )

            // The tag holds the last source loaded, so the same source is not loaded twice. The
            // else branch clears it, which lets the same source load again after it has been
            // removed.
            if (isImageExists && bind.imgDoctorFeedbackCreateExtraConsultationReceiptImage.tag != extraConsultImageSource) {
                bind.imgDoctorFeedbackCreateExtraConsultationReceiptImage.tag = extraConsultImageSource
                bind.imgDoctorFeedbackCreateExtraConsultationReceiptImage.loadAny(extraConsultImageSource) {
                    crossfade(true)
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) = Unit

                        override fun onCancel(request: ImageRequest) = Unit

                        override fun onError(
                            request: ImageRequest,
                            throwable: Throwable,
                        ) = Unit

                        override fun onSuccess(
                            request: ImageRequest,
                            metadata: ImageResult.Metadata,
                        ) {
                            // The focus and scroll steps are posted to the scroll view, so they
                            // run after the current callback returns. The delete button is made
                            // focusable in touch mode first, so requestFocus can succeed, and the
                            // view scrolls to it only when focus is granted.
                            if (isFistTimeExtraConsultImage.not()) {
                                Runnable {
                                    if (bind.btnDoctorFeedbackCreateExtraConsultationDeleteImage.isFocusableInTouchMode.not()) {
                                        bind.btnDoctorFeedbackCreateExtraConsultationDeleteImage.isFocusableInTouchMode =
                                            true
                                    }
                                    if (bind.btnDoctorFeedbackCreateExtraConsultationDeleteImage.requestFocus()) {
                                        bind.nsvDoctorFeedbackCreate.smoothScrollToChild(
                                            bind.btnDoctorFeedbackCreateExtraConsultationDeleteImage
                                        )
                                    }
                                }.let(bind.nsvDoctorFeedbackCreate::post)
                            }
                        }

                    })
                }
            } else {
                bind.imgDoctorFeedbackCreateExtraConsultationReceiptImage.tag = null
                Unit
            }
        }
    }
    //endregion

    //region handleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sb_doctor_feedback_create_choose_clinic -> {
                // The tag is cast to the pair set in invalidateClinic. Any other tag, or none,
                // makes the click return without opening the clinic list.
                val (doctor, clinic) = (v?.tag as? Pair<DoctorDetailModel, DoctorClinicModel>)
                    ?: return
                ClinicBottomSheetDialogFragment.newInstance(
                    clinic,
                    doctor.clinics
                ).show(
                    supportFragmentManager
                )
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.FEEDBACK_CREATE_CLINIC_SELECTION_OPEN
                    )
                )
            }

            R.id.lb_doctor_feedback_create_send -> {
                // The callback passed to the view model opens the SMS confirmation screen with the
                // message it receives. The analytics event below is logged right after the call,
                // without waiting for that outcome.
                viewModel.createOrEditFeedback { message ->
                    doctorNavigable.openDoctorFeedbackCreateConfirmSms(this, message)
                }
                analyticsHelper.logEvent(
                    AnalyticEvent(AnalyticsHelper.EventName.FEEDBACK_CREATE_BUTTON_CLICK)
                )
            }

            R.id.btn_doctor_feedback_create_recommends_positive -> {
                enableRecommends()
            }

            R.id.btn_doctor_feedback_create_recommends_negative -> {
                enableRecommends(false)
            }

            R.id.btn_doctor_feedback_create_extra_consult_positive -> {
                // Set before enableExtraConsult, because that call reaches invalidateShowExtraInfo
                // through the observer, and that method reads and clears this flag.
                scrollToConsultContainer = true
                enableExtraConsult()
            }

            R.id.btn_doctor_feedback_create_extra_consult_negative -> {
                scrollToConsultContainer = true
                enableExtraConsult(false)
            }

            R.id.btn_doctor_feedback_create_extra_consultation_delete_image -> {
                viewModel.deleteExtraConsultImage()
            }
        }
    }


    /**
     * The chooser is offered only when the device has a camera feature. Otherwise the gallery
     * opens directly, which matches the camera launcher existing only on such devices.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_doctor_feedback_create_extra_consultation_attach_image -> {
                if (CameraHelper.hasCameraFeature(this)) {
                    showGalleryOrCameraChooserDialog()
                } else {
                    galleryActivityResultLauncher?.launch()
                }
            }
        }
    }

    /**
     * The doctor and clinic messages store fullText and refresh their length hint. The extra
     * consultation input stores the text parameter and has no hint.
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

    /**
     * Ratings are truncated to whole numbers, so 3.5 is stored as 3 and 4.9 as 4. The fromUser
     * flag is not checked, so programmatic changes such as those in configureObserver are written
     * back too.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        when (ratingBar?.id) {
            R.id.rb_doctor_feedback_create_doctor_rate -> {
                viewModel.doctorRateLiveData.value = rating.toInt()
            }

            R.id.rb_doctor_feedback_create_clinic_rate -> {
                viewModel.clinicRateLiveData.value = rating.toInt()
            }
        }
    }

    /**
     * Dialogs are told apart first by type and then, for regular dialogs, by the fragment tag
     * given in show().
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?,
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            RegularDialogType -> {
                when (dialog.tag) {
                    // Only the right button acts here, by opening this app's system settings. Any
                    // other button just lets the dialog close.
                    goToSettingForCameraOrGalleryPermissionsDialog -> {
                        when (buttonType) {
                            is RightDialogButton -> {
                                IntentUtil.Settings.openAppSettings(this)
                            }
                            else -> Unit
                        }
                    }

                    // Left opens the gallery and right opens the camera. The camera launcher is
                    // null without a camera feature, but this dialog is shown only when that
                    // feature exists.
                    galleryOrCameraChooserDialog -> {
                        when (buttonType) {
                            is LeftDialogButton -> {
                                galleryActivityResultLauncher?.launch()
                            }

                            is RightDialogButton -> {
                                cameraActivityResultLauncher?.launch()
                            }
                            else -> Unit
                        }
                    }
                }
            }

            // The clinic list reports the chosen clinic as data, and the cast throws if it is
            // anything else. The view model's selectedClinicLiveData then drives invalidateClinic.
            ClinicDialogType -> {
                when (buttonType) {
                    is ListDialogButton -> {
                        dialog as ClinicBottomSheetDialogFragment
                        viewModel.setSelectedClinic(data as DoctorClinicModel)
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
    //endregion

    override fun onLoadingStateChanged(state: LoadingState<DoctorDetailFeedbackCreateOrEditLaunchRequest>) {
        // The send button shows its spinner only while the state is ActiveLoadingState. Every
        // other state stops it.
        super.onLoadingStateChanged(state)
        when (state) {
            is ActiveLoadingState -> {
                viewBinding.lbDoctorFeedbackCreateSend.setLoading(true)
            }

            else -> {
                viewBinding.lbDoctorFeedbackCreateSend.setLoading(false)
            }
        }
    }

    /**
     * The temporary images are handed to the view model for deletion before the activity closes.
     * This runs on every finish, including the one after a successful send.
     */
    override fun finish() {
        viewModel.deleteAllExtraConsultImageFilesIfNeeded()
        super.finish()
    }

}
