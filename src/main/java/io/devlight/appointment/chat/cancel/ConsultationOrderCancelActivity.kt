/*
 * Runs the screen for cancelling a consultation order. The view model supplies the cancel reasons
 * for a spinner, and the user can add an optional comment. A single button has two jobs. First it
 * sends the cancellation using the reason chosen in the spinner. After the view model publishes a
 * selected reason, the screen switches pages, and the same button finishes the activity with a
 * navigation result based on that reason. Loading states, told apart by their request object,
 * drive the empty view and the button's busy indicator.
 */
package io.devlight.appointment.chat.cancel

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.adapter.CancelArrayAdapter
import io.devlight.appointment.chat.cancel.enums.CancelReasons
import io.devlight.appointment.chat.databinding.ActivityConsultationOrderCancelBinding
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentCancelLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelLoadReasonsLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelSendLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.di.direct
import org.kodein.di.instance

internal class ConsultationOrderCancelActivity : BaseActivity<AppointmentCancelLaunchRequest, ActivityConsultationOrderCancelBinding, ConsultationOrderCancelViewModel>(),
    View.OnClickListener,
    InputLayout.OnTextChangeListener {

    private val appointmentNavigable by instance<AppointmentTabNavigable>()
    private var adapter: CancelArrayAdapter? = null
    /**
     * Spinner index reported by the selection listener. It starts at 0, the first item, until the
     * listener reports a selection.
     */
    private var position = 0
    private lateinit var emptyView: EmptyView

    override val viewBinding: ActivityConsultationOrderCancelBinding by lazy {
        ActivityConsultationOrderCancelBinding.inflate(layoutInflater)
    }

    override val viewModel by lazy {
        // The view model is built by a factory taken from the Kodein container and is scoped to
        // this activity through ViewModelProvider.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(ConsultationOrderCancelViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.lbPharmacyOrderCancelReason,
        )

        // Each edit to the comment field reaches onTextChange, which stores it in the view model.
        InputLayout.setTextChangeListenersTo(this, viewBinding.ilConsultationCancelComment)
        configureList()
    }

    private fun configureList() {
        // emptyView is lateinit and read on reasons loading states, so this must run before the
        // first such state arrives.
        emptyView = EmptyView(this)
        viewBinding.spinnerOrderCancelReason.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View, position: Int, id: Long,
            ) {
                // The label is needed because the listener's parameter shadows the field. onClick
                // reads the stored index to pick the reason from the adapter.
                this@ConsultationOrderCancelActivity.position = position
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.cancelReasonListLiveData.observe(this) {
            // Each emitted list replaces the adapter, and onClick always reads from whichever
            // adapter is current.
            adapter = CancelArrayAdapter(this, it)
            viewBinding.spinnerOrderCancelReason.adapter = adapter
        }
        viewModel.selectedCancelReasonLiveData.observe(this) { reason ->

            reason?.let {
                // A non-null reason means the cancellation went through. showNext moves the
                // switcher to its next child, the page with the follow-up text.
                viewBinding.vsConsultationCancelSwitch.showNext()
                viewBinding.collapsingAppBar.text = ""
                // NEEDS_ANOTHER_TIME gets the doctor text, and every other reason gets the catalog
                // text. This matches the two branches in onClick.
                when (reason) {
                    CancelReasons.NEEDS_ANOTHER_TIME -> {
                        viewBinding.cancelDecsription.text = getString(R.string.consultation_cancel_description)
                        viewBinding.lbPharmacyOrderCancelReason.setText(R.string.consultation_cancel_nav_to_doctor)
                    }
                    else -> {
                        viewBinding.cancelDecsription.text = getString(R.string.consultation_cancel_description_other)
                        viewBinding.lbPharmacyOrderCancelReason.setText(R.string.consultation_cancel_nav_to_catalog)
                    }
                }
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lb_pharmacy_order_cancel_reason -> {

                // When a selected reason exists, pressing the button finishes the activity with a
                // navigation result. When it is null, the elvis branch below sends the
                // cancellation instead.
                viewModel.selectedCancelReasonLiveData.value?.let {
                    when (viewModel.selectedCancelReasonLiveData.value) {

                        CancelReasons.NEEDS_ANOTHER_TIME -> {
                            // The doctor id comes from the view model's order model and is null if
                            // the order model or its doctor is missing.
                            setResult(
                                RESULT_OK,
                                appointmentNavigable.prepareTelemedOrderCancelResult(
                                    isAppointmentGoToDoctor = true,
                                    doctorId = viewModel.orderModel?.doctor?.id,
                                ),
                            )

                            finish()
                        }

                        else -> {
                            // Every other reason returns without a doctor id, so the caller gets
                            // no doctor to navigate to.
                            setResult(
                                RESULT_OK,
                                appointmentNavigable.prepareTelemedOrderCancelResult(
                                    isAppointmentGoToDoctor = false,
                                    doctorId = null,
                                ),
                            )

                            finish()
                        }
                    }
                    // No reason confirmed yet: send the cancellation with the reason chosen in the spinner
                } ?: viewModel.cancelOrder(adapter?.getItem(position)?.num ?: return)
            }
        }
    }

    override fun onBackPressed() {
        // Marks the result as cancelled before the default back handling closes the screen.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onTextChange(view: InputLayout, newText: String?, wholeText: String?) {
        when (view.id) {
            // Only the comment field is registered. The edit's newText is stored and wholeText is
            // ignored.
            R.id.il_consultation_cancel_comment -> viewModel.cancelCommentInputLiveData.value = newText
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentCancelLaunchRequest>) {
        super.onLoadingStateChanged(state)

        when (state.request) {
            // The empty view shows loading only while the reasons request is active, and stops on
            // any other state.
            AppointmentCancelLoadReasonsLaunchRequest -> emptyView.setLoading(state is ActiveLoadingState)
            AppointmentCancelSendLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> viewBinding.lbPharmacyOrderCancelReason.setLoading(loading = true)
                    is CompleteLoadingState -> {
                        viewBinding.lbPharmacyOrderCancelReason.setLoading(loading = false)
                        // A finished send sets an OK result but does not finish the activity. A
                        // later button press calls setResult again, replacing this result with the
                        // consultation result.
                        setResult(
                            RESULT_OK,
                            appointmentNavigable.preparePharmacyOrderCancelResult(isAppointmentCancelled = true),
                        )
                    }
                    else -> viewBinding.lbPharmacyOrderCancelReason.setLoading(loading = false)
                }
            }
            else -> Unit
        }
    }
}
