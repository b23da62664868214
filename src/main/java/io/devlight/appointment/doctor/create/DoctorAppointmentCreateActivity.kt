/*
 * Drives the screen for booking, postponing or repeating a doctor appointment, acting as a thin
 * view over DoctorAppointmentCreateViewModel. User input from inputs, switches, radio buttons and
 * bottom-sheet dialogs is written into the view model. The view model's LiveData streams flow back
 * through observers and invalidate* methods that redraw the affected views. A two-step flow (main
 * info, then personal info) is animated with view switchers and a progress bar, and analytics
 * events are logged when a step opens. Loading-state callbacks for the submit and promo-code
 * requests toggle button spinners and, after a successful booking, navigate to SMS confirmation or
 * the appointment info screen.
 */
package io.devlight.appointment.doctor.create

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import coil.load
import coil.size.Scale
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityAppointmentCreateBinding
import io.devlight.appointment.doctor.databinding.LayoutAppointmentCreateTacComponentBinding
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicServiceDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.dialog.bottomsheet.list.ClinicBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.list.ClinicServicesBottomSheetDialogFragment
import io.devlight.core.platform.extension.getInteger
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.gone
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.extension.visible
import io.devlight.core.platform.extension.visibleOrGone
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateCheckPromoCodeLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCreateLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentPostponeLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentRecurrentLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DatePickerNavigable
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Date
import java.util.Locale

/**
 * Implements several listener interfaces so that a single instance receives clicks, radio changes,
 * text edits, loading-button clicks and custom checkbox changes, and routes each by view id.
 */
