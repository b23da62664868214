/*
 * Shows the signed-in user's laboratory appointments as a paged list, with a row of removable
 * filter chips, pull-to-refresh and load-more paging. A second screen state is shown when no user
 * is available. LiveData from the view model drives the adapters and views. Item clicks call the
 * view model with two callbacks: one switches on a spinner for that appointment's button, the
 * other navigates once the details arrive. onLoadingStateChanged then moves the refresh, paging
 * and spinner state on as each request starts and ends. The observers use emptyView and
 * filterChipsListAdapter, which are lateinit, so configureView must have run before any of them
 * fires.
 */
package io.devlight.appointment.laboratory.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.appointment.laboratory.list.adapter.LaboratoryAppointmentListAdapter
import io.devlight.appointment.laboratory.list.databinding.FragmentLaboratoryAppointmentListBinding
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListAppointmentConfirmationLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListFeedbackDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLaboratoryDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import org.kodein.di.instance
import java.util.Calendar

/**
 * Registers itself as the click, empty-view, load-more, appointment-item and chip listener, so
 * every user action on this screen lands in one of the overrides below.
 */
class LaboratoryAppointmentListFragment :
    SingleRequestBaseFragment<LaboratoryAppointmentListLaunchRequest, FragmentLaboratoryAppointmentListBinding, LaboratoryAppointmentListViewModel>(),
    View.OnClickListener,
    EmptyView.OnEmptyViewClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    LaboratoryAppointmentListAdapter.OnAppointmentItemClickListener,
    ChipsListAdapter.OnChipItemClickListener<Any> {

    override val viewBinding: FragmentLaboratoryAppointmentListBinding by viewBindingInflate()
    public override val viewModel: LaboratoryAppointmentListViewModel by viewModel()
    /**
     * A view model shared through dependency injection; this fragment only writes its
     * showSearchButtonForLaboratoryAppointmentsLiveData value.
     */
    private val connectiveViewModel: LaboratoryAppointmentListViewModelInterface<AppointmentListLaunchRequest> by instance()
    internal val cityControllerInterface: CityControllerInterface by instance()
    private val navigable: Navigable by instance()
    private val mainNavigable: MainNavigable by instance()
    internal val laboratoryNavigable: LaboratoryNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()

    /**
     * Assigned in configureList; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: EmptyView
    /**
     * Built once per fragment instance, so when the view is recreated configureList attaches this
     * same adapter to the new RecyclerView.
     */
    private val listAdapter = LaboratoryAppointmentListAdapter()
    private lateinit var filterChipsListAdapter: ChipsListAdapter<Any>

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        this.setClickListenerTo(
            viewBinding.btnLaboratoryAppointmentAuth,
            viewBinding.btnLaboratoryAppointmentCatalog,
        )
        configureList()
        configureFilterList()
    }

    private fun configureList() {
        emptyView = EmptyView(requireContext())
        emptyView.setBtnText(R.string.appointment_go_to_catalog)
        emptyView.setOnEmptyViewClickListener(this)

        // Pull-to-refresh and the refresh signal from appointmentNavigable both reload from the
        // first page, and the signal's registration is tied to the view lifecycle rather than the
        // fragment's.
        viewBinding.srlLaboratoryAppointmentList.setOnRefreshListener { viewModel.refreshContent() }
        appointmentNavigable.registerLaboratoryAppointmentRefreshList(
            viewLifecycleOwner.lifecycle
        ) { viewModel.refreshContent() }

        listAdapter.apply {
            // Binds paging to this RecyclerView; onLoadMoreRequested is then called when the list
            // scrolls to its end.
            setOnLoadMoreListener(
                this@LaboratoryAppointmentListFragment,
                viewBinding.rvLaboratoryAppointmentList
            )
            setLoadMoreView(LoadMoreView())
            onAppointmentItemClickListener = this@LaboratoryAppointmentListFragment
            // The adapter shows this view in place of rows whenever its data is empty; its button
            // opens the catalog through onEmptyViewBtnClick.
            setEmptyView(this@LaboratoryAppointmentListFragment.emptyView)
        }.also { viewBinding.rvLaboratoryAppointmentList.adapter = it }

    }

    private fun configureFilterList() {
        filterChipsListAdapter = ChipsListAdapter<Any>(
            requireContext(),
            true
        ).apply {
            onChipItemClickListener = this@LaboratoryAppointmentListFragment
        }.also { viewBinding.rvLaboratoryAppointmentListFilter.adapter = it }
    }

    override fun configureObserver() {
        super.configureObserver()

        // Passes the search-button visibility through unchanged to the shared view model.
        viewModel.showSearchButtonLiveData.observe(
            viewLifecycleOwner
        ) { isShow ->
            connectiveViewModel.showSearchButtonForLaboratoryAppointmentsLiveData.value = isShow
        }

        viewModel.isUserAvailableLiveData.observe(viewLifecycleOwner) {
            invalidateUserAvailability()
        }

        viewModel.filterListLiveData.observe(viewLifecycleOwner) {
            invalidateShowFilterList()
        }

        // The pair carries the empty-state text first and its image second.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { result ->
            emptyView.setText(result.first)
            emptyView.setImage(result.second)
        }

        viewModel.appointmentListLiveData.observe(viewLifecycleOwner) { list ->
            listAdapter.setNewData(list)
            // A list no longer than one page means a fresh first page, not a load-more append, so
            // only then does the view jump to the top. With perPage 20, a refresh returning 15
            // rows scrolls to 0, while an append that grows the list to 40 keeps the user's
            // position.
            if (list.isNotEmpty() && list.size <= viewModel.perPage) {
                viewBinding.rvLaboratoryAppointmentList.scrollToPosition(0)
            }
        }

        // A null value carries no result, so no dialog is shown for it.
        viewModel.createdFeedbackMessageLiveData.observe(
            viewLifecycleOwner
        ) { createdFeedbackMessageState ->
            createdFeedbackMessageState?.let {
                showFeedbackConfirmDialog(it.first, it.second)
            }
        }

        handleFcmNotification()
    }

    private fun handleFcmNotification() {
        // will run on the Main thread and subscribe to the live data as soon as possible
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData {
                viewModel.refreshContent()
                FcmNotificationFeedbackEditHandler(this@LaboratoryAppointmentListFragment)(it)
            }.observe(
                viewLifecycleOwner
            ) { }
        }
    }

    private fun showFeedbackConfirmDialog(isFeedbackCreated: Boolean, message: String?) {
        // Shows the result dialog, then logs a sent or not-sent feedback event according to the
        // same flag.
        val dialog = RegularBottomSheetDialogFragment.newInstance(FeedbackConfirmDialogBuilder(isFeedbackCreated, message))
        dialog.show(childFragmentManager)

        analyticsHelper.logEvent(
            AnalyticEvent(
                if (isFeedbackCreated) {
                    AnalyticsHelper.EventName.FEEDBACK_CREATE_SENT
                } else {
                    AnalyticsHelper.EventName.FEEDBACK_CREATE_DO_NOT_SENT
                }
            )
        )
    }

    private fun invalidateUserAvailability() {
        // Child 1 is shown only when isTrue() accepts the value, so a null value selects child 0.
        viewBinding.vsLaboratoryAppointmentList.displayedChild =
            if (viewModel.isUserAvailableLiveData.value.isTrue()) 1 else 0
    }

    private fun invalidateShowFilterList() {
        // A null filter list is treated the same as an empty one, and both hide the chip row.
        val list = viewModel.filterListLiveData.value ?: listOf()
        val isVisible = list.isNotEmpty()

        (viewBinding.rvLaboratoryAppointmentListFilter.parent as ViewGroup).let { parentView ->
            AutoTransition().apply {
                addTarget(viewBinding.rvLaboratoryAppointmentListFilter)
                addTarget(parentView)

                // The transition animates the row and its parent but not the individual chips, so
                // only the row's collapse and the parent's relayout move.
                excludeChildren(viewBinding.rvLaboratoryAppointmentListFilter, true)
                // A delayed transition is started only when hiding; showing switches the row on at
                // once with no animation.
                if (!isVisible) {
                    addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionEnd(transition: Transition) {
                            super.onTransitionEnd(transition)
                            // The chips are cleared only after the collapse ends, so they stay
                            // visible while the row shrinks. The check is repeated because filters
                            // may have come back during the animation, and clearing then would
                            // empty a row that is being shown.
                            if (viewModel.filterListLiveData.value.isNullOrEmpty()) {
                                filterChipsListAdapter.setNewData(listOf())
                            }
                        }
                    })
                    parentView.tryBeginDelayedTransition(this)
                }
            }
        }

        if (isVisible) {
            filterChipsListAdapter.setNewData(list)
            viewBinding.rvLaboratoryAppointmentListFilter.isVisible = true
        } else {
            viewBinding.rvLaboratoryAppointmentListFilter.isVisible = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Finishes every activity in the task before opening the auth screen from that same
            // activity.
            R.id.btn_laboratory_appointment_auth -> activity?.let {
                it.finishAffinity()
                navigable.openAuth(it)
            }
            R.id.btn_laboratory_appointment_catalog -> openLaboratoryCatalog()
        }
    }

    /**
     * A tap on the empty view's body is ignored; only its button has an action.
     */
    override fun onEmptyViewClick(v: EmptyView) {}

    override fun onEmptyViewBtnClick(v: EmptyView) {
        openLaboratoryCatalog()
    }

    private fun openLaboratoryCatalog() {
        activity?.let { safeActivity ->
            mainNavigable.openMainTab(OpenLaboratoryCatalogAction(safeActivity, this))
        }
    }

    override fun onAppointmentItemDoctorClick(
        doctorId: Long,
        appointment: LaboratoryAppointmentModel
    ) {
        // Midnight today on a UTC calendar. The same date is passed to the detail request and to
        // the doctor screen, so both use one day.
        val date = UtcCalendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        // The first lambda marks this appointment's doctor row as loading. That spinner is cleared
        // in onLoadingStateChanged when the DoctorDetail request stops being active.
        viewModel.getDoctorDetails(
            doctorId,
            date,
            { listAdapter.setSpinnerForAppointmentDoctor(appointment.id) },
            { doctor ->
                activity?.let { safeActivity ->
                    doctorNavigable.openDoctorDetail(safeActivity, doctor, null, date)
                }
            })
    }

    override fun onAppointmentItemLaboratoryClick(appointment: LaboratoryAppointmentModel) {
        // Fetches the city and laboratory by the appointment's IDs. The laboratory screen then
        // opens with both of them and with the appointment itself.
        viewModel.getLaboratoryDetails(
            appointment.laboratory.cityId,
            appointment.laboratory.id,
            { listAdapter.setSpinnerForAppointmentLaboratory(appointment.id) },
            { city, laboratory ->
                activity?.let { safeActivity ->
                    laboratoryNavigable.openLaboratoryDetail(
                        safeActivity,
                        laboratory,
                        city,
                        appointment
                    )
                }
            }
        )
    }

    override fun onAppointmentItemCancelClick(appointment: LaboratoryAppointmentModel) {
        activity?.let { safeActivity ->
            appointmentNavigable.openLaboratoryAppointmentCancel(safeActivity, appointment)

            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_LIST_ITEM_CANCEL_CLICK)
                { buildAppointmentAnalyticEventBaseProperties(appointment) }
            )
        }
    }

    override fun onAppointmentItemRepeatClick(appointment: LaboratoryAppointmentModel) {
        // Logs the promo-code event before the laboratory details are fetched. The returned city
        // is ignored, and the create screen gets the cityId from the appointment instead.
        activity?.let { safeActivity ->
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_LABORATORY_LIST_GET_PROMO_CODE)
                { buildAppointmentAnalyticEventBaseProperties(appointment) }
            )
            viewModel.getLaboratoryDetails(
                appointment.laboratory.cityId,
                appointment.laboratory.id,
                { listAdapter.setSpinnerForRightButton(appointment.id) },
                { _, laboratory ->
                    appointmentNavigable.openLaboratoryAppointmentCreate(
                        safeActivity,
                        appointment.laboratory.cityId,
                        laboratory,
                        appointment
                    )
                }
            )
        }
    }

    override fun onAppointmentItemCreateFeedbackClick(appointment: LaboratoryAppointmentModel) {
        // Logs nothing and opens nothing when the fragment has no activity; the create screen
        // needs only IDs, so nothing is fetched first.
        if (activity != null) {
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_LIST_ITEM_LEAVE_FEEDBACK_CLICK)
            )

            activity?.let { safeActivity ->
                laboratoryNavigable.openLaboratoryFeedbackCreate(
                    safeActivity,
                    appointment.laboratory.id,
                    appointment.laboratory.cityId,
                    appointment.id
                )
            }
        }
    }

    override fun onAppointmentItemEditFeedbackClick(
        feedbackId: Long,
        appointment: LaboratoryAppointmentModel
    ) {
        activity?.let { safeActivity ->
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_LIST_ITEM_EDIT_FEEDBACK_CLICK)
            )
            // Loads the existing feedback first, with the spinner on the item's left button, and
            // opens the editor only once that feedback has loaded.
            viewModel.getFeedbackDetails(
                appointment.laboratory.id,
                feedbackId,
                { listAdapter.setSpinnerForLeftButton(appointment.id) },
                { feedback ->
                    laboratoryNavigable.openLaboratoryFeedbackEdit(
                        safeActivity,
                        feedback,
                        appointment.laboratory.id,
                        appointment.laboratory.cityId,
                        appointment.id
                    )
                })
        }
    }

    /**
     * Confirming does not navigate: the spinner on the right button is the only visible change,
     * and it is cleared when the confirmation request stops being active.
     */
    override fun onAppointmentItemConfirmClick(appointment: LaboratoryAppointmentModel) {
        if (activity != null) {
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_LIST_ITEM_CONFIRM_CLICK)
                { buildAppointmentAnalyticEventBaseProperties(appointment) }
            )

            viewModel.confirmAppointment(
                appointment.laboratory.id,
                appointment.id,
                { listAdapter.setSpinnerForRightButton(appointment.id) }
            )
        }
    }

    override fun onLoadMoreRequested() {
        // Fetches the next page; the view model's appointmentListLiveData then delivers the longer
        // list.
        viewModel.loadMore()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Replays the layout animation of the first switcher child each time the fragment becomes
        // visible again.
        if (!hidden) {
            viewBinding.vsLaboratoryAppointmentList.getChildAt(0)
                ?.let { it as ViewGroup }
                ?.scheduleLayoutAnimation()
        }
    }

    override fun onChipItemDeleteClick(data: Any) {
        // Deleting any chip calls removeFilterItem without the chip's data, so which filter goes
        // is decided by the view model.
        viewModel.removeFilterItem()
    }

    /**
     * Drives the refresh indicator, paging footer and item spinners from each request's lifecycle.
     * The ActiveLoadingState and CompleteLoadingState branches cover start and success, and any
     * other state, failure for instance, falls through to else.
     */
    override fun onLoadingStateChanged(state: LoadingState<LaboratoryAppointmentListLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            LaboratoryAppointmentListRefreshLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        // Paging is turned off while a refresh runs, so a load-more cannot append
                        // to the list that is being replaced.
                        listAdapter.setEnableLoadMore(false)
                        emptyView.setLoading()
                    }
                    is CompleteLoadingState -> {
                        viewBinding.srlLaboratoryAppointmentList.finishRefresh()
                        emptyView.setLoading(false)
                        if (viewModel.hasNextPage) {
                            // The footer and listener are installed again before paging is
                            // re-enabled, so paging starts over on the refreshed list.
                            listAdapter.setLoadMoreView(LoadMoreView())
                            listAdapter.setOnLoadMoreListener(
                                this,
                                viewBinding.rvLaboratoryAppointmentList
                            )
                            listAdapter.setEnableLoadMore(true)
                        } else {
                            // No further page exists, so paging stops for this list.
                            listAdapter.loadMoreEnd(true)
                        }
                    }
                    else -> {
                        viewBinding.srlLaboratoryAppointmentList.finishRefresh()
                        emptyView.setLoading(false)
                        // A failed refresh stops the indicators and turns paging back on only if
                        // hasNextPage is true; the rows already shown stay as they were.
                        if (viewModel.hasNextPage) listAdapter.setEnableLoadMore(true)
                    }
                }
            }
            LaboratoryAppointmentListLoadMoreLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> viewBinding.srlLaboratoryAppointmentList.finishRefresh()
                    is CompleteLoadingState -> {
                        if (viewModel.hasNextPage) {
                            listAdapter.loadMoreComplete()
                        } else {
                            listAdapter.loadMoreEnd(true)
                        }
                    }
                    else -> {
                        // Marks the footer as failed, so paging can be triggered again from it.
                        listAdapter.loadMoreFail()
                    }
                }
            }
            else -> {
                // These four requests are the ones started from item buttons that set a spinner.
                val isClearAppointmentSpinners =
                    state.request == LaboratoryAppointmentListAppointmentConfirmationLaunchRequest
                            || state.request == LaboratoryAppointmentListFeedbackDetailLaunchRequest
                            || state.request == LaboratoryAppointmentListLaboratoryDetailLaunchRequest
                            || state.request == LaboratoryAppointmentListDoctorDetailLaunchRequest
                if (isClearAppointmentSpinners &&
                    state !is ActiveLoadingState
                ) {
                    // All four spinner kinds are cleared together, because only one item request
                    // is expected to be running at a time. Sending null turns each spinner off.
                    listAdapter.setSpinnerForAppointmentDoctor(null)
                    listAdapter.setSpinnerForAppointmentLaboratory(null)
                    listAdapter.setSpinnerForLeftButton(null)
                    listAdapter.setSpinnerForRightButton(null)
                }
            }
        }
    }

    /**
     * Runs inside AnalyticEvent property lambdas. The appointment ID and the laboratory's ID, city
     * and name are always added, while the doctor fields are added only when the appointment has a
     * doctor.
     */
    private fun PropertyBundleBuilder.buildAppointmentAnalyticEventBaseProperties(appointment: LaboratoryAppointmentModel) {
        toValue(AnalyticsHelper.EventProperty.ID, appointment.id)

        appointment.doctor?.let {
            toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, it.id)
            toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, it.fullName)
            toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, it.specialtyIdsString)
        }
        appointment.laboratory.let {
            toValue(AnalyticsHelper.EventProperty.LABORATORY_ID, it.id)
            toValue(AnalyticsHelper.EventProperty.CITY_ID, it.cityId)
            toValue(AnalyticsHelper.EventProperty.LABORATORY_NAME, it.name)
        }
    }

}
