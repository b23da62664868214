/*
 * Screen for choosing one reason to cancel a laboratory appointment and then sending the
 * cancellation. Reasons flow from the view model's LiveData into the list adapter. The user's
 * choice flows back as a one-item list in the view model's selected-reasons LiveData, and a
 * separate LiveData enables the confirm button. Clicking the button hands the first selected
 * reason to the view model. Loading-state callbacks for the reason-load and send requests drive
 * the spinners. A completed send refreshes the appointment tab, logs analytics, shows a toast and
 * closes the screen.
 */
package io.devlight.appointment.laboratory.cancel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import androidx.recyclerview.widget.RecyclerView
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.appointment.common.adapter.list.AppointmentCancelReasonListAdapter
import io.devlight.appointment.laboratory.cancel.databinding.ActivityAppointmentCancelBinding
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
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.LaboratoryAppointmentCancelReasonModel
import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratoryAppointmentCancelActivity :
    BaseActivity<
        AppointmentCancelLaunchRequest,
        ActivityAppointmentCancelBinding,
        LaboratoryAppointmentCancelViewModel>(),
    View.OnClickListener,
    AppointmentCancelReasonListAdapter.OnAppointmentCancelReasonListSelectedReasonsChangeListener<LaboratoryAppointmentCancelReasonModel> {

    override val viewBinding: ActivityAppointmentCancelBinding by lazy {
        ActivityAppointmentCancelBinding.inflate(layoutInflater)
    }

    /**
     * Built lazily through a factory taken from the Kodein container, so ViewModelProvider gives
     * back the same instance for this activity's scope, including after a configuration change.
     */
    override val viewModel: LaboratoryAppointmentCancelViewModel by lazy {
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(this, factory).get(LaboratoryAppointmentCancelViewModel::class.java)
    }

    private val appointmentNavigable: AppointmentTabNavigable by instance()

    private val listAdapter = AppointmentCancelReasonListAdapter<LaboratoryAppointmentCancelReasonModel>(true) { name }

    /**
     * Assigned only in configureList. If a reason-load loading state reaches onLoadingStateChanged
     * before configureList has run, reading it throws.
     */
    private lateinit var emptyView: EmptyView

    private var isFirstTime by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        setClickListenerTo(viewBinding.lbAppointmentCancelReason)

        configureList()
    }

    /**
     * Fills the properties shared by analytics events for an appointment. Content type is always
     * the fixed "laboratory". Doctor id, name and specialty ids are added only when the
     * appointment has a doctor, while laboratory fields are always written.
     */
    private fun PropertyBundleBuilder.buildAppointmentAnalyticEventBaseProperties(
        appointment: LaboratoryAppointmentModel,
    ) {
        toValue(AnalyticsHelper.EventProperty.ID, appointment.id)
        toValue(AnalyticsHelper.EventProperty.CONTENT_TYPE, "laboratory")
        val doctor = appointment.doctor
        if (doctor != null) {
            toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, doctor.id)
            toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, doctor.fullName)
            toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, doctor.specialtyIdsString)
        }
        val laboratory = appointment.laboratory
        toValue(AnalyticsHelper.EventProperty.LABORATORY_ID, laboratory.id)
        toValue(AnalyticsHelper.EventProperty.CITY_ID, laboratory.cityId)
        toValue(AnalyticsHelper.EventProperty.LABORATORY_NAME, laboratory.name)
    }

    private fun configureList() {
        emptyView = EmptyView(this).apply {
            setText(R.string.appointment_cancel_reason_empty_text)
        }
        listAdapter.setEmptyView(emptyView)
        viewBinding.rvAppointmentCancelReason.adapter = listAdapter
        // Copies any selection already kept in the view model into the adapter, so a recreated
        // activity shows the earlier choice. A null value leaves the adapter as it is.
        viewModel.selectedCancelReasonListLiveData.value?.let {
            listAdapter.setSelectedCancelReasonList(it)
        }
        listAdapter.onAppointmentCancelReasonListSelectedReasonsChangeListener = this

        // Container is activated while the list can still scroll down
        viewBinding.rvAppointmentCancelReason.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) checks for more content below. Once the list is scrolled
                // to its end, or fits entirely, the container is deactivated.
                viewBinding.vgAppointmentCancelReason.isActivated = recyclerView.canScrollVertically(1)
            }
        })
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.cancelReasonListLiveData.observe(this) {
            listAdapter.setNewData(it)
        }
        viewModel.canCancelAppointmentLiveData.observe(this) {
            viewBinding.lbAppointmentCancelReason.isEnabled = it
        }
    }

    override fun onClick(v: View?) {
        // Only the confirm button is handled. Just the first selected reason is sent, and with no
        // selection the click does nothing.
        when (v?.id) {
            R.id.lb_appointment_cancel_reason -> {
                listAdapter.getSelectedCancelReasonList().firstOrNull()?.let {
                    viewModel.cancelAppointment(it)
                }
            }
        }
    }

    override fun onAppointmentCancelReasonListSelectedReasonsChanged(
        reasons: ArrayList<LaboratoryAppointmentCancelReasonModel>,
    ) {
        // A fresh list is always assigned rather than the old one being mutated, so observers
        // receive a new value. It holds at most the first reason, and it is empty when the adapter
        // reports no selection.
        viewModel.selectedCancelReasonListLiveData.value = arrayListOf<LaboratoryAppointmentCancelReasonModel>().apply {
            reasons.firstOrNull()?.let { add(it) }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentCancelLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Branches on which request the state belongs to. Any state for an unlisted request is
        // ignored here after the base class has handled it.
        when (state.request) {
            AppointmentCancelLoadReasonsLaunchRequest -> {
                // Shows the empty view's loading indicator only while reasons are being fetched.
                emptyView.setLoading(state is ActiveLoadingState)
            }
            AppointmentCancelSendLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> viewBinding.lbAppointmentCancelReason.setLoading(true)
                    is CompleteLoadingState -> {
                        // Success path in order: stop the button spinner, ask the appointment tab
                        // to reload its laboratory list, log the cancellation with the
                        // appointment's base properties, show a confirmation toast, then finish.
                        // Any other non-active state only clears the spinner, so the screen stays
                        // open.
                        viewBinding.lbAppointmentCancelReason.setLoading(false)
                        appointmentNavigable.refreshLaboratoryAppointmentList()
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.LABORATORY_CANCELLATION_CANCEL_BUTTON_CLICK) {
                            buildAppointmentAnalyticEventBaseProperties(viewModel.appointment)
                        })
                        showToastSimple {
                            setTextResId(R.string.app_appointment_cancel)
                        }
                        finish()
                    }
                    else -> viewBinding.lbAppointmentCancelReason.setLoading(false)
                }
            }
            else -> Unit
        }
    }

}
