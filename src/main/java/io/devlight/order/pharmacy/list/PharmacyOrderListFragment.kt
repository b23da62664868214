/*
 * Shows the user's pharmacy orders in a paged, pull-to-refresh list, with removable filter chips
 * above it and a sign-in prompt in place of the list when no user is available. The fragment
 * observes the view model's LiveData and pushes each value into the view switcher, the chip
 * adapter, the empty view and the order adapter. User actions such as swiping, scrolling to the
 * end, deleting a chip or tapping an order go back to the view model or out to the navigation
 * interfaces. Loading states of the refresh and load-more requests drive the swipe indicator, the
 * empty view's spinner and the adapter's load-more footer. Results from other screens reopen the
 * medicament or doctor catalog inside the main tab.
 */
package io.devlight.order.pharmacy.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderListRefreshLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.model.address.AddressModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.order.pharmacy.list.adapter.PharmacyOrderListAdapter
import io.devlight.order.pharmacy.list.databinding.FragmentPharmacyOrderListBinding
import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest
import org.kodein.di.instance

/**
 * Acts as its own listener for plain view clicks, empty-view buttons, the adapter's end-of-list
 * trigger, order item clicks and chip deletion, so each callback below is wired by passing this.
 */
class PharmacyOrderListFragment :
    SingleRequestBaseFragment<PharmacyLaunchRequest, FragmentPharmacyOrderListBinding, PharmacyOrderListViewModel>(),
    View.OnClickListener,
    EmptyView.OnEmptyViewClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    PharmacyOrderListAdapter.OnPharmacyOrderItemClickListener,
    ChipsListAdapter.OnChipItemClickListener<Any> {

    override val viewBinding: FragmentPharmacyOrderListBinding by viewBindingInflate()

    override val viewModel: PharmacyOrderListViewModel by viewModel(this)
    /**
     * Receives the search-button flag from this screen, so a holder of the same injected instance
     * can show or hide the button.
     */
    private val connectiveViewModel: PharmacyOrderListViewModelInterface<AppointmentListLaunchRequest> by instance()
    private val cityControllerInterface: CityControllerInterface by instance()
    private val navigable: Navigable by instance()
    private val mainNavigable: MainNavigable by instance()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()

    /**
     * Both lateinit fields are assigned only in configureList and configureFilterList, so
     * observers and loading callbacks that touch them depend on configureView having run first.
     */
    private lateinit var emptyView: EmptyView
    private lateinit var filterChipsListAdapter: ChipsListAdapter<Any>
    /**
     * Built once with the fragment instance, so item clicks arrive at onPharmacyOrderItemClick and
     * onPharmacyOrderItemDeliveryAddressNavigateClick.
     */
    private val listAdapter: PharmacyOrderListAdapter = PharmacyOrderListAdapter(this)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(viewBinding.btnPharmacyOrderListAuth, viewBinding.btnPharmacyOrderListCatalog)
        configureList()
        configureFilterList()
    }

    private fun invalidateUserAvailability() {
        val isUserAvailable = viewModel.isUserAvailableLiveData.value.isTrue()
        // The switcher shows child 1 (the order list) when isTrue reports the flag set, and child
        // 0 (the sign-in prompt) otherwise.
        val newDisplayedChild = if (isUserAvailable) 1 else 0
        viewBinding.vsPharmacyOrderList.displayedChild = newDisplayedChild
    }

    private fun invalidateShowFilterList() {
        val filterList = viewModel.filterListLiveData.value ?: emptyList()
        val showFilterList = filterList.isNotEmpty()
        val viewParent = viewBinding.rvPharmacyOrderListFilter.parent as ViewGroup
        // The transition covers the chip row and its parent but excludes the chips themselves, so
        // the row collapses as one block while the other views move.
        val autoTransition = AutoTransition()
        autoTransition.addTarget(viewBinding.rvPharmacyOrderListFilter)
        autoTransition.addTarget(viewParent)
        autoTransition.excludeChildren(viewBinding.rvPharmacyOrderListFilter, true)
        // A delayed transition is started only when hiding, so showing the chips is immediate.
        if (!showFilterList) {
            autoTransition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)
                    // Chip data is cleared only after the collapse ends, so the chips stay visible
                    // while the row shrinks. The LiveData is checked again because a new filter
                    // list may have arrived during the animation, and clearing it then would blank
                    // a visible row.
                    if (viewModel.filterListLiveData.value.isNullOrEmpty()) {
                        filterChipsListAdapter.setNewData(emptyList())
                    }
                }
            })
            viewParent.tryBeginDelayedTransition(autoTransition)
        }
        if (showFilterList) {
            // Data is set before the row is made visible, so it never appears empty.
            filterChipsListAdapter.setNewData(filterList)
            viewBinding.rvPharmacyOrderListFilter.visibility = View.VISIBLE
        } else {
            viewBinding.rvPharmacyOrderListFilter.visibility = View.GONE
        }
    }

    /**
     * The title and the logged analytics event both follow isSuccess; the description is added
     * only when a message is present.
     */
    private fun showFeedbackConfirmDialog(isSuccess: Boolean, message: String?) {
        val dialog = RegularBottomSheetDialogFragment.newInstance {
            setTitleTextResId(
                if (isSuccess) {
                    R.string.feedback_published_dialog_title
                } else {
                    R.string.feedback_not_published_dialog_title
                }
            )
            message?.let { setDescriptionText(it) }
            setRightButtonTextResId(R.string.app_ok)
            setCloseButtonVisible(true)
        }
        dialog.show(childFragmentManager)
        analyticsHelper.logEvent(
            AnalyticEvent(
                if (isSuccess) {
                    AnalyticsHelper.EventName.FEEDBACK_CREATE_SENT
                } else {
                    AnalyticsHelper.EventName.FEEDBACK_CREATE_DO_NOT_SENT
                }
            )
        )
    }

    private fun configureList() {
        emptyView = EmptyView(requireContext())
        emptyView.setBtnText(R.string.appointment_go_to_catalog)
        emptyView.setOnEmptyViewClickListener(this)
        // A swipe and a refresh signal from appointmentNavigable both reach refreshContent. The
        // registration is tied to the view lifecycle, so it follows the view and not the fragment.
        viewBinding.srlPharmacyOrderList.setOnRefreshListener { viewModel.refreshContent() }
        appointmentNavigable.registerPharmacyOrderRefreshList(viewLifecycleOwner.lifecycle, viewModel::refreshContent)
        // The load-more listener is bound to the order RecyclerView; onLoadingStateChanged
        // installs it again after a refresh that has further pages.
        listAdapter.setOnLoadMoreListener(this, viewBinding.rvPharmacyOrderList)
        listAdapter.setLoadMoreView(LoadMoreView())
        // The adapter shows this view whenever its data is empty; its text and image come from
        // emptyViewTextAndDrawableLiveData.
        listAdapter.emptyView = emptyView
        viewBinding.rvPharmacyOrderList.adapter = listAdapter
    }

    private fun configureFilterList() {
        filterChipsListAdapter = ChipsListAdapter(requireContext())
        filterChipsListAdapter.onChipItemClickListener = this
        viewBinding.rvPharmacyOrderListFilter.adapter = filterChipsListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.showSearchButtonLiveData.observe(viewLifecycleOwner) {
            connectiveViewModel.showSearchButtonForPharmacyOrderLiveData.value = it
        }
        viewModel.isUserAvailableLiveData.observe(viewLifecycleOwner) {
            invalidateUserAvailability()
        }
        viewModel.filterListLiveData.observe(viewLifecycleOwner) {
            invalidateShowFilterList()
        }
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (text, drawable) ->
            emptyView.setText(text)
            emptyView.setImage(drawable)
        }
        viewModel.pharmacyOrderListLiveData.observe(viewLifecycleOwner) { pharmacyOrderList ->
            listAdapter.setNewData(pharmacyOrderList)
            // Scrolls to the top only when the list is no longer than one page, meaning it was
            // just refreshed and not extended. With perPage 20, a new list of 15 scrolls to the
            // top, while 40 items after a load-more keep the position.
            if (pharmacyOrderList.isNotEmpty() && pharmacyOrderList.count() <= viewModel.perPage) {
                viewBinding.rvPharmacyOrderList.scrollToPosition(0)
            }
        }
        viewModel.createdFeedbackMessageLiveData.observe(viewLifecycleOwner) {
            // The pair holds the success flag first and an optional message second; a null value
            // shows nothing.
            it?.run { showFeedbackConfirmDialog(first, second) }
        }
    }

    private fun openMedicamentCatalog(
        medicamentCategory: MedicamentCategoryModel? = null
    ) {
        // Returns without navigating when the fragment is detached, since the block below needs
        // requireActivity.
        if (activity == null) return
        mainNavigable.openMainTab {
            val selectedCity = cityControllerInterface.cityLiveData.value
            // Laboratory and doctor catalog stacks are removed, then categories are opened before
            // the medicament list, so the list sits on top and going back leads to the categories.
            // A missing city is replaced by a default CityModel.
            popLaboratoryCatalogStackIfFound()
            popDoctorCatalogStackIfFound()
            openMedicamentCategories(
                context = requireActivity(),
                searchRequestKey = "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES",
                city = selectedCity ?: CityModel()
            )
            openMedicaments(
                context = requireActivity(),
                city = selectedCity ?: CityModel(),
                category = medicamentCategory
            )
        }
    }

    override fun onPharmacyOrderItemClick(order: PharmacyOrderModel) {
        val selectedCity = cityControllerInterface.cityLiveData.value ?: CityModel()
        // Falls back to a default CityModel when no city is selected, so the detail screen always
        // gets a non-null city.
        medicamentNavigable.openMedicamentOrderDetail(context = requireActivity(), city = selectedCity, pharmacyOrder = order)
    }

    override fun onPharmacyOrderItemDeliveryAddressNavigateClick(address: AddressModel) {
        activity?.run {
            // Navigation starts only when both coordinates are present; a null lat or lon leaves
            // the run block without doing anything.
            val lat = address.lat ?: return@run
            val lon = address.lon ?: return@run
            NavigatorUtil.startNavigation(this, lat, lon)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_pharmacy_order_list_auth -> {
                activity?.run {
                    // Finishes every activity in the task before opening the auth screen.
                    finishAffinity()
                    navigable.openAuth(this)
                }
            }

            R.id.btn_pharmacy_order_list_catalog -> {
                openMedicamentCatalog()
            }
        }
    }

    override fun onEmptyViewBtnClick(view: EmptyView) {
        openMedicamentCatalog()
    }

    /**
     * Taps on the empty view outside its button do nothing.
     */
    override fun onEmptyViewClick(view: EmptyView) = Unit

    override fun onLoadMoreRequested() {
        viewModel.loadMore()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, the layout animation replays on switcher child 0; the
        // nullable cast skips it when that child is missing.
        if (!hidden) {
            (viewBinding.vsPharmacyOrderList.getOrNull(0) as ViewGroup?)?.scheduleLayoutAnimation()
        }
    }

    override fun onChipItemDeleteClick(data: Any) {
        // The chip's data is ignored; removeFilterItem takes no argument.
        viewModel.removeFilterItem()
    }

    override fun onLoadingStateChanged(loadingState: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(loadingState)
        // Refresh and load-more are handled separately because they drive different parts of the
        // UI: the swipe indicator and empty view for a refresh, the adapter footer for load-more.
        if (loadingState.request == PharmacyOrderListRefreshLaunchRequest) {
            when (loadingState) {
                is ActiveLoadingState -> {
                    // Load-more is turned off while a refresh runs, so a page request cannot start
                    // from the old list.
                    listAdapter.setEnableLoadMore(false)
                    emptyView.setLoading()
                }

                is CompleteLoadingState -> {
                    viewBinding.srlPharmacyOrderList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasNextPage) {
                        // The footer and listener are set up again because an earlier loadMoreEnd
                        // may have ended paging on this adapter; without this, a refreshed list
                        // with further pages would never load more.
                        listAdapter.setLoadMoreView(LoadMoreView())
                        listAdapter.setOnLoadMoreListener(this, viewBinding.rvPharmacyOrderList)
                        listAdapter.setEnableLoadMore(true)
                    } else {
                        listAdapter.loadMoreEnd(true)
                    }
                }

                else -> {
                    // Covers every state other than active and complete. The indicators are
                    // stopped, and paging is turned back on only if a next page is known.
                    viewBinding.srlPharmacyOrderList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasNextPage) listAdapter.setEnableLoadMore(true)
                }
            }
        } else if (loadingState.request == PharmacyOrderListLoadMoreLaunchRequest) {
            when (loadingState) {
                is ActiveLoadingState -> {
                    // A page load that starts while a swipe refresh is still shown ends the
                    // refresh indicator.
                    viewBinding.srlPharmacyOrderList.finishRefresh()
                }

                is CompleteLoadingState -> {
                    if (viewModel.hasNextPage) {
                        listAdapter.loadMoreComplete()
                    } else {
                        listAdapter.loadMoreEnd(true)
                    }
                }

                else -> {
                    // Any non-active, non-complete state marks the page as failed in the adapter
                    // footer.
                    listAdapter.loadMoreFail()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both request codes are read the same way. A navigation type takes precedence; only
            // when there is none is a selected search category checked.
            11002, 11006 -> {
                val medicamentNavigationType = medicamentNavigable.parseMedicamentNavigationType(resultCode, data)
                if (medicamentNavigationType == null) {
                    val selectedCategory = medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)
                    if (selectedCategory != null) {
                        openMedicamentCatalog(medicamentCategory = selectedCategory)
                    }
                } else {
                    if (medicamentNavigationType == MedicamentNavigable.MedicamentNavigationType.DoctorCatalog) {
                        medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)?.let { city ->
                            mainNavigable.openMainTab {
                                // Clears the current screen and all three catalog stacks, so the
                                // doctor catalog for the returned city opens on a clean main tab.
                                popCurrent()
                                popDoctorCatalogStackIfFound()
                                popLaboratoryCatalogStackIfFound()
                                popMedicamentCatalogStackIfFound()
                                openDoctorCatalog(requireActivity(), city = city)
                            }
                        }
                    } else if (medicamentNavigationType == MedicamentNavigable.MedicamentNavigationType.MedicamentCatalog) {
                        // Only the second element of the parsed pair, the category, is passed on.
                        medicamentNavigable.parseMedicamentNavigationMedicamentCatalog(data)?.let { parseMedicamentNavigationMedicamentCatalog ->
                            openMedicamentCatalog(medicamentCategory = parseMedicamentNavigationMedicamentCatalog.second)
                        }
                    }
                }
            }
        }
    }

}
