/*
 * Shows one doctor appointment: its id, status, a paged detail area, and two action buttons whose
 * meaning the view model decides. Appointment and loyalty LiveData both lead to
 * invalidateViewPager, which rebuilds the pages from the latest value of each. configureViewPager
 * must run before any observer reaches invalidateViewPager, because pagerAdapter is lateinit.
 * Button clicks go to the view model with callbacks that open the create, feedback or cancel
 * screens. A loading state for each request type drives each button's spinner, and a refresh
 * signal or a network recovery reloads the appointment.
 */
package io.devlight.appointment.doctor.detail

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.adapter.page.DoctorAppointmentDetailPagerAdapter
import io.devlight.appointment.doctor.databinding.ActivityAppointmentDetailBinding
import io.devlight.appointment.doctor.extension.statusColor
import io.devlight.appointment.doctor.extension.statusName
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLeftActionButtonLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRightActionButtonLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Implementing the LoadingButton listener lets both action buttons share onLoadingButtonClick,
 * which tells them apart by view id.
 */
class DoctorAppointmentDetailActivity :
    BaseActivity<DoctorAppointmentDetailLaunchRequest, ActivityAppointmentDetailBinding, DoctorAppointmentDetailViewModel>(),
    LoadingButton.OnLoadingButtonClickListener {

    override val viewBinding: ActivityAppointmentDetailBinding by lazy {
        ActivityAppointmentDetailBinding.inflate(layoutInflater)
    }
    override val viewModel: DoctorAppointmentDetailViewModel by lazy {
        // The view model is fetched through a factory resolved from Kodein and scoped to this
        // activity, so repeated accesses return the same instance.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(DoctorAppointmentDetailViewModel::class.java)
    }

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()

    /**
     * Assigned only in configureViewPager; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: DoctorAppointmentDetailPagerAdapter

    /**
     * True once a loss of connectivity has been seen and not yet followed by a recovery refresh.
     */
    private var isNetworkLostRegistered = false

    /**
     * Copied from the view model when the view is configured.
     */
    private var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null

    private var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()
        // Registers this activity as the listener for both buttons, so clicks arrive in
        // onLoadingButtonClick.
        setOnLoadingButtonClickListenerTo(
            this,
            viewBinding.btnAppointmentDetailActionLeft,
            viewBinding.btnAppointmentDetailActionRight
        )
        // Has to come before any observer fires, since the appointment and loyalty observers both
        // use pagerAdapter.
        configureViewPager()
        // The hook is given this activity's lifecycle, and each signal reloads the appointment
        // through the view model.
        appointmentNavigable.registerDoctorAppointmentRefresh(lifecycle) {
            viewModel.refreshAppointment()
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        // Each appointment emission rewrites the header and also rebuilds the pages.
        viewModel.doctorAppointmentLiveData.observe(this) { invalidateAppointment() }
        viewModel.hasActionButtonsLiveData.observe(this) { hasActionButtons ->
            viewBinding.vgAppointmentDetailActionButtons.visibility =
                if (hasActionButtons) View.VISIBLE else View.GONE
        }
        // A null text id hides the left button; its text is set only when an id is present.
        viewModel.leftActionButtonTextResIdLiveData.observe(this) { textResId ->
            viewBinding.btnAppointmentDetailActionLeft.visibility =
                if (textResId != null) View.VISIBLE else View.GONE
            textResId?.let {
                viewBinding.btnAppointmentDetailActionLeft.setText(it, false)
            }
        }
        // The right button's visibility is left alone here, so it follows the button group's
        // visibility.
        viewModel.rightActionButtonTextResIdLiveData.observe(this) { textResId ->
            viewBinding.btnAppointmentDetailActionRight.setText(textResId, false)
        }
        // A single flag enables or disables both buttons together.
        viewModel.isActionButtonsActiveLiveData.observe(this) { isActive ->
            viewBinding.btnAppointmentDetailActionLeft.isEnabled = isActive
            viewBinding.btnAppointmentDetailActionRight.isEnabled = isActive
        }
        // Each non-null value is split into a success flag and an optional message for the result
        // dialog.
        viewModel.createdFeedbackMessageLiveData.observeNotNull { (isSuccess, message) ->
            showFeedbackEditConfirmDialog(isSuccess, message)
        }
        // A change in loyalty availability rebuilds the pages with the current appointment.
        viewModel.isLoyaltyAvailableLiveData.observe(this) { invalidateViewPager() }
    }

    private fun invalidateViewPager() {
        // A loyalty value not yet emitted counts as false, and the appointment may still be null
        // when it is passed on.
        val isLoyaltyAvailable = viewModel.isLoyaltyAvailableLiveData.value ?: false
        pagerAdapter.invalidatePager(isLoyaltyAvailable, viewModel.doctorAppointmentLiveData.value)
        // Tabs appear only when there is a choice: one page hides them, two or more show them.
        viewBinding.tlAppointmentDetail.visibility =
            if (pagerAdapter.itemCount > 1) View.VISIBLE else View.GONE
    }

    private fun invalidateAppointment() {
        // With no appointment yet, the header keeps its old text, but the pages are still rebuilt
        // below.
        viewModel.doctorAppointmentLiveData.value?.let { appointment ->
            viewBinding.txtAppointmentDetailId.text = getString(
                R.string.format_app_id,
                appointment.id.toString()
            )
            // The status gives both the label resource and the colour used to tint the label's
            // compound drawable.
            viewBinding.txtAppointmentDetailStatus.setText(appointment.status.statusName)
            TextViewCompat.setCompoundDrawableTintList(
                viewBinding.txtAppointmentDetailStatus,
                ColorStateList.valueOf(appointment.status.statusColor),
            )
        }
        invalidateViewPager()
    }

    private fun configureViewPager() {
        // The adapter gets the pager and the tab layout so it can manage both when it rebuilds.
        pagerAdapter = DoctorAppointmentDetailPagerAdapter(
            this,
            supportFragmentManager,
            lifecycle,
            viewBinding.vpAppointmentDetail,
            viewBinding.tlAppointmentDetail
        )
        // Registered here and removed again in onDestroy.
        viewBinding.vpAppointmentDetail.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

            }
        }

    /**
     * The title depends on isSuccess, and the description is set only when a message exists.
     */
    private fun showFeedbackEditConfirmDialog(isSuccess: Boolean, message: String?) {
        val feedbackEditConfirmDialog =
            RegularBottomSheetDialogFragment.newInstance<Any> {
                setTitleTextResId(
                    if (isSuccess) R.string.feedback_published_dialog_title
                    else R.string.feedback_not_published_dialog_title
                )
                message?.let { setDescriptionText(it) }
                setRightButtonTextResId(R.string.app_ok)
                setCloseButtonVisible(true)
            }
        feedbackEditConfirmDialog.show(supportFragmentManager)
        // Logs a sent or not-sent feedback event after the dialog is shown, using the same success
        // flag.
        analyticsHelper.logEvent(
            AnalyticEvent(if (isSuccess) AnalyticsHelper.EventName.FEEDBACK_CREATE_SENT else AnalyticsHelper.EventName.FEEDBACK_CREATE_DO_NOT_SENT)
        )
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        // Any id other than the two action buttons is ignored.
        when (v.id) {
            R.id.btn_appointment_detail_action_left -> {
                // The left button passes isPostpone = true to the create screen, while the right
                // button's repeat path passes false.
                viewModel.handleLeftActionButtonClick(
                    onPostponeAppointmentSuccess = { doctorDetailModel, clinic, service, utcDayDate, appointmentTime, appointment ->
                        appointmentNavigable.openDoctorAppointmentCreate(
                            context = this,
                            doctorModel = doctorDetailModel,
                            clinicModel = clinic,
                            serviceModel = service,
                            date = utcDayDate,
                            timeSlotModel = appointmentTime,
                            appointment = appointment,
                            isPostpone = true
                        )
                    },
                    onCreateFeedbackSuccess = { doctorDetail, clinicId ->
                        doctorNavigable.openDoctorFeedbackCreate(
                            context = this,
                            data = doctorDetail,
                            selectedClinicId = clinicId,
                        )
                    }
                )
            }
            R.id.btn_appointment_detail_action_right -> {
                // The view model picks the path: cancel passes its result to the cancel screen,
                // and repeat opens the create screen.
                viewModel.handleRightActionButtonClick(
                    onCancelAppointmentStartSuccess = {
                        appointmentNavigable.openDoctorAppointmentCancel(this@DoctorAppointmentDetailActivity, it)
                    },
                    onRepeatAppointmentSuccess = { doctorDetailModel, clinic, service, utcDayDate, appointmentTime, appointment ->
                        appointmentNavigable.openDoctorAppointmentCreate(
                            context = this,
                            doctorModel = doctorDetailModel,
                            clinicModel = clinic,
                            serviceModel = service,
                            date = utcDayDate,
                            timeSlotModel = appointmentTime,
                            appointment = appointment,
                            isPostpone = false
                        )
                    }
                )
            }
        }
    }

    // Refreshes the appointment once the connection is back after having been lost.
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        // Example: false sets the flag; a second false changes nothing; then true clears it and
        // refreshes. A true with no earlier loss does nothing.
        if (!isNetworkLostRegistered && !isNetworkAvailable) {
            isNetworkLostRegistered = true
        } else if (isNetworkLostRegistered && isNetworkAvailable) {
            isNetworkLostRegistered = false
            viewModel.refreshAppointment()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorAppointmentDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The request type picks which button shows loading: an active state turns its spinner on,
        // and any other state turns it off. Other request types leave both buttons as they are.
        when (state.request) {
            is DoctorAppointmentDetailLeftActionButtonLaunchRequest -> {
                viewBinding.btnAppointmentDetailActionLeft.setLoading(state is ActiveLoadingState)
            }
            is DoctorAppointmentDetailRightActionButtonLaunchRequest -> {
                viewBinding.btnAppointmentDetailActionRight.setLoading(state is ActiveLoadingState)
            }
            else -> Unit
        }
    }

    override fun onDestroy() {
        // Unregisters the page callback from the pager before the base class finishes destruction.
        viewBinding.vpAppointmentDetail.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }
}
