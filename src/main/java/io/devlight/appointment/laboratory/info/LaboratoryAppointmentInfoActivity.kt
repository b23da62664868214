/*
 * Shows the confirmation screen for the laboratory appointment held by the view model, filling the
 * status, discount, patient, doctor and laboratory sections from that appointment in
 * configureView. On the first configureView call where the view model asks for revenue tracking,
 * it logs one thank-you analytics event. Clicks on the detail buttons ask the view model to load
 * details and navigate from its success callback. The main button either offers a set-password
 * bottom sheet or starts an in-app review, and a completed review returns to the main tab. Back,
 * finish and the sheet's left button go to the appointment tab and refresh the laboratory
 * appointment list.
 */
package io.devlight.appointment.laboratory.info

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.observe
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.AnalyticsHelper.EventValue
import io.devlight.appointment.laboratory.info.databinding.ActivityLaboratoryAppointmentInfoBinding
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.platform.R as CorePR
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.LaboratoryAppointmentInfoLaunchRequest
import io.devlight.feature.review.InAppReview
import io.devlight.model.appointment.response.AppointmentLaboratoryStatus
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.Navigable.MainTab

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.kodein.di.instance

class LaboratoryAppointmentInfoActivity :
    BaseActivity<LaboratoryAppointmentInfoLaunchRequest, ActivityLaboratoryAppointmentInfoBinding, LaboratoryAppointmentInfoViewModel>(),
    View.OnClickListener {

    override val viewBinding: ActivityLaboratoryAppointmentInfoBinding by viewBindingInflate(ActivityLaboratoryAppointmentInfoBinding::inflate)
    override val viewModel: LaboratoryAppointmentInfoViewModel by viewModel()
    private val laboratoryNavigable: LaboratoryNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val inAppReview: InAppReview by instance()

    /**
     * Starts true and is held by the instanceState delegate; once cleared, later configureView
     * calls skip the thank-you analytics block.
     */
    private var isFirstTime by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        if (isFirstTime && viewModel.shouldTrackRevenue) {
            // Cleared before logging, so the event is sent at most once while this flag keeps its
            // value.
            isFirstTime = false
            analyticsHelper.logEvent(
                AnalyticEvent(EventName.APPOINTMENT_LABORATORY_THANK_YOU_PAGE_OPEN) {
                    toValue(EventProperty.ID, viewModel.appointment.id)
                    // An empty promo code is sent as null rather than as an empty string.
                    toValue(
                        EventProperty.CODE,
                        viewModel.appointment.discount.promoCode.takeIf { it.isNotEmpty() }
                    )
                    // Revenue is added only when present and is divided by 100.0, so 12550 is sent
                    // as 125.5.
                    viewModel.appointment.revenue?.also { revenue ->
                        toValue(EventProperty.REVENUE, revenue.toDouble() / 100.0)
                    }
                    toValue(EventProperty.CURRENCY, EventValue.CURRENCY_UAH)
                    toValue(EventProperty.DOCTOR_ID, viewModel.appointment.doctor?.id)
                    toValue(
                        EventProperty.DOCTOR_NAME,
                        viewModel.appointment.doctor?.fullName
                    )
                    toValue(
                        EventProperty.SPECIALTY_IDS,
                        viewModel.appointment.doctor?.specialtyIdsString
                    )
                    toValue(EventProperty.LABORATORY_ID, viewModel.appointment.laboratory.id)
                    toValue(EventProperty.CITY_ID, viewModel.appointment.laboratory.cityId)
                    toValue(EventProperty.LABORATORY_NAME, viewModel.appointment.laboratory.name)
                    toValue(EventProperty.CONTENT_TYPE, "lab")
                }
            )
        }
        // Fills the views once from the view model's appointment; nothing here observes later
        // changes to it.
        invalidateData()
        // The three buttons are routed to this activity's onClick, which tells them apart by view
        // id.
        setClickListenerTo(
            viewBinding.btnAppointmentInfoDoctorDetail,
            viewBinding.btnAppointmentInfoLaboratoryDetail,
            viewBinding.lbAppointmentInfoOnMain
        )
        configureToolbarAndBottomViewElevation()
    }

    override fun configureObserver() {
        super.configureObserver()
        // Runs after the in-app review finishes and opens the MAIN tab, unlike back and finish,
        // which open the APPOINTMENT tab.
        inAppReview.inAppReviewCompletedLiveData.observe(this) {
            navigable.openMain(this, MainTab.MAIN)
            appointmentNavigable.refreshLaboratoryAppointmentList()
        }
    }

    /**
     * Scrolling the content raises the toolbar and bottom button container within the given
     * elevation ranges and fades the toolbar background in over the first offset_24 of scroll.
     */
    private fun configureToolbarAndBottomViewElevation() {
        val toolbarColor = getAttributeColor(R.attr._color_surface)
        val colorHandlingDistanceInPx = resources.getDimension(R.dimen.offset_24)
        val opacityHandlingDistanceInPx = resources.getDimension(R.dimen.offset_24)

        viewBinding.nsvAppointmentInfo.elevateViewsOnScrollChanged(
            arrayOf<View>(viewBinding.vgAppointmentInfoToolbar),
            arrayOf<View>(viewBinding.vgAppointmentInfoBtnBottom),
            topElevationRange = 0F..resources.getDimension(R.dimen.elevation_8),
            bottomElevationRange = 0F..resources.getDimension(R.dimen.elevation_16),
            topCollapseRange = 0F..colorHandlingDistanceInPx,
            bottomCollapseRange = 0F..opacityHandlingDistanceInPx
        ) { scrollPosition, _ ->

            // Animation colorToolbar
            val factor = (scrollPosition / colorHandlingDistanceInPx).coerceIn(0f, 1f)
            // The factor is clamped to 0..1 and scaled to an alpha. With a 48 px distance and a 24
            // px scroll, the factor is 0.5 and the alpha is round(127.5) = 128. Past the distance,
            // the alpha stays at 255.
            viewBinding.vgAppointmentInfoToolbar.setBackgroundColor(
                ColorUtils.setAlphaComponent(toolbarColor, (255 * factor).roundToInt())
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun invalidateData() {
        val appointment = viewModel.appointment
        val laboratory = appointment.laboratory
        val patient = appointment.patient
        val doctor = appointment.doctor

        // Status info
        val statusMessage = appointment.statusMessage
        // With a null status message the text view keeps whatever text the layout gave it.
        if (statusMessage != null) {
            viewBinding.txtAppointmentInfoStatusMessage.text = statusMessage
        }
        viewBinding.vAppointmentInfoStatusIndicator.backgroundTintList = ColorStateList.valueOf(
            getColorCompat(
                when (appointment.status) {
                    // DONE, PROCESSING and CREATED share the "new" colour, and any other status
                    // gets the error colour.
                    AppointmentLaboratoryStatus.DONE,
                    AppointmentLaboratoryStatus.PROCESSING,
                    AppointmentLaboratoryStatus.CREATED -> R.color.appointment_laboratory_status_info_new
                    else -> R.color.appointment_laboratory_status_info_error
                }
            )
        )

        // Discount info
        viewBinding.txtAppointmentInfoPromocode.text = appointment.discount.promoCode
        // The discount percent is formatted through a string resource rather than concatenated.
        viewBinding.txtAppointmentInfoDiscountInPercents.text =
            resources.getString(R.string.format_laboratory_discount, appointment.discount.percent)

        // Patient info
        viewBinding.vgAppointmentInfoPatient.visibility = View.VISIBLE
        viewBinding.txtAppointmentInfoUserName.text = patient.fullName
        viewBinding.txtAppointmentInfoUserPhone.text = patient.phoneFormatted

        // Doctor info
        if (doctor == null) {
            // With no doctor the doctor section is hidden, and a click on its button is also
            // ignored in onClick.
            viewBinding.vgAppointmentInfoDoctorDetail.visibility = View.GONE
        } else {
            viewBinding.vgAppointmentInfoDoctorDetail.visibility = View.VISIBLE
            viewBinding.txtAppointmentInfoDoctorName.text = doctor.fullName
            // Specialty names are capitalized and joined with a comma and space, so "surgery" and
            // "ent" become "Surgery, Ent".
            viewBinding.txtAppointmentInfoDoctorSpecialty.text =
                doctor.specialties.joinToString(", ") { it.name.capitalize() }
        }

        //Laboratory info
        viewBinding.vgAppointmentInfoLaboratoryDetail.visibility = View.VISIBLE
        viewBinding.txtAppointmentInfoLaboratoryName.text = laboratory.name

        // Buttons info
        if (viewModel.shouldProposeSetNewPassword) {
            // Relabels the main button as close while a password proposal is pending. The same
            // flag makes onClick show the password sheet instead of the review.
            viewBinding.lbAppointmentInfoOnMain.setText(CorePR.string.app_close)
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_appointment_info_doctor_detail -> {
                // Returns without loading anything when the appointment has no doctor.
                val doctor = viewModel.appointment.doctor ?: return
                // Navigation happens only in the success callback, with the laboratory's city and
                // the current UTC time as the date.
                viewModel.getDoctorDetails(doctor.id) { doctorDetail ->
                    doctorNavigable.openDoctorDetail(
                        context = this,
                        data = doctorDetail,
                        cityId = viewModel.appointment.laboratory.cityId,
                        date = UtcCalendar.getInstance().time
                    )
                }
            }
            R.id.btn_appointment_info_laboratory_detail -> {
                // Both the city and the laboratory are loaded, and the current appointment is
                // passed on to the laboratory detail screen.
                viewModel.getLaboratoryDetails(
                    cityId = viewModel.appointment.laboratory.cityId,
                    laboratoryId = viewModel.appointment.laboratory.id,
                    onSuccess = { laboratory, city ->
                        laboratoryNavigable.openLaboratoryDetail(
                            context = this,
                            data = laboratory,
                            city = city,
                            appointment = viewModel.appointment
                        )
                    }
                )
            }
            R.id.lb_appointment_info_on_main -> {
                if (viewModel.shouldProposeSetNewPassword) {
                    // The sheet is configured the same way as in onBackPressed. Its button clicks
                    // come back through onBottomSheetDialogFragmentClick.
                    val addPasswordBottomSheetDialogFragment =
                        RegularBottomSheetDialogFragment.newInstance {
                            setTitleTextResId(R.string.appointment_create_dialog_add_password_title)
                            setDescriptionTextResId(R.string.appointment_create_dialog_add_password_description)
                            setLeftButtonTextResId(R.string.app_cancel)
                            setRightButtonTextResId(R.string.app_continue)
                            setCancelable(true)
                            setCloseButtonVisible(true)
                        }
                    addPasswordBottomSheetDialogFragment.show(supportFragmentManager)
                } else {
                    // The review runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed. Leaving the screen after it completes is handled by the observer
                    // in configureObserver.
                    lifecycleScope.launch {
                        inAppReview.rateApp(this@LaboratoryAppointmentInfoActivity)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Does not call super, so back never finishes directly. It either shows the password sheet
        // or navigates to the appointment tab.
        if (viewModel.shouldProposeSetNewPassword) {
            val addPasswordBottomSheetDialogFragment =
                RegularBottomSheetDialogFragment.newInstance {
                    setTitleTextResId(R.string.appointment_create_dialog_add_password_title)
                    setDescriptionTextResId(R.string.appointment_create_dialog_add_password_description)
                    setLeftButtonTextResId(R.string.app_cancel)
                    setRightButtonTextResId(R.string.app_continue)
                    setCancelable(true)
                    setCloseButtonVisible(true)
                }
            addPasswordBottomSheetDialogFragment.show(supportFragmentManager)
        } else {
            navigable.openMain(this, MainTab.APPOINTMENT)
            appointmentNavigable.refreshLaboratoryAppointmentList()
        }
    }

    override fun onBottomSheetDialogFragmentClick(dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, buttonType: DialogButton, data: Any?) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Left (cancel) goes to the appointment tab. Right opens authentication with the patient's
        // phone and then closes the task's activities with finishAffinity. Other buttons do
        // nothing beyond the base handling.
        when (buttonType) {
            is LeftDialogButton -> {
                navigable.openMain(this, MainTab.APPOINTMENT)
                appointmentNavigable.refreshLaboratoryAppointmentList()
            }
            is RightDialogButton -> {
                navigable.openAuth(this, true, viewModel.appointment.patient.phone)
                finishAffinity()
            }
            else -> Unit
        }
    }

    /**
     * Every call to finish first opens the appointment tab and refreshes the laboratory
     * appointment list, then finishes this activity.
     */
    override fun finish() {
        navigable.openMain(this, MainTab.APPOINTMENT)
        appointmentNavigable.refreshLaboratoryAppointmentList()
        super.finish()
    }
}
