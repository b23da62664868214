/*
 * Shows the user's doctor appointments as a paged list with pull-to-refresh, removable filter
 * chips and an empty view, and switches between two child views depending on whether a user is
 * available. The view model's LiveData streams feed the list adapter, the chips adapter and the
 * empty view. User taps either go back to the view model (refresh, load more, filter removal,
 * doctor details) or go out to navigators. Loading-state callbacks, keyed first by request object
 * and then by state, drive the refresh indicator, the paging footer and the per-item doctor
 * spinner. configureView must run before the observers fire, because it creates the lateinit
 * adapter and empty view they use.
 */
package io.devlight.appointment.doctor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.appointment.doctor.adapter.list.DoctorAppointmentListAdapter
import io.devlight.appointment.doctor.databinding.FragmentDoctorAppointmentListBinding
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentListDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentListRefreshLaunchRequest
import io.devlight.core.platform.toolbox.util.ClipboardUtil
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import kotlin.collections.emptyList
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The fragment implements every adapter and view listener itself, so it passes `this` when it
 * wires the list, the chips, the empty view and the buttons.
 */
internal class DoctorAppointmentListFragment : SingleRequestBaseFragment<AppointmentListLaunchRequest, FragmentDoctorAppointmentListBinding, DoctorAppointmentListViewModel>(),
    View.OnClickListener,
    EmptyView.OnEmptyViewClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    DoctorAppointmentListAdapter.OnAppointmentItemClickListener,
    ChipsListAdapter.OnChipItemClickListener<Any> {

    override val viewBinding: FragmentDoctorAppointmentListBinding by viewBindingInflate()

    /**
     * Lazy, so the factory is fetched from DI on first access; ViewModelProvider(this, ...) keeps
     * one instance per fragment across configuration changes.
     */
    override val viewModel: DoctorAppointmentListViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(DoctorAppointmentListViewModel::class.java)
    }

    /**
     * A separate DI-provided view model; this fragment only writes the search-button visibility
     * into it.
     */
    private val connectiveViewModel: DoctorAppointmentListViewModelInterface<AppointmentListLaunchRequest> by instance()

    private val navigable: Navigable by instance()

    private val mainNavigable: MainNavigable by instance()

    private val doctorNavigable: DoctorNavigable by instance()

    private val appointmentNavigable: AppointmentTabNavigable by instance()

    private val cityControllerInterface: CityControllerInterface by instance()

    private val listAdapter: DoctorAppointmentListAdapter = DoctorAppointmentListAdapter()

    /**
     * Created in configureList and used by the empty-text observer and by onLoadingStateChanged,
     * so those must not run before configureView.
     */
    private lateinit var emptyView: EmptyView

    private lateinit var filterChipsListAdapter: ChipsListAdapter<Any>

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(viewBinding.btnAppointmentAuth, viewBinding.btnAppointmentCatalog)
        configureList()
        configureFilterList()
    }

    private fun configureList() {
        emptyView = EmptyView(requireContext()).apply {
            setBtnText(R.string.appointment_go_to_catalog)
        }
        emptyView.setOnEmptyViewClickListener(this)
        // Both pull-to-refresh and the external refresh signal on the next line end in the same
        // refreshContent call; the external registration is bound to the view lifecycle.
        viewBinding.srlAppointmentList.setOnRefreshListener { viewModel.refreshContent() }
        appointmentNavigable.registerDoctorAppointmentRefreshList(viewLifecycleOwner.lifecycle) { viewModel.refreshContent() }
        listAdapter.setOnLoadMoreListener(this, viewBinding.rvAppointmentList)
        listAdapter.setLoadMoreView(LoadMoreView())
        listAdapter.onAppointmentItemClickListener = this
        // The adapter shows this view whenever its data is empty, so the loading and text updates
        // below appear only then.
        listAdapter.setEmptyView(emptyView)
        viewBinding.rvAppointmentList.adapter = listAdapter
    }

    private fun configureFilterList() {
        filterChipsListAdapter = ChipsListAdapter<Any>(requireContext(), true).also { adapter ->
            adapter.onChipItemClickListener = this
        }
        viewBinding.rvAppointmentListFilter.adapter = filterChipsListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()
        // The value is ignored here; invalidateUserAvailability reads the current LiveData value
        // itself.
        viewModel.isUserAvailableLiveData.observe(viewLifecycleOwner) {
            invalidateUserAvailability()
        }
        viewModel.filterListLiveData.observe(viewLifecycleOwner) {
            invalidateShowFilterList()
        }
        viewModel.showSearchButtonLiveData.observe(viewLifecycleOwner) {
            // Forwards each emitted value unchanged to the shared view model.
            connectiveViewModel.showSearchButtonForDoctorAppointmentsLiveData.value = it
        }
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (text, drawableRes) ->
            emptyView.setText(text)
            emptyView.setImage(drawableRes)
        }
        viewModel.appointmentListLiveData.observe(viewLifecycleOwner) { list ->
            listAdapter.setNewData(list)
            // Scrolls to the top only when the list could be a first page. With perPage 20, a
            // refresh giving 15 or 20 items scrolls, while load more growing the list to 40 does
            // not, so paging keeps the user's position.
            if (list.isNotEmpty() && list.size <= viewModel.perPage) {
                viewBinding.rvAppointmentList.scrollToPosition(0)
            }
        }
        viewModel.createdFeedbackMessageLiveData.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped; otherwise the pair is split into success flag and
            // optional message.
            it?.let { (success, message) ->
                showFeedbackConfirmDialog(success, message)
            }
        })
    }

    private fun showFeedbackConfirmDialog(
        success: Boolean,
        message: String?
    ) {
        RegularBottomSheetDialogFragment.newInstance {
            setTitleTextResId(if (success) R.string.feedback_published_dialog_title else R.string.feedback_not_published_dialog_title)
            message?.let { setDescriptionText(it) }
            setRightButtonTextResId(R.string.app_ok)
            isCloseButtonVisible = true
        }.show(childFragmentManager)

        // The analytics event is picked by the same success flag that picked the dialog title.
        if (success) {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.FEEDBACK_CREATE_SENT))
        } else {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.FEEDBACK_CREATE_DO_NOT_SENT))
        }
    }

    private fun invalidateUserAvailability() {
        // Child 1 of the view switcher is shown when the availability flag is true, otherwise
        // child 0.
        val displayedChildId = when {
            viewModel.isUserAvailableLiveData.value.isTrue() -> 1
            else -> 0
        }
        viewBinding.vsAppointmentList.displayedChild = displayedChildId
    }

    private fun invalidateShowFilterList() {
        // A null filter list is treated as empty, which hides the chips row.
        val items = viewModel.filterListLiveData.value ?: emptyList()
        val isVisible = items.isNotEmpty()
        val contentContainer: ViewGroup = viewBinding.rvAppointmentListFilter.parent as ViewGroup

        val transition = AutoTransition().apply {
            addTarget(viewBinding.rvAppointmentListFilter)
            addTarget(contentContainer)
            // Only the chips row and its parent are animated; the row's own chip children are
            // excluded, so the chips do not animate one by one.
            excludeChildren(viewBinding.rvAppointmentListFilter, true)
        }

        if (!isVisible) {
            // When hiding, the chips stay in the adapter until the collapse finishes, so they
            // remain visible while animating out. They are cleared only if the filter list is
            // still empty at the end, so filters added during the animation are not wiped.
            transition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)
                    if (viewModel.filterListLiveData.value.isNullOrEmpty()) {
                        filterChipsListAdapter.setNewData(emptyList())
                    }
                }
            })
            // A delayed transition is started only when hiding; showing sets the data and
            // visibility without starting one here.
            contentContainer.tryBeginDelayedTransition(transition)
        }

        if (isVisible) {
            filterChipsListAdapter.setNewData(items)
            viewBinding.rvAppointmentListFilter.isVisible = true
        } else {
            viewBinding.rvAppointmentListFilter.isGone = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_appointment_auth -> {
                // The activity is read again after finishAffinity; if it is null at that point,
                // openAuth is skipped through the early return.
                activity?.finishAffinity()
                navigable.openAuth(activity ?: return)
            }
            R.id.btn_appointment_catalog -> openDoctorCatalog()
        }
    }

    override fun onEmptyViewBtnClick(v: EmptyView) = openDoctorCatalog()

    private fun openDoctorCatalog() {
        activity?.apply {
            // Inside the main-tab block, the laboratory and medicament catalog stacks are popped
            // before the doctor catalog opens with the current city value, which may be null.
            mainNavigable.openMainTab {
                popLaboratoryCatalogStackIfFound()
                popMedicamentCatalogStackIfFound()
                openDoctorCatalog(this@apply, city = cityControllerInterface.cityLiveData.value)
            }
        }
    }

    override fun onAppointmentItemClick(appointment: DoctorAppointmentModel) {
        appointmentNavigable.openDoctorAppointmentDetail(requireContext(), appointment)
    }

    override fun onAppointmentItemDoctorClick(doctorId: Long, appointment: DoctorAppointmentModel) {
        // The appointment's UTC day date is used both for the request and for the detail screen.
        // onStart shows a spinner on the tapped row, and onLoadingStateChanged clears it once the
        // doctor-detail request leaves its active state.
        viewModel.getDoctorDetails(
            doctorId = doctorId,
            date = appointment.dateUtc.getUtcDayDate(),
            onStart = {
                listAdapter.setSpinnerForAppointmentDoctor(appointmentId = appointment.id)
            },
            onSuccess = { doctorDetails ->
                activity?.let { instance ->
                    doctorNavigable.openDoctorDetail(
                        context = instance,
                        data = doctorDetails,
                        cityId = appointment.clinic?.cityId,
                        date = appointment.dateUtc.getUtcDayDate()
                    )
                }
            }
        )
    }

    override fun onAppointmentItemClinicNavigateClick(clinic: ClinicModel) {
        // Navigation and its analytics event happen only while the fragment has an activity.
        activity?.let { instance ->
            NavigatorUtil.startNavigation(instance, clinic.latitude, clinic.longitude)
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_LIST_ITEM_NAVIGATION_CLICK))
        }
    }

    override fun onAppointmentBonusPromoCodeClick(
        appointment: DoctorAppointmentModel,
        promoCode: String
    ) {
        // Opens the system share chooser with the promo code as plain text; a long click copies it
        // instead.
        ShareCompat.IntentBuilder.from(requireActivity())
            .setType("text/plain")
            .setText(promoCode)
            .startChooser()
    }

    override fun onAppointmentBonusPromoCodeLongClick(
        appointment: DoctorAppointmentModel,
        promoCode: String
    ) {
        ClipboardUtil.copyToClipboard(requireContext(), promoCode)
        showToastSimple {
            setTextResId(R.string.appointment_promo_code_copied)
        }
    }

    /**
     * Removal goes to the view model; a changed filter list then reaches invalidateShowFilterList
     * through its observer.
     */
    override fun onChipItemDeleteClick(data: Any) = viewModel.removeDoctorFilterItem(data)

    override fun onEmptyViewClick(v: EmptyView) {
        // no-op
    }

    override fun onLoadMoreRequested() {
        viewModel.loadMore()
    }

    /**
     * Each time the fragment is shown again, the layout animation is replayed on child 0 of the
     * view switcher, provided it is a ViewGroup.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (viewBinding.vsAppointmentList.getOrNull(0) as ViewGroup?)?.scheduleLayoutAnimation()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentListLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The request object decides which widgets react, and the state (active, complete or
        // anything else) decides how they react.
        when (state.request) {
            DoctorAppointmentListRefreshLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    // Paging is switched off during a refresh so a load-more cannot start
                    // alongside it.
                    listAdapter.setEnableLoadMore(false)
                    emptyView.setLoading()
                }
                is CompleteLoadingState -> {
                    viewBinding.srlAppointmentList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasNextPage) {
                        // A fresh footer view and listener are installed before paging is
                        // re-enabled, so the footer is reset after an earlier end-of-list state.
                        // With no next page, loadMoreEnd(true) is called instead.
                        listAdapter.setLoadMoreView(LoadMoreView())
                        listAdapter.setOnLoadMoreListener(this, viewBinding.rvAppointmentList)
                        listAdapter.setEnableLoadMore(true)
                    } else listAdapter.loadMoreEnd(true)
                }
                else -> {
                    // Any state that is neither active nor complete stops the refresh indicator
                    // and clears the empty view's loading. Paging is re-enabled only if the view
                    // model still reports a next page.
                    viewBinding.srlAppointmentList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasNextPage) listAdapter.setEnableLoadMore(true)
                }
            }
            // Starting a load-more ends any pull-to-refresh animation. Completion either re-arms
            // the footer or ends paging, and any other state marks the load as failed.
            DoctorAppointmentListLoadMoreLaunchRequest -> when (state) {
                is ActiveLoadingState -> viewBinding.srlAppointmentList.finishRefresh()
                is CompleteLoadingState -> {
                    if (viewModel.hasNextPage) {
                        listAdapter.loadMoreComplete()
                    } else listAdapter.loadMoreEnd(true)
                }
                else -> listAdapter.loadMoreFail()
            }
            // Every non-active state of the doctor-detail request clears the row spinner by
            // passing a null id.
            DoctorAppointmentListDoctorDetailLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    // no-op
                }
                else -> listAdapter.setSpinnerForAppointmentDoctor(appointmentId = null)
            }
            else -> Unit
        }
    }
}
