/*
 * Lets the user choose one reason for cancelling a pharmacy order and then sends the cancellation.
 * The view model supplies the reason list and a flag saying whether cancelling is allowed. The
 * activity copies those into the list adapter and the button's enabled state, and writes the
 * user's selection back to the view model. A button press passes the first selected reason to the
 * view model. Loading-state callbacks then drive the empty-view spinner and the button spinner,
 * and when the send completes the activity returns an OK result, refreshes the order list, shows a
 * toast, logs analytics and closes.
 */
package io.devlight.pharmacy.order.cancel

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.appointment.common.adapter.list.AppointmentCancelReasonListAdapter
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
import io.devlight.model.dictionary.PharmacyOrderCancelReasonModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.pharmacy.order.cancel.databinding.ActivityPharmacyOrderCancelBinding
import org.kodein.di.direct
import org.kodein.di.instance

class PharmacyOrderCancelActivity : BaseActivity<AppointmentCancelLaunchRequest, ActivityPharmacyOrderCancelBinding, PharmacyOrderCancelViewModel>(),
    View.OnClickListener,
    AppointmentCancelReasonListAdapter.OnAppointmentCancelReasonListSelectedReasonsChangeListener<PharmacyOrderCancelReasonModel>{

    /**
     * Assigned in configureList, but read in onLoadingStateChanged, so no loading state for the
     * reasons request may arrive before configureView has run.
     */
    private lateinit var emptyView: EmptyView

    override val viewBinding by lazy { ActivityPharmacyOrderCancelBinding.inflate(layoutInflater) }
    override val viewModel by lazy { ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(PharmacyOrderCancelViewModel::class.java) }
    private val appointmentNavigable by instance<AppointmentTabNavigable>()
    /**
     * Each reason's name is supplied to the adapter through the receiver lambda.
     */
    private val listAdapter = AppointmentCancelReasonListAdapter<PharmacyOrderCancelReasonModel>(true) { name }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(viewBinding.lbPharmacyOrderCancelReason)
        configureList()
    }

    private fun configureList() {
        emptyView = EmptyView(this).apply {
            setText(R.string.appointment_cancel_reason_empty_text)
        }

        listAdapter.setEmptyView(emptyView)
        viewBinding.rvPharmacyOrderCancelReason.adapter = listAdapter

        with(listAdapter) {
            // The saved selection is restored before the listener is attached, so restoring it
            // cannot call back into this activity and write the same value again.
            viewModel.selectedCancelReasonListLiveData.value?.let { setSelectedCancelReasonList(it) }
            onAppointmentCancelReasonListSelectedReasonsChangeListener = this@PharmacyOrderCancelActivity
        }

        viewBinding.rvPharmacyOrderCancelReason.apply {
            // Highlight the container while the list can still scroll further down
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) stays true while content remains below, so the
                    // highlight turns off once the bottom is reached. It is updated only on scroll
                    // events, so it keeps its default until the first scroll.
                    viewBinding.vgPharmacyOrderCancelReason.isActivated = recyclerView.canScrollVertically(1)
                }
            })
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        with(viewModel) {
            cancelReasonListLiveData.observe(this@PharmacyOrderCancelActivity, { listAdapter.setNewData(it) })
            canCancelAppointmentLiveData.observe(this@PharmacyOrderCancelActivity, { viewBinding.lbPharmacyOrderCancelReason.isEnabled = it })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the first selected reason is sent, and with nothing selected the elvis return
            // makes the click do nothing.
            R.id.lb_pharmacy_order_cancel_reason -> viewModel.cancelAppointment(listAdapter.getSelectedCancelReasonList().firstOrNull() ?: return)
        }
    }

    override fun onAppointmentCancelReasonListSelectedReasonsChanged(reasons: ArrayList<PharmacyOrderCancelReasonModel>) {
        val reason = reasons.firstOrNull()
        // Stores at most one reason: a selection of [A, B] becomes [A], and an empty selection
        // becomes an empty list. Assigning value directly requires the main thread.
        viewModel.selectedCancelReasonListLiveData.value = if (reason != null) arrayListOf(reason) else arrayListOf()
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentCancelLaunchRequest>) {
        super.onLoadingStateChanged(state)

        when (state.request) {
            AppointmentCancelLoadReasonsLaunchRequest -> {
                // The spinner shows only while the reasons request is active and is cleared by any
                // other state for that request.
                emptyView.setLoading(state is ActiveLoadingState)
            }

            AppointmentCancelSendLaunchRequest -> {
                // Apart from the active and complete cases, any other state, such as a failure,
                // only stops the button spinner and leaves the screen open.
                when (state) {
                    is ActiveLoadingState -> viewBinding.lbPharmacyOrderCancelReason.isLoading = true

                    is CompleteLoadingState -> {
                        viewBinding.lbPharmacyOrderCancelReason.isLoading = false
                        // Tells the calling screen that the order was cancelled, before the
                        // activity closes.
                        setResult(Activity.RESULT_OK, appointmentNavigable.preparePharmacyOrderCancelResult(isAppointmentCancelled = true))
                        appointmentNavigable.refreshPharmacyOrderList()
                        showToastSimple { setTextResId(R.string.order_cancel) }
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_PHARMACY_MEDICAMENT_ORDER_CANCEL) {
                            val pharmacyOrderModel = viewModel.pharmacyOrderModel
                            // Medicament IDs and names are each joined with commas, so IDs 3 and 7
                            // give "3,7".
                            toValue(AnalyticsHelper.EventProperty.DRUG_IDS, pharmacyOrderModel.medicamentList.joinToString(separator = ",") { it.id.toString() })
                            toValue(AnalyticsHelper.EventProperty.DRUG_NAMES, pharmacyOrderModel.medicamentList.joinToString(separator = ",") { it.name })
                        })
                        // Runs last, so the result, the refresh, the toast and the event are all
                        // issued before the screen closes.
                        finish()
                    }

                    else -> viewBinding.lbPharmacyOrderCancelReason.isLoading = false
                }

            }
            else -> Unit
        }
    }

}
