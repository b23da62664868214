/*
 * Shows the confirmation screen for a doctor appointment that has just been booked, filling its
 * views from the appointment and clinic held by the view model. configureView first logs a
 * thank-you analytics event when it is the first time and revenue should be tracked. It then fills
 * every view through invalidateData, routes clicks to onClick and ties toolbar and bottom bar
 * elevation to scrolling. Back presses and a finished in-app review either show an add-password
 * bottom sheet or go to the main tab and refresh the doctor appointment list. The sheet's buttons
 * are handled in onBottomSheetDialogFragmentClick.
 */
package io.devlight.appointment.doctor.info

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.size.Scale
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.AnalyticsHelper.EventValue
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityDoctorAppointmentInfoBinding
import io.devlight.appointment.doctor.extension.dateFormatted
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.feature.review.InAppReview
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.dictionary.ClinicModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.Navigable
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Acts as its own click listener, so one onClick switches on view id for every clickable view,
 * including the discount banner button wired in invalidateData.
 */
class DoctorAppointmentInfoActivity : BaseActivity<DefaultLaunchRequest, ActivityDoctorAppointmentInfoBinding, DoctorAppointmentInfoViewModel>(), View.OnClickListener {

    override val viewBinding by lazy { ActivityDoctorAppointmentInfoBinding.inflate(layoutInflater) }

    override val viewModel: DoctorAppointmentInfoViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(DoctorAppointmentInfoViewModel::class.java)
    }

    private val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val inAppReview: InAppReview by instance()

    /**
     * Starts true and is cleared once the thank-you event is logged, so configureView does not log
     * it again while the flag reads false.
     */
    private var isFirstTime: Boolean by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Both checks must pass. When revenue should not be tracked, the flag is left true and
        // nothing is logged.
        if (isFirstTime && viewModel.shouldTrackRevenue) {
            isFirstTime = false
            analyticsHelper.logEvent(
                AnalyticEvent(EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN) {
                    EventProperty.ID toValue viewModel.appointment.id
                    EventProperty.CONTENT_TYPE toValue "doctor"
                    // Dividing by the double 100.0 keeps the fraction: a revenue of 25050 is sent
                    // as 250.5, where integer division would give 250.
                    EventProperty.REVENUE toValue viewModel.appointment.revenue / 100.0
                    EventProperty.CURRENCY toValue EventValue.CURRENCY_UAH
                    EventProperty.SERVICE_ID toValue viewModel.appointment.service.id
                    EventProperty.SERVICE_NAME toValue viewModel.appointment.service.name
                    // The doctor is nullable, so the doctor id, name and specialty ids are logged
                    // as null when the appointment has no doctor.
                    EventProperty.DOCTOR_ID toValue viewModel.appointment.doctor?.id
                    EventProperty.DOCTOR_NAME toValue viewModel.appointment.doctor?.fullName
                    EventProperty.SPECIALTY_IDS toValue viewModel.appointment.doctor?.specialtyIdsString
                    EventProperty.CITY_ID toValue viewModel.clinic.cityId
                    EventProperty.CITY_NAME toValue viewModel.clinic.cityName
                    EventProperty.CLINIC_ID toValue viewModel.clinic.id
                    EventProperty.CLINIC_NAME toValue viewModel.clinic.name
                    EventProperty.PROMOCODE toValue viewModel.promoCode
                }
            )
        }

        // Views are filled before click listeners are set. The discount button only gets its
        // listener inside invalidateData, and only when a banner is shown.
        invalidateData()

        setClickListenerTo(
            viewBinding.btnAppointmentCreateDoctorDetail,
            viewBinding.btnAppointmentInfoClinicNavigate,
            viewBinding.lbAppointmentInfoOnMain
        )

        configureToolbarAndBottomViewElevation()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Runs the same choice as onBackPressed: offer to set a password, or go to the main tab
        // and refresh the appointment list.
        inAppReview.inAppReviewCompletedLiveData.observe(this) {
            if (viewModel.shouldProposeSetNewPassword) {
                RegularBottomSheetDialogFragment.newInstance<Any> {
                    setTitleTextResId(R.string.appointment_create_dialog_add_password_title)
                    setDescriptionTextResId(R.string.appointment_create_dialog_add_password_description)
                    setLeftButtonTextResId(R.string.app_cancel)
                    setRightButtonTextResId(R.string.app_continue)
                    setCancelable(true)
                    setCloseButtonVisible(true)
                }.show(supportFragmentManager)
            } else {
                navigable.openMain(this, Navigable.MainTab.MAIN)
                appointmentNavigable.refreshDoctorAppointmentList()
            }
        }
    }

    private fun configureToolbarAndBottomViewElevation() {
        val toolbarColor = getAttributeColor(R.attr._color_surface)
        // The toolbar and bottom view distances both read the offset_24 dimension, so both ramps
        // finish over the same scroll distance.
        val toolbarHeight = resources.getDimension(io.devlight.appointment.doctor.R.dimen.offset_24)
        val bottomViewHeight = resources.getDimension(io.devlight.appointment.doctor.R.dimen.offset_24)

        // Elevation goes from 0 up to elevation_8 for the toolbar and up to elevation_16 for the
        // bottom view. The lambda also fades in the toolbar background: alpha is scrollY over
        // toolbarHeight, clamped to 0..1 and scaled to 255. Halfway through that distance, 0.5 ×
        // 255 = 127.5 rounds to 128; beyond it the alpha stays 255.
        viewBinding.nsvAppointmentInfo.elevateViewsOnScrollChanged(
            arrayOf<View>(viewBinding.vgAppointmentInfoToolbar),
            arrayOf<View>(viewBinding.vgAppointmentInfoBtnBottom),
            0f..resources.getDimension(io.devlight.appointment.doctor.R.dimen.elevation_8),
            0f..resources.getDimension(io.devlight.appointment.doctor.R.dimen.elevation_16),
            0f..toolbarHeight,
            0f..bottomViewHeight
        ) { scrollY, _ ->
            // Toolbar background fades in as the content scrolls
            viewBinding.vgAppointmentInfoToolbar.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    toolbarColor,
                    ((scrollY / toolbarHeight).coerceIn(0f, 1f) * 255).roundToInt()
                )
            )
        }
    }

    /**
     * Reads the appointment and clinic from the view model once and sets each view from them.
     * Other methods only call it from configureView.
     */
    private fun invalidateData() {
        val appointment = viewModel.appointment
        val clinic = viewModel.clinic
        val patient = appointment.patient
        val doctor = appointment.doctor
        val service = appointment.service
        val statusMessage = appointment.statusMessage

        // With no status message, the text view keeps whatever text the layout gives it.
        if (statusMessage != null) {
            viewBinding.txtAppointmentInfoStatusMessage.text = statusMessage
        }

        // Two clinic or call-centre closure statuses get their own indicator colours. Every other
        // status uses the regular colour, wrapped as a ColorStateList for the tint.
        viewBinding.vAppointmentInfoStatusIndicator.backgroundTintList = getColorCompat(
            when (appointment.status) {
                AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK -> R.color.appointment_status_info_clinic_does_not_work
                AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK -> R.color.appointment_status_info_call_center_does_not_work
                else -> R.color.appointment_status_info_regular
            }
        ).let { ColorStateList.valueOf(it) }

        viewBinding.txtAppointmentInfoId.text = getString(R.string.format_app_id, appointment.id.toString())

        viewBinding.vgAppointmentInfoPatient.isVisible = true
        viewBinding.txtAppointmentInfoUserName.text = patient.fullName
        viewBinding.txtAppointmentInfoUserPhone.text = patient.phoneFormatted

        // The doctor block is hidden when the appointment has no doctor, which also leaves its
        // detail button out of reach.
        if (doctor == null) {
            viewBinding.vgAppointmentCreateDoctorDetail.isVisible = false
        } else {
            viewBinding.vgAppointmentCreateDoctorDetail.isVisible = true
            viewBinding.txtAppointmentInfoDoctorName.text = doctor.fullName
            // Each specialty name is capitalized with the default locale and joined with ", ",
            // e.g. two specialties become "Cardiologist, Therapist".
            viewBinding.txtAppointmentInfoDoctorSpecialty.text = doctor.specialties.joinToString(separator = ", ") { it.name.capitalize(Locale.getDefault()) }
        }

        viewBinding.vgAppointmentCreateClinicDetail.isVisible = true
        // The clinic is stored as the button's tag so onClick can read its coordinates back from
        // the clicked view.
        viewBinding.btnAppointmentInfoClinicNavigate.tag = clinic
        viewBinding.txtAppointmentInfoClinicName.text = clinic.name
        viewBinding.cacgAppointmentInfoClinic.setAddressData(clinic.clinicAddressDataList)

        viewBinding.txtAppointmentInfoDate.text = appointment.dateFormatted
        // A null or empty comment hides both the title and the text.
        if (appointment.comment.isNullOrEmpty()) {
            viewBinding.txtAppointmentInfoCommentTitle.isVisible = false
            viewBinding.txtAppointmentInfoComment.isVisible = false
        } else {
            viewBinding.txtAppointmentInfoCommentTitle.isVisible = true
            viewBinding.txtAppointmentInfoComment.isVisible = true
            viewBinding.txtAppointmentInfoComment.text = appointment.comment
        }

        viewBinding.txtAppointmentInfoService.text = service.name
        viewBinding.txtAppointmentInfoServicePrice.text = service.getPriceFormatted(this)

        // The discount row is only made visible for a nonzero discount; this method never hides
        // it. The amount is shown with a "-" prefix and without the "from" form.
        if (appointment.promoCodeDiscount != 0L) {
            viewBinding.vgDoctorInfoPromoCodeDiscount.visibility = View.VISIBLE
            viewBinding.txtDoctorInfoPromoCodeDiscountPrice.text = getPriceFormatted(this, price = appointment.promoCodeDiscount, isPriceFrom = false, prefix = "-")
        }

        // The total uses totalSumToPay but takes the "from" flag from the service, so the two
        // prices share the same form.
        viewBinding.txtAppointmentInfoTotalPrice.text = getPriceFormatted(
            this,
            price = appointment.totalSumToPay,
            isPriceFrom = service.isPriceFrom
        )

        // A banner counts only when it exists and has a non-empty image. Otherwise the block is
        // hidden and its button never gets a listener.
        appointment
            .discountBanner
            ?.takeIf { !it.image.isNullOrEmpty() }
            .let { banner ->
                if (banner == null) {
                    viewBinding.vgAppointmentInfoDiscount.isVisible = false
                } else {
                    viewBinding.vgAppointmentInfoDiscount.isVisible = true
                    viewBinding.btnAppointmentInfoDiscount.setOnClickListener(this)
                    viewBinding.imgAppointmentInfoDiscount.load(banner.image) {
                        crossfade(true)
                        scale(Scale.FIT)
                    }
                }
            }

        // When a password will be proposed, the main button reads "close", because leaving leads
        // to the password sheet rather than straight to the main tab.
        if (viewModel.shouldProposeSetNewPassword) {
            viewBinding.lbAppointmentInfoOnMain.setText(io.devlight.core.platform.R.string.app_close)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_appointment_create_doctor_detail -> {
                // Doctor details are fetched by id first. The callback opens the doctor screen
                // with that result, the clinic's city and the appointment's UTC day.
                viewModel.appointment.doctor?.let { doctor ->
                    viewModel.getDoctorDetails(doctor.id) {
                        doctorNavigable.openDoctorDetail(this, it, viewModel.clinic.cityId, viewModel.appointment.dateUtc.getUtcDayDate())
                    }
                }
            }
            // If the tag is not a ClinicModel, the click does nothing.
            R.id.btn_appointment_info_clinic_navigate -> {
                (v?.tag as? ClinicModel)?.let { clinic ->
                    NavigatorUtil.startNavigation(this, clinic.latitude, clinic.longitude)
                }
            }
            R.id.lb_appointment_info_on_main -> {
                // rateApp runs inside lifecycleScope, so it is cancelled if the activity is
                // destroyed. Where to go next is decided by the inAppReviewCompletedLiveData
                // observer in configureObserver.
                lifecycleScope.launch { inAppReview.rateApp(this@DoctorAppointmentInfoActivity) }
            }
            R.id.btn_appointment_info_discount -> {
                // With no banner URL, neither the web view nor the click event happens.
                viewModel.appointment.discountBanner?.url?.let {
                    navigable.openWebView(this, it)
                    analyticsHelper.logEvent(AnalyticEvent(EventName.APPOINTMENT_THANK_YOU_PAGE_BANNER_CLICK))
                }
            }
            else -> {
            }
        }
    }

    /**
     * super is not called. The screen either shows the password sheet or opens the main tab, as
     * the review observer does.
     */
    override fun onBackPressed() {
        if (viewModel.shouldProposeSetNewPassword) {
            RegularBottomSheetDialogFragment.newInstance<Any> {
                setTitleTextResId(R.string.appointment_create_dialog_add_password_title)
                setDescriptionTextResId(R.string.appointment_create_dialog_add_password_description)
                setLeftButtonTextResId(R.string.app_cancel)
                setRightButtonTextResId(R.string.app_continue)
                setCancelable(true)
                setCloseButtonVisible(true)
            }.show(supportFragmentManager)
        } else {
            navigable.openMain(this, Navigable.MainTab.MAIN)
            appointmentNavigable.refreshDoctorAppointmentList()
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // Left is the cancel button: it skips setting a password and goes to the main tab. Right
        // is continue: it opens auth with the patient's phone, then finishAffinity closes this
        // activity and those below it in the task.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (buttonType) {
            is LeftDialogButton -> {
                navigable.openMain(this, Navigable.MainTab.MAIN)
                appointmentNavigable.refreshDoctorAppointmentList()
            }
            is RightDialogButton -> {
                navigable.openAuth(this, true, viewModel.appointment.patient.phone)
                finishAffinity()
            }
            else -> Unit
        }
    }

    /**
     * Every call to finish opens the main tab and refreshes the doctor appointment list before the
     * activity closes.
     */
    override fun finish() {
        navigable.openMain(this, Navigable.MainTab.MAIN)
        appointmentNavigable.refreshDoctorAppointmentList()
        super.finish()
    }
}