class DoctorAppointmentCreateActivity
    : BaseActivity<
        AppointmentLaunchRequest,
        ActivityAppointmentCreateBinding,
        DoctorAppointmentCreateViewModel>(),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    InputLayout.OnTextChangeListener, LoadingButton.OnLoadingButtonClickListener,
    io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener {

    // Read lazily because string resources are only available once the activity has a context;
    // used as the format pattern for the available-bonus label.
    private val formatAvailableBonus by lazy { getString(R.string.format_appointment_bonus_available) }
    // Fragment tag that lets onBottomSheetDialogFragmentClick tell the not-enough-bonus dialog
    // apart from the authorization prompt, since both use RegularDialogType.
    private val notEnoughBonusDialogTag = "notEnoughBonusDialogTag"
    // Tag checked in onBottomSheetDialogFragmentClick; only a right-button click on the dialog
    // with this tag saves the draft and opens authorization.
    private val authorizeToUseBonusesDialogTag = "authorizeToUseBonusesDialogTag"

    override val viewBinding: ActivityAppointmentCreateBinding by viewBindingInflate()
    override val viewModel: DoctorAppointmentCreateViewModel by viewModel()

    // Binding for the terms-and-conditions block nested in the main layout, giving access to its
    // checkbox and its two policy buttons.
    private val tacViewBinding: LayoutAppointmentCreateTacComponentBinding by lazy { viewBinding.vgLayoutAppointmentCreateTacComponent }

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val datePickerNavigable: DatePickerNavigable by instance()

    // Order matters: the title and button texts and the promo-code button label are set before any
    // listener is attached, so the first LiveData emissions redraw an already initialised screen.
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureInitialState()
        // Gives the promo-code action button its apply or cancel label and icon before
        // isPromoCodeActivatedLiveData emits for the first time.
        invalidatePromoCodeActionButton()
        with(viewBinding) {
            setClickListenerTo(
                sbAppointmentCreateSelectHour,
                btnAppointmentCreateContinue,
                switchAppointmentCreatePayWithBonus,
                tacViewBinding.btnAppointmentCreateServiceRules,
                tacViewBinding.btnAppointmentCreatePrivacyPolicy
            )
            (ilAppointmentCreatePromoCode.customRightView as? LoadingButton)?.setOnLoadingButtonClickListener(this@DoctorAppointmentCreateActivity)
            // Every listed input reports edits to onTextChange, which forwards them into the view
            // model by view id.
            InputLayout
                .setTextChangeListenersTo(
                    this@DoctorAppointmentCreateActivity,
                    ilAppointmentCreatePromoCode,
                    ilAppointmentCreatePhone,
                    ilAppointmentCreateSurname,
                    ilAppointmentCreateName,
                    ilAppointmentCreatePatronymic,
                    ilAppointmentCreateEmail,
                    ilAppointmentCreateComment
                )
            rgAppointmentCreate.setOnCheckedChangeListener(this@DoctorAppointmentCreateActivity)
            with(tacViewBinding) {
                cbAppointmentCreateTac.onCheckedChangeListener = this@DoctorAppointmentCreateActivity
            }
            // The continue bar is activated while the main-info page can still scroll down
            // (canScrollVertically(1) checks for more content below), and deactivated once the
            // bottom is reached.
            nsvAppointmentCreateMainInfo.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                vgAppointmentCreateContinue.isActivated = nsvAppointmentCreateMainInfo.canScrollVertically(1)
            })
            // Same rule for the personal-info page; each page updates the shared continue bar from
            // its own scroll position.
            nsvAppointmentCreatePersonalInfo.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                vgAppointmentCreateContinue.isActivated = nsvAppointmentCreatePersonalInfo.canScrollVertically(1)
            })
        }
    }

    // Chooses the header and button texts from the view model's mode: with no existing appointment
    // it is a new booking with the step indicator shown; otherwise it is a postponement or a
    // recurrent booking, and the step indicator is hidden.
    private fun configureInitialState() {
        if (viewModel.appointment == null) {
            with(viewBinding) {
                collapsingAppBar.text = getString(R.string.appointment_create_title)
                vgAppointmentCreateStep.visible()
                btnAppointmentCreateContinue.setText(R.string.app_continue, false)
            }
        } else {
            // isTrue() treats a null flag as false, so an existing appointment without the flag
            // falls into the recurrent-appointment texts.
            val isPostponeAppointment = viewModel.isPostponeAppointment.isTrue()
            with(viewBinding) {
                collapsingAppBar.text = (
                    getString(
                        if (isPostponeAppointment) R.string.appointment_postponement else R.string.appointment_recurrent_appointment
                    )
                )
                vgAppointmentCreateStep.gone()
                btnAppointmentCreateContinue.setText(
                    if (isPostponeAppointment) R.string.appointment_postpone else R.string.app_make_an_appointment,
                    false
                )
            }
        }
    }

    // Subscribes the activity to each view-model stream; each observer either sets a view directly
    // or calls an invalidate* method that re-reads the current values.
    override fun configureObserver() {
        super.configureObserver()
        with(viewModel) {
            stepLiveData.observe(this@DoctorAppointmentCreateActivity) { invalidateStep() }
            // Booking for the current user locks the phone, surname, name and patronymic inputs
            // and hides their clear buttons, and it also switches which scroll view the collapsing
            // app bar follows.
            isCurrentUserAppointmentLiveData.observe(this@DoctorAppointmentCreateActivity) { isCurrentUserAppointment ->
                val scrollableView = if (isCurrentUserAppointment) viewBinding.nsvAppointmentCreateMainInfo else viewBinding.nsvAppointmentCreatePersonalInfo
                viewBinding.collapsingAppBar.setScrollableView(scrollableView)
                with(viewBinding) {
                    ilAppointmentCreatePhone.setEditable(!isCurrentUserAppointment)
                    ilAppointmentCreatePhone.setClearButtonEnabled(!isCurrentUserAppointment)
                    ilAppointmentCreateSurname.setEditable(!isCurrentUserAppointment)
                    ilAppointmentCreateSurname.setClearButtonEnabled(!isCurrentUserAppointment)
                    ilAppointmentCreateName.setEditable(!isCurrentUserAppointment)
                    ilAppointmentCreateName.setClearButtonEnabled(!isCurrentUserAppointment)
                    ilAppointmentCreatePatronymic.setEditable(!isCurrentUserAppointment)
                    ilAppointmentCreatePatronymic.setClearButtonEnabled(!isCurrentUserAppointment)
                }
            }
            doctorLiveData.observe(this@DoctorAppointmentCreateActivity) { invalidateDoctor() }
            clinicLiveData.observe(this@DoctorAppointmentCreateActivity) { invalidateClinic() }
            serviceLiveData.observe(this@DoctorAppointmentCreateActivity) { invalidateService() }
            // A true value shows the user/patient radio group and its divider; the terms block is
            // shown only when the value is false.
            isUserAvailableLiveData.observe(this@DoctorAppointmentCreateActivity) {
                viewBinding.rgAppointmentCreate.visibleOrGone(it)
                viewBinding.dividerAppointmentCreate.visibleOrGone(it)
                viewBinding.vgAppointmentCreateTac.visibleOrGone(!it)
            }

            // An empty string leaves the previous action text in place and only switches it to the
            // hint colour; a non-empty one replaces the text and uses the primary colour.
            selectedDateTextFormattedLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (it.isNotEmpty()) {
                    viewBinding.sbAppointmentCreateSelectHour.setTextAction(it)
                    viewBinding.sbAppointmentCreateSelectHour.setTextActionColor(R.color.primary)
                } else {
                    viewBinding.sbAppointmentCreateSelectHour.setTextActionColor(R.color.txt_hint)
                }
            }

            // The equality checks stop a feedback loop: setting the text fires onTextChange, which
            // writes back into the view model and re-emits. Skipping equal values also keeps the
            // cursor where it is. Phone is compared against the trimmed input text.
            phoneLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (it != viewBinding.ilAppointmentCreatePhone.text.trim()) viewBinding.ilAppointmentCreatePhone.setTextEndSelection(it)
            }
            surnameLiveData.observe(this@DoctorAppointmentCreateActivity) {
                // A null surname is written as an empty string.
                if (it != viewBinding.ilAppointmentCreateSurname.text) viewBinding.ilAppointmentCreateSurname.setTextEndSelection(it.orEmpty())
            }
            nameLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (it != viewBinding.ilAppointmentCreateName.text) viewBinding.ilAppointmentCreateName.setTextEndSelection(it)
            }
            patronymicLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (it != viewBinding.ilAppointmentCreatePatronymic.text) viewBinding.ilAppointmentCreatePatronymic.setTextEndSelection(it)
            }
            emailLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (it != viewBinding.ilAppointmentCreateEmail.text) viewBinding.ilAppointmentCreateEmail.setTextEndSelection(it)
            }
            commentInputLiveData.observe(this@DoctorAppointmentCreateActivity) {
                // nonNull turns a null comment into a non-null value before it is written to the
                // input.
                if (it != viewBinding.ilAppointmentCreateComment.text) viewBinding.ilAppointmentCreateComment.setTextEndSelection(it.nonNull)
            }
            promoCodeInputLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (it != viewBinding.ilAppointmentCreatePromoCode.text) viewBinding.ilAppointmentCreatePromoCode.setTextEndSelection(it)
            }
            // Each error stream is assigned straight to its input's error slot, so emitting null
            // clears the shown error.
            phoneErrorTextLiveData.observe(this@DoctorAppointmentCreateActivity) { viewBinding.ilAppointmentCreatePhone.error = it }
            surnameErrorTextLiveData.observe(this@DoctorAppointmentCreateActivity) { viewBinding.ilAppointmentCreateSurname.error = it }
            nameErrorTextLiveData.observe(this@DoctorAppointmentCreateActivity) { viewBinding.ilAppointmentCreateName.error = it }
            patronymicErrorTextLiveData.observe(this@DoctorAppointmentCreateActivity) { viewBinding.ilAppointmentCreatePatronymic.error = it }
            emailErrorTextLiveData.observe(this@DoctorAppointmentCreateActivity) { viewBinding.ilAppointmentCreateEmail.error = it }

            promoCodeInputLiveData.observe(this@DoctorAppointmentCreateActivity) {
                if (viewBinding.ilAppointmentCreatePromoCode.text != it) {
                    viewBinding.ilAppointmentCreatePromoCode.text = it
                }
            }
            // Redraws the promo code's hint and error together whenever the view model emits a new
            // text/flag pair.
            promoTextAndIsErrorLiveData.observe(this@DoctorAppointmentCreateActivity) { invalidatePromoCodeTextAndError() }

            isPromoCodeActionButtonEnabledLiveData.observe(this@DoctorAppointmentCreateActivity) {
                // Passes isLoading = false, so a change in view-model availability also re-enables
                // the button after a check has finished.
                invalidatePromoCodeActionButtonEnabled(isLoading = false)
            }
            isPromoCodeTextEditableLiveData.observe(this@DoctorAppointmentCreateActivity) {
                invalidatePromoCodeTextEditable()
            }
            isPromoCodeActivatedLiveData.observe(this@DoctorAppointmentCreateActivity) {
                invalidatePromoCodeActionButton()
            }
            // The continue button is enabled only while the view model reports that the form can
            // be submitted.
            canContinueLiveData.observe(this@DoctorAppointmentCreateActivity) { viewBinding.btnAppointmentCreateContinue.isEnabled = it }
            // Turning loyalty on or off attaches or detaches the bonus observers and shows or
            // hides the bonus block.
            isLoyaltyAvailableLiveData.observe(this@DoctorAppointmentCreateActivity) { invalidateLoyaltyBonusPaymentAvailability() }
        }
    }

    // Bonus streams are only observed while loyalty is available. When it is not, their observers
    // are removed so that stale bonus values no longer reach the hidden views.
    private fun invalidateLoyaltyBonusPaymentAvailability() {
        val isLoyaltyAvailable = viewModel.isLoyaltyAvailableLiveData.value.isTrue()
        if (isLoyaltyAvailable) {
            with(viewModel) {
                isLoyaltyProgramAvailableForUserLiveData.observe(this@DoctorAppointmentCreateActivity) {
                    viewBinding.txtAppointmentCreateBonusAvailable.visibleOrGone(it)
                }
                isPayForServiceWithBonusLiveData.observe(this@DoctorAppointmentCreateActivity) {
                    viewBinding.switchAppointmentCreatePayWithBonus.isChecked = it
                }
                availableBonusLiveData.observe(this@DoctorAppointmentCreateActivity) {
                    // A null bonus is shown as 0, formatted with the default locale into the
                    // lazily loaded pattern.
                    viewBinding.txtAppointmentCreateBonusAvailable.text =
                        String.format(Locale.getDefault(), formatAvailableBonus, (it ?: 0).toFormattedString())
                }
            }
        } else {
            with(viewModel) {
                isLoyaltyProgramAvailableForUserLiveData.removeObservers(this@DoctorAppointmentCreateActivity)
                isPayForServiceWithBonusLiveData.removeObservers(this@DoctorAppointmentCreateActivity)
                availableBonusLiveData.removeObservers(this@DoctorAppointmentCreateActivity)
            }
        }
        // The whole bonus block follows the same flag that decides whether its observers are
        // attached.
        viewBinding.vgAppointmentCreateBonus.visibleOrGone(isLoyaltyAvailable)
    }

    // Returns early until the view model has emitted a pair; the first element is the text and the
    // second is the flag that decides which slot shows it.
    private fun invalidatePromoCodeTextAndError() {
        val textAndIsError = viewModel.promoTextAndIsErrorLiveData.value ?: return
        val text = textAndIsError.first
        val isPromoCodeError = textAndIsError.second
        // Only one of bottom hint and error is shown at a time: the slot not used for the text is
        // always cleared.
        if (isPromoCodeError) {
            viewBinding.ilAppointmentCreatePromoCode.error = null
            viewBinding.ilAppointmentCreatePromoCode.setBottomHint(text)
        } else {
            viewBinding.ilAppointmentCreatePromoCode.setBottomHint(null)
            viewBinding.ilAppointmentCreatePromoCode.error = text
        }
    }

    // The button is enabled only when the view model allows it and no check is running; for
    // example, enabled=true and isLoading=true still gives false.
    private fun invalidatePromoCodeActionButtonEnabled(isLoading: Boolean) {
        val isPromoCodeActionButtonEnabled = viewModel.isPromoCodeActionButtonEnabledLiveData.value.isTrue() && !isLoading
        viewBinding.ilAppointmentCreatePromoCode.customRightView?.isEnabled = isPromoCodeActionButtonEnabled
    }

    // Editability, focusability and enabled state are set together, so a locked promo code can be
    // neither typed into nor focused.
    private fun invalidatePromoCodeTextEditable() {
        val isPromoCodeTextEditable = viewModel.isPromoCodeTextEditableLiveData.value.isTrue()
        viewBinding.ilAppointmentCreatePromoCode.setEditable(isPromoCodeTextEditable)
        viewBinding.ilAppointmentCreatePromoCode.isFocusable = isPromoCodeTextEditable
        viewBinding.ilAppointmentCreatePromoCode.isEnabled = isPromoCodeTextEditable
    }

    // An activated code shows a cancel label with a close icon; otherwise an apply label with a
    // plus icon. This matches the branch taken in onLoadingButtonClick.
    private fun invalidatePromoCodeActionButton() {
        val isPromoCodeActivated = viewModel.isPromoCodeActivatedLiveData.value.isTrue()
        (viewBinding.ilAppointmentCreatePromoCode.customRightView as? LoadingButton)?.also {
            it.setText(if (isPromoCodeActivated) R.string.app_cancel else R.string.appointment_promo_code_apply)
            it.setTextDrawables(0, 0, if (isPromoCodeActivated) R.drawable.ic_close_big else R.drawable.ic_plus_big_variant, 0)
        }
    }

    // Defaults to true, so a call without arguments starts the spinner; the enabled state is
    // recomputed each time so the button cannot be pressed while loading.
    private fun setPromoCodeActionButtonLoading(isLoading: Boolean = true) {
        (viewBinding.ilAppointmentCreatePromoCode.customRightView as? LoadingButton)?.setLoading(isLoading)
        invalidatePromoCodeActionButtonEnabled(isLoading)
    }

    // Lets invalidateStep tell the initial MAIN_INFO emission apart from a return to MAIN_INFO,
    // which needs a backward page switch.
    private var isFirstTime = true
    // Last step seen by invalidateStep; a step-open analytics event is logged only when the step
    // differs from this.
    private var lastStep: DoctorAppointmentCreateStep? = null

    // Moves the view switcher, the step title switcher and the progress bar between the two pages,
    // then logs the open event for the new step.
    private fun invalidateStep() {
        val step = viewModel.stepLiveData.value ?: return
        with(viewBinding) {
            when (step) {
                DoctorAppointmentCreateStep.MAIN_INFO -> {
                    // The first MAIN_INFO emission is the initial state, so the views stay on the first page
                    if (!isFirstTime) {
                        vsAppointmentCreate.showPrevious()
                        tsAppointmentCreateStep.showPrevious()
                        // Animates the progress bar back from full to half; with max = 100 it runs
                        // from 100 down to 50.
                        setProgress(pbAppointmentCreate.max, pbAppointmentCreate.max / 2)
                    } else {
                        isFirstTime = false
                    }
                }
                // Clears isFirstTime too, so a later MAIN_INFO emission is treated as going back
                // even when PERSONAL_INFO was the first step emitted.
                DoctorAppointmentCreateStep.PERSONAL_INFO -> {
                    isFirstTime = false
                    vsAppointmentCreate.showNext()
                    tsAppointmentCreateStep.showNext()
                    // Animates from half to full; with max = 100 it runs from 50 to 100.
                    setProgress(pbAppointmentCreate.max / 2, pbAppointmentCreate.max)
                }
                else -> {}
            }
        }
        // Repeated emissions of the same step do not log a second open event.
        if (lastStep != step) when (step) {
            DoctorAppointmentCreateStep.MAIN_INFO ->
                analyticsHelper.logEvent(
                    event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_STEP_1_OPEN) {
                        buildAnalyticEventAppointmentBaseProperties(this)
                    }
                )
            // The step-2 event name depends on whether a user is available, giving separate
            // authorized and unauthorized events.
            DoctorAppointmentCreateStep.PERSONAL_INFO ->
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        if (viewModel.isUserAvailableLiveData.value == true)
                            AnalyticsHelper.EventName.APPOINTMENT_STEP_2_OPEN
                        else AnalyticsHelper.EventName.APPOINTMENT_STEP_2_UNAUTHORIZED_OPEN
                    ) {
                        buildAnalyticEventAppointmentBaseProperties(this)
                        // The promo code is added to the event only while it is activated; typed
                        // but unapplied codes are left out.
                        viewModel.promoCodeInputLiveData.value
                            ?.takeIf { viewModel.isPromoCodeActivatedLiveData.value.isTrue() }
                            ?.also {
                                toValue(
                                    property = AnalyticsHelper.EventProperty.PROMOCODE,
                                    value = it
                                )
                            }
                    }
                )
            else -> {}
        }
        lastStep = step
    }

    // Adds doctor, clinic and price properties to an analytics bundle, skipping each group whose
    // LiveData has no value yet.
    private fun buildAnalyticEventAppointmentBaseProperties(bundleBuilder: PropertyBundleBuilder) {
        viewModel.doctorLiveData.value?.also {
            bundleBuilder.toValue(
                property = AnalyticsHelper.EventProperty.DOCTOR_ID,
                value = it.id
            )
            bundleBuilder.toValue(
                property = AnalyticsHelper.EventProperty.DOCTOR_NAME,
                value = it.fullName
            )
            bundleBuilder.toValue(
                property = AnalyticsHelper.EventProperty.SPECIALTY_IDS,
                value = it.specialtyIdsString
            )
        }
        viewModel.clinicLiveData.value?.also {
            bundleBuilder.toValue(
                property = AnalyticsHelper.EventProperty.CLINIC_ID,
                value = it.id
            )
            bundleBuilder.toValue(
                property = AnalyticsHelper.EventProperty.CLINIC_NAME,
                value = it.name
            )
        }
        viewModel.serviceLiveData.value?.also {
            // The price is converted to Long and divided by 100.0 before logging, so a price of
            // 15000 is logged as 150.0; a null price adds no property.
            it.price?.toLong()?.also { price ->
                bundleBuilder.toValue(
                    property = AnalyticsHelper.EventProperty.PRICE,
                    value = price / 100.0
                )
            }
        }
    }

    // Redraws the doctor header; returns early while no doctor is loaded.
    private fun invalidateDoctor() {

        val doctor = viewModel.doctorLiveData.value ?: return
        with(viewBinding) {
            val imageUrl = doctor.avatar
            // The URL is kept in a view tag so that re-emitting the same doctor does not start
            // another image load and crossfade; only a changed URL reloads.
            if ((imgAppointmentCreateAvatar.getTag(R.id.image_tag) as? String) != imageUrl) {
                imgAppointmentCreateAvatar.setTag(R.id.image_tag, imageUrl)
                imgAppointmentCreateAvatar.load(imageUrl) {
                    crossfade(true)
                }
            }
            txtAppointmentCreateName.text = doctor.fullName
            // Specialty names are joined with ", ", e.g. two specialties give "A, B".
            txtAppointmentCreateSpecialties.text = doctor.specialties.joinToString(", ") { it.name }
            rlvAppointmentCreateRating.setRatingOrGone(doctor.rating)
        }
    }

    // Redraws the clinic section; it depends on the doctor because the clinic count decides
    // whether the clinic can be changed.
    private fun invalidateClinic() {
        val doctor = viewModel.doctorLiveData.value ?: return
        val isSingleClinic = doctor.clinics.size == 1
        val clinic = viewModel.clinicLiveData.value
        // With no clinic chosen, the info block is hidden and the selector is in action mode with
        // a select label and an active click listener.
        if (clinic == null) {
            viewBinding.vgAppointmentCreateClinicInfo.gone()
            with(viewBinding.sbAppointmentCreateSelectClinic) {
                setInActionMode(true)
                isEnabled = true
                setTextActionResId(R.string.app_select)
            }
            setClickListenerTo(viewBinding.sbAppointmentCreateSelectClinic)
        } else {
            viewBinding.vgAppointmentCreateClinicInfo.visible()
            // The tinted background is set before loading and stays on failure; it is removed only
            // when the image loads successfully.
            viewBinding.vgAppointmentCreateClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
            viewBinding.imgAppointmentCreateClinic.load(clinic.image) {
                crossfade(true)
                placeholder(R.drawable.img_clinic_placeholder)
                error(R.drawable.img_clinic_placeholder)
                scale(Scale.FIT)
                listener(
                    onError = { _, _ ->
                        viewBinding.vgAppointmentCreateClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
                    }, onSuccess = { _, _ ->
                        viewBinding.vgAppointmentCreateClinicImage.background = null
                    }
                )
            }
            with(viewBinding) {
                txtAppointmentCreateClinic.text = clinic.name
                rlvAppointmentCreateClinicRating.setRatingOrGone(clinic.rating)
                cacgAppointmentCreateClinic.setAddressData(clinic.clinicAddressDataList)
            }

            // With exactly one clinic, the selector is disabled and its click listener removed,
            // since there is nothing to choose from.
            if (isSingleClinic) {
                viewBinding.sbAppointmentCreateSelectClinic.setInActionMode(false)
                viewBinding.sbAppointmentCreateSelectClinic.isEnabled = false
                viewBinding.sbAppointmentCreateSelectClinic.setOnClickListener(null)
            } else {
                viewBinding.sbAppointmentCreateSelectClinic.setInActionMode(true)
                viewBinding.sbAppointmentCreateSelectClinic.isEnabled = true
                viewBinding.sbAppointmentCreateSelectClinic.setTextActionResId(R.string.app_change)
                setClickListenerTo(viewBinding.sbAppointmentCreateSelectClinic)
            }
        }
    }

    // Redraws the service section for the current clinic; returns early while no clinic is chosen.
    private fun invalidateService() {
        val clinic = viewModel.clinicLiveData.value ?: return
        val isSingleService = clinic.services.size == 1
        val service = viewModel.serviceLiveData.value
        // When nothing is selected and the clinic has exactly one service, that service is shown.
        // It is only displayed and is not written back to the view model.
        val serviceInner =
            if (service == null && isSingleService) clinic.services.firstOrNull()
            else service
        if (serviceInner == null) {
            viewBinding.vgAppointmentCreateServiceInfo.gone()
            with(viewBinding.sbAppointmentCreateSelectService) {
                setInActionMode(true)
                isEnabled = true
                setTextActionResId(R.string.app_select)
            }
        } else {
            viewBinding.vgAppointmentCreateServiceInfo.visible()
            with(viewBinding) {
                txtAppointmentCreateServiceName.text = serviceInner.name
                txtAppointmentCreateServicePrice.text = serviceInner.getPriceFormatted(this@DoctorAppointmentCreateActivity)
            }
            // As with clinics, a single service disables the selector; several services allow
            // changing it through the list dialog.
            if (isSingleService) {
                viewBinding.sbAppointmentCreateSelectService.setInActionMode(false)
                viewBinding.sbAppointmentCreateSelectService.isEnabled = false
                viewBinding.sbAppointmentCreateSelectService.setOnClickListener(null)
            } else {
                viewBinding.sbAppointmentCreateSelectService.setInActionMode(true)
                viewBinding.sbAppointmentCreateSelectService.isEnabled = true
                viewBinding.sbAppointmentCreateSelectService.setTextActionResId(R.string.app_change)
                setClickListenerTo(viewBinding.sbAppointmentCreateSelectService)
            }
        }
    }

    // Animates the bar's "progress" property from startValue to endValue over the duration taken
    // from the integer resource.
    private fun setProgress(startValue: Int, endValue: Int) {
        ObjectAnimator.ofInt(viewBinding.pbAppointmentCreate, "progress", startValue, endValue)
            .setDuration(getInteger(R.integer.animation_duration_primary).toLong())
            .start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the clinic list with the current selection, which may be null, and the
            // doctor's clinics; the choice comes back through onBottomSheetDialogFragmentClick as
            // ClinicDialogType.
            R.id.sb_appointment_create_select_clinic -> {
                val doctor = viewModel.doctorLiveData.value ?: return
                val clinic = viewModel.clinicLiveData.value
                ClinicBottomSheetDialogFragment.newInstance(clinic, doctor.clinics)
                    .show(supportFragmentManager)
                analyticsHelper.logEvent(
                    event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_STEP_1_CLINIC_SELECTION_OPEN)
                )
            }
            // Opens the service list only when both a clinic and a selected service exist; the
            // pick comes back as ClinicServiceDialogType.
            R.id.sb_appointment_create_select_service -> {
                val clinic = viewModel.clinicLiveData.value ?: return
                val services = clinic.services
                val service = viewModel.serviceLiveData.value ?: return
                ClinicServicesBottomSheetDialogFragment.newInstance(selectedService = service, services = services)
                    .show(supportFragmentManager)
                analyticsHelper.logEvent(
                    event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_STEP_1_SERVICE_SELECTION_OPEN)
                )
            }
            R.id.sb_appointment_create_select_hour -> {
                // Missing doctor or clinic ids are passed as -1. Without a chosen date, the
                // current time is converted to UTC and then reduced to its UTC day.
                datePickerNavigable.openDoctorAppointmentDatePicker(
                    context = this,
                    doctorId = viewModel.doctorLiveData.value?.id ?: -1,
                    clinicId = viewModel.clinicLiveData.value?.id ?: -1,
                    service = viewModel.serviceLiveData.value,
                    date = (viewModel.utcDateLiveData.value ?: Date().fromLocalToUtc()).getUtcDayDate(),
                    timeSlot = viewModel.timeSlotLiveData.value,
                    isIntegrated = viewModel.clinicLiveData.value?.isIntegrated ?: false
                )
                analyticsHelper.logEvent(
                    event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_STEP_1_DATE_SELECTION_OPEN)
                )
            }
            R.id.btn_appointment_create_continue -> {
                // Submitting or advancing a step is left to the view model, whose results come
                // back through the step and loading-state callbacks.
                viewModel.handleActionClick()
            }
            R.id.btn_appointment_create_service_rules -> {
                // URLs are resolved from the Kodein container by tag at click time.
                navigable.openWebView(this, di.direct.instance<String>(tag = "RULE_URL"))
            }
            R.id.btn_appointment_create_privacy_policy -> {
                navigable.openWebView(this, di.direct.instance<String>(tag = "PRIVACY_POLICE_URL"))
            }
            R.id.switch_appointment_create_pay_with_bonus -> {
                // The switch's new state is offered to the view model; when it reports false, a
                // dialog explains why the change was not accepted.
                if (viewModel.setPayForServiceWithBonus(viewBinding.switchAppointmentCreatePayWithBonus.isChecked).isFalse()) {
                    // A signed-in user is told they lack bonuses; anyone else is asked to
                    // authorize. The tags route the button click afterwards.
                    if (viewModel.isUserAvailableLiveData.value.isTrue()) {
                        RegularBottomSheetDialogFragment.newInstance(NotEnoughBonusDialogBuilder).show(supportFragmentManager, notEnoughBonusDialogTag)
                    } else {
                        RegularBottomSheetDialogFragment.newInstance(AuthorizeToUseBonusesDialogBuilder).show(supportFragmentManager, authorizeToUseBonusesDialogTag)
                    }
                }
            }
        }
    }

    // A single button both applies and cancels, depending on whether a promo code is currently
    // activated.
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_appointment_create_promo_code_action -> {
                if (viewModel.isPromoCodeActivatedLiveData.value.isTrue()) {
                    viewModel.cancelPromoCode()
                } else {
                    viewModel.checkPromoCode()
                }
            }
        }
    }

    // Mirrors the terms checkbox into the view model.
    override fun onCheckedChange(view: View, isChecked: Boolean) {
        when (view.id) {
            R.id.cb_appointment_create_tac -> {
                viewModel.isTacAgreementLiveData.value = isChecked
            }
        }
    }

    // Choosing the current user sets the flag to true; choosing another patient sets it to false
    // and logs an analytics event. Other ids are ignored.
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_appointment_create_user -> {
                viewModel.isCurrentUserAppointmentLiveData.value = true
            }
            R.id.rb_appointment_create_patient -> {
                viewModel.isCurrentUserAppointmentLiveData.value = false
                analyticsHelper.logEvent(
                    event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_STEP_2_OTHER_PERSON_SELECTED)
                )
            }
        }
    }

    // Routes each edit into the view model by input id. The phone input passes fullText, while the
    // other inputs pass text; null becomes a non-null string.
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_appointment_create_phone -> viewModel.setPhone(fullText.nonNullString)
            R.id.il_appointment_create_surname -> viewModel.setSurname(text.nonNullString)
            R.id.il_appointment_create_name -> viewModel.setName(text.nonNullString)
            R.id.il_appointment_create_patronymic -> viewModel.setPatronymic(text.nonNullString)
            R.id.il_appointment_create_email -> viewModel.setEmail(text.nonNullString)
            R.id.il_appointment_create_promo_code -> {
                viewModel.promoCodeInputLiveData.value = text.nonNullString
                // Editing the promo code clears the result shown for the previous input
                if (!viewBinding.ilAppointmentCreatePromoCode.bottomHint.isNullOrEmpty()) viewBinding.ilAppointmentCreatePromoCode.setBottomHint(null)
                if (!viewBinding.ilAppointmentCreatePromoCode.error.isNullOrEmpty()) viewBinding.ilAppointmentCreatePromoCode.error = null
            }
            R.id.il_appointment_create_comment -> viewModel.commentInputLiveData.value = text.nonNullString
        }
    }

    // Calls the base handler first, then reacts to the authorization prompt and to clinic and
    // service list picks.
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            RegularDialogType -> {
                // Only the right button of the authorization prompt counts; the current form is
                // saved as a pending appointment before auth opens.
                if (dialog.tag == authorizeToUseBonusesDialogTag && buttonType is RightDialogButton) {
                    viewModel.saveCurrentDataAsPendingDoctorAppointment()
                    navigable.openAuth(this)
                }
            }
            ClinicDialogType -> {
                when (buttonType) {
                    is ListDialogButton -> {
                        // A clinic pick writes the LiveData directly, which triggers
                        // invalidateClinic through its observer; the cast assumes the list dialog
                        // returns a DoctorClinicModel.
                        viewModel.clinicLiveData.value = data as DoctorClinicModel
                    }
                    else -> Unit
                }
            }
            ClinicServiceDialogType -> {
                when (buttonType) {
                    is ListDialogButton -> {
                        // A service pick goes through setService rather than a direct LiveData
                        // write.
                        viewModel.setService(data as DoctorClinicServiceModel)
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    // Create, postpone and recurrent requests share the continue button's spinner; the promo-code
    // check drives the promo button's spinner.
    override fun onLoadingStateChanged(state: LoadingState<AppointmentLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            is AppointmentRecurrentLaunchRequest,
            is AppointmentPostponeLaunchRequest,
            is AppointmentCreateLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        viewBinding.btnAppointmentCreateContinue.setLoading(true)
                    }
                    is CompleteLoadingState -> {
                        viewBinding.btnAppointmentCreateContinue.setLoading(false)
                        // Without a clinic, the rest of the completion handling is skipped,
                        // including the message toast.
                        val clinic = viewModel.clinicLiveData.value ?: return
                        viewModel.message?.also { message ->
                            showToastSimple { message }
                        }
                        // The message is cleared after being shown so that a later completion does
                        // not show it again.
                        viewModel.message = null
                        // No created appointment means nothing was booked, so no analytics or
                        // navigation follows.
                        val createdAppointment = viewModel.createdAppointment ?: return
                        analyticsHelper.logEvent(
                            event = AnalyticEvent(
                                if (viewModel.isFirstOrder()) AnalyticsHelper.EventName.DOCTOR_FIRST_BOOKING
                                else AnalyticsHelper.EventName.DOCTOR_BOOKING,
                                CreatedAppointmentPropertyFiller(createdAppointment)
                            )
                        )
                        // When SMS confirmation is needed the activity stays open; the
                        // confirmation result returns through onActivityResult, which then opens
                        // the info screen.
                        if (viewModel.shouldConfirmSms) {
                            appointmentNavigable.openDoctorAppointmentCreateConfirmSms(this, createdAppointment)
                        } else {
                            appointmentNavigable.openDoctorAppointmentInfo(
                                this, createdAppointment, clinic, promoCode =
                                    viewModel.promoCodeInputLiveData.value
                                        ?.takeIf { viewModel.isPromoCodeActivatedLiveData.value.isTrue() },
                                shouldTrackRevenue = viewModel.isPostponeAppointment.isNullOrFalse()
                            )
                            // Closing here keeps the finished form out of the back stack.
                            finish()
                        }
                    }
                    else -> {
                        viewBinding.btnAppointmentCreateContinue.setLoading(false)
                    }
                }
            }
            is AppointmentCreateCheckPromoCodeLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        setPromoCodeActionButtonLoading()
                    }
                    else -> {
                        setPromoCodeActionButtonLoading(false)
                    }
                }
            }
            else -> Unit
        }
    }

    // Only a successful SMS confirmation result continues the flow; anything else leaves the form
    // open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val (success, isAutoConfirm) = appointmentNavigable.parseDoctorAppointmentCreateConfirmSmsResult(requestCode, resultCode, data)
        if (success) {
            viewModel.clinicLiveData.value?.also { clinic ->
                viewModel.createdAppointment?.also {
                    appointmentNavigable.openDoctorAppointmentInfo(
                        this, it, clinic, promoCode =
                            viewModel.promoCodeInputLiveData.value
                                ?.takeIf { viewModel.isPromoCodeActivatedLiveData.value.isTrue() },
                        shouldTrackRevenue = viewModel.isPostponeAppointment.isNullOrFalse(), shouldProposeSetNewPassword = isAutoConfirm
                    )
                }
            }
            // Finishes even when the clinic or created appointment is missing, so the info screen
            // may not have been opened.
            finish()
        }
    }

    // When the view model allows a step back, back returns to MAIN_INFO; invalidateStep then
    // switches the pages and animates the progress bar backwards. Otherwise back leaves the screen
    // as usual.
    override fun onBackPressed() {
        if (!viewModel.canStepBack()) {
            super.onBackPressed()
        } else {
            viewModel.setStep(
                DoctorAppointmentCreateStep.MAIN_INFO
            )
        }
    }
}
