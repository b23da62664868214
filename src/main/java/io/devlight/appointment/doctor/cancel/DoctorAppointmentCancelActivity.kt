/*
 * Lets a doctor appointment be cancelled by choosing reasons from a list. The view model supplies
 * the reason list and whether cancelling is allowed. The activity passes these to the adapter and
 * the button, and copies each selection change from the adapter back into the view model. The
 * button sends the adapter's current selection. Loading-state callbacks, keyed by request type,
 * drive the empty view's and the button's spinners; a completed send refreshes the appointment
 * screens, logs analytics, shows a toast and closes the activity.
 */
package io.devlight.appointment.doctor.cancel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.appointment.common.adapter.list.AppointmentCancelReasonListAdapter
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityAppointmentCancelBinding
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentCancelLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelLoadReasonsLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelSendLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.dictionary.DoctorAppointmentCancelReasonModel
import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorAppointmentCancelActivity :
    BaseActivity<AppointmentCancelLaunchRequest, ActivityAppointmentCancelBinding, DoctorAppointmentCancelViewModel>(),
    View.OnClickListener,
    AppointmentCancelReasonListAdapter.OnAppointmentCancelReasonListSelectedReasonsChangeListener<DoctorAppointmentCancelReasonModel> {

    /**
     * Assigned only in configureList, which configureView calls, but read in
     * onLoadingStateChanged. A reasons loading state arriving before configureView would hit this
     * unassigned lateinit property and throw.
     */
    private lateinit var emptyView: EmptyView
    private val appointmentNavigable by instance<AppointmentTabNavigable>()

    override val viewBinding by lazy {
        ActivityAppointmentCancelBinding.inflate(layoutInflater)
    }
    override val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(DoctorAppointmentCancelViewModel::class.java)
    }

    /**
     * The trailing lambda returns each reason's name for the adapter to use.
     */
    private val listAdapter = AppointmentCancelReasonListAdapter<DoctorAppointmentCancelReasonModel>(true) {
        name
    }

    // Kept across recreation so the "open" event is logged only once
    private var isFirstTime: Boolean by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_CANCELLATION_OPEN) {
                buildAppointmentAnalyticEventBaseProperties(this, viewModel.appointment)
            })
        }

        setClickListenerTo(viewBinding.lbAppointmentCancelReason)

        configureList()
    }

    /**
     * Fills the shared base properties of both analytics events sent from this screen, using the
     * appointment held by the view model.
     */
    private fun buildAppointmentAnalyticEventBaseProperties(
        builder: PropertyBundleBuilder,
        appointment: DoctorAppointmentModel
    ) {
        builder.toValue(AnalyticsHelper.EventProperty.ID, appointment.id)
        // The content type is the fixed string "doctor" for every event built here.
        builder.toValue(AnalyticsHelper.EventProperty.CONTENT_TYPE, "doctor")

        // Doctor and clinic are nullable, so an event only carries their properties when they are
        // present.
        appointment.doctor?.let {
            builder.toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, it.id)
            builder.toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, it.fullName)
            builder.toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, it.specialtyIdsString)
        }

        appointment.clinic?.let {
            builder.toValue(AnalyticsHelper.EventProperty.CLINIC_ID, it.id)
            builder.toValue(AnalyticsHelper.EventProperty.CLINIC_NAME, it.name)
        }

        // The price goes through toLong and is then divided by 100.0, so 12550 is sent as 125.5. A
        // null price leaves the property out.
        appointment.service.price?.toLong()?.let {
            builder.toValue(AnalyticsHelper.EventProperty.PRICE, it / 100.0)
        }
    }

    private fun configureList() {
        emptyView = EmptyView(this).apply {
            setText(R.string.appointment_cancel_reason_empty_text)
        }

        listAdapter.setEmptyView(emptyView)

        viewBinding.rvAppointmentCancelReason.adapter = listAdapter

        // Restores the selection kept in the view model, for example after recreation. The
        // listener is attached only afterwards, so any callback raised during this restore cannot
        // write back into the view model.
        viewModel.selectedCancelReasonListLiveData.value?.let {
            listAdapter.setSelectedCancelReasonList(it)
        }

        listAdapter.onAppointmentCancelReasonListSelectedReasonsChangeListener = this

        viewBinding.rvAppointmentCancelReason.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is true while more rows lie below, so the container is
                // activated until the list reaches its bottom. It is only updated on scroll
                // events, so it keeps its prior state until the first scroll.
                viewBinding.vgAppointmentCancelReason.isActivated = recyclerView.canScrollVertically(1)
            }
        })
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.cancelReasonListLiveData.observe(this, Observer {
            listAdapter.setNewData(it)
        })

        viewModel.canCancelAppointmentLiveData.observe(this, Observer {
            viewBinding.lbAppointmentCancelReason.isEnabled = it
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lb_appointment_cancel_reason -> {
                // The reasons sent come from the adapter's own selection, not from the view
                // model's copy.
                viewModel.cancelAppointment(listAdapter.getSelectedCancelReasonList())
            }
        }
    }

    override fun onAppointmentCancelReasonListSelectedReasonsChanged(reasons: ArrayList<DoctorAppointmentCancelReasonModel>) {
        // Mirrors the adapter's selection into the view model so that configureList can restore it
        // after recreation.
        viewModel.selectedCancelReasonListLiveData.value = reasons
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentCancelLaunchRequest>) {
        super.onLoadingStateChanged(state)

        when (state.request) {
            AppointmentCancelLoadReasonsLaunchRequest -> {
                // Shows the empty view's spinner only while the reasons request is active; any
                // other state for that request turns it off.
                emptyView.setLoading(state is ActiveLoadingState)
            }
            AppointmentCancelSendLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        viewBinding.lbAppointmentCancelReason.isLoading = true
                    }
                    is CompleteLoadingState -> {
                        viewBinding.lbAppointmentCancelReason.isLoading = false
                        // On success the steps run in this order: refresh both appointment
                        // screens, log the cancel event, show the toast, then finish. The event is
                        // logged before finish, while the view model is still in use.
                        appointmentNavigable.refreshDoctorAppointmentList()
                        appointmentNavigable.refreshDoctorAppointment()
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_CANCELLATION_CANCEL_BUTTON_CLICK) {
                            buildAppointmentAnalyticEventBaseProperties(this, viewModel.appointment)
                        })
                        showToastSimple {
                            textResId = R.string.app_appointment_cancel
                        }
                        this@DoctorAppointmentCancelActivity.finish()
                    }
                    else -> {
                        // Any state that is neither active nor complete only stops the button
                        // spinner. The screen stays open, so the send can be tried again.
                        viewBinding.lbAppointmentCancelReason.isLoading = false
                    }
                }
            }
            else -> Unit
        }
    }
}
