/*
 * Hosts a laboratory screen that swaps between a list child fragment and a map child fragment,
 * shows the active filters as removable chips, and routes filter, sort, search and mode-toggle
 * actions to the view model and to tab navigation. View-model LiveData drives the UI: map-mode
 * changes swap the child fragments, filter and sort changes update the button checked states,
 * toasts and chips, and city changes go out as navigation results and analytics events. Distance
 * sorting depends on location availability. If location is off, the chosen order is stored in
 * instance state and applied later, when `LocationManager` reports a change. `configureObserver`
 * reads `locationManager` and `filterChipsListAdapter`, so `configureView`, which creates them,
 * has to run first.
 */
package io.devlight.laboratory.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LaboratorySortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.applicationContext
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setLongClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.toolbox.util.IntentUtil
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.FragmentLaboratoryHostBinding
import io.devlight.laboratory.list.list.LaboratoryListFragment
import io.devlight.laboratory.list.map.LaboratoryMapFragment
import io.devlight.laboratory.list.sort.LaboratorySortBottomSheetDialogFragment
import io.devlight.location.LocationManager
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryFilterType
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType
import io.devlight.navigation.MainTabFragmentStackNavigable
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.android.subDI
import io.devlight.core.platform.R as CoreR

/**
 * The fragment itself is the chip listener, the click listener and the long-click listener for its
 * own buttons, so both `onClick` and `onLongClick` dispatch on the view id.
 */
class LaboratoryHostFragment : SingleRequestBaseFragment<LaboratoryLaunchRequest, FragmentLaboratoryHostBinding, LaboratoryViewModel>(),
    ChipsListAdapter.OnChipItemClickListener<LaboratoryFilterModel.FilterItemModel>,
    View.OnLongClickListener,
    View.OnClickListener {
    override val viewBinding: FragmentLaboratoryHostBinding by viewBindingInflate()

    /**
     * Resolved lazily through the `di` container below, which includes `laboratoryModule`.
     */
    private val mainTabFragmentStackNavigable by instance<MainTabFragmentStackNavigable>()

    /**
     * Assigned in `configureFilterList`. If any observer or click path reached it before
     * `configureView` ran, it would throw `UninitializedPropertyAccessException`.
     */
    private lateinit var filterChipsListAdapter: ChipsListAdapter<LaboratoryFilterModel.FilterItemModel>
    /**
     * Recreated for each view in `configureView` and bound to `viewLifecycleOwner`, so its
     * LiveData stops delivering when the view is destroyed.
     */
    lateinit var locationManager: LocationManager

    /**
     * The same tag is used to show the rationale dialog and to recognise its button clicks in
     * `onBottomSheetDialogFragmentClick`.
     */
    private val locationPermissionDialog = "locationPermissionDialog"

    /**
     * Set to false after the first permission request made on entering map mode. Because it is
     * kept in instance state, rotation does not ask again.
     */
    private var shouldAskLocationPermission: Boolean by instanceState(true)
    /**
     * Prevents a second rationale sheet while one is showing. It is reset only when the user picks
     * distance sorting without location available.
     */
    private var isLocationPermissionDialogShown: Boolean by instanceState(false)

    /**
     * Together with the next field, these carry a distance sort the user chose while location was
     * unavailable until the `canRequestLocationLiveData` observer applies it.
     */
    private var shouldActivateLaboratoryDistanceSorting: Boolean by instanceState(false)
    private var pendingLaboratoryDistanceSortOrder: LaboratorySortOrder? by instanceState(null)

    /**
     * Keeps the city-filter analytics event to one per distinct city, including across recreation.
     */
    private var lastTrackedChangedCityFilter: CityModel? by instanceState(null)

    /**
     * Filled from the view model in `configureView` before either deep-link handler is launched.
     */
    var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    public override val viewModel: LaboratoryViewModel by lazy { LaboratoryHostViewModelProvider(null, this)() }

    /**
     * A child container that inherits the parent DI and adds `laboratoryModule`, so the
     * `instance()` lookups in this fragment resolve through it.
     */
    override val di: DI by subDI(lazy { super.di }) {
        import(laboratoryModule)
    }

    /**
     * The `when` is exhaustive with no `else` branch, so adding a new `LaboratorySortOrder`
     * constant fails compilation here until it is mapped.
     */
    private fun getAnalyticProperty(order: LaboratorySortOrder): AnalyticsHelper.EventValue {
        return when (order) {
            LaboratorySortOrder.ASCENDING -> AnalyticsHelper.EventValue.ASCENDING
            LaboratorySortOrder.DESCENDING -> AnalyticsHelper.EventValue.DESCENDING
        }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        // The activity is passed as a lambda so it is only resolved when `LocationManager`
        // actually needs it.
        locationManager = LocationManager(applicationContext, viewLifecycleOwner) { requireActivity() }
        setClickListenerTo(viewBinding.btnLaboratoryFilter, viewBinding.btnLaboratorySort, viewBinding.vgSearchContainer, viewBinding.tsLaboratoryShowMode)
        setLongClickListenerTo(viewBinding.btnLaboratoryFilter, viewBinding.btnLaboratorySort)

        configureFilterList()

        // Empties the launch arguments after setup, so anything that reads `arguments` later finds
        // an empty bundle.
        arguments?.clear()

        // Deep links are handled last, after the listeners and the chip adapter exist.
        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.isInMapModeLiveData.observe(viewLifecycleOwner) { isInMapMode ->
            invalidateShowListOrMapView(isInMapMode.isTrue())
        }
        // LiveData delivers its current value as soon as it is observed. This flag skips that
        // first delivery, so opening the screen neither toasts nor updates the filter indicator.
        var isFirstHasFilters = true
        viewModel.hasFiltersLiveData.observe(viewLifecycleOwner) {
            if (isFirstHasFilters) isFirstHasFilters = false else invalidateShowFilterIndicator()
        }
        var isSortFirstTime = true
        // The first delivery updates the sort button's checked state without a toast. Every later
        // change toasts "applied" or "cleared".
        viewModel.isSortingEnabledLiveData.observe(viewLifecycleOwner) {
            invalidateSortingIndicator(!isSortFirstTime)
            isSortFirstTime = false
        }
        viewModel.defaultCityLiveData.observe(viewLifecycleOwner) {
            // Rebinds all chips, because whether the CITY chip can be removed depends on the
            // default city (see `configureFilterList`).
            filterChipsListAdapter.notifyDataSetChanged()
        }
        viewModel.cityDistinctLiveData.observe(viewLifecycleOwner) {
            it?.let { city -> mainTabFragmentStackNavigable.setCityChangeFragmentResult(this, city) }
        }
        viewModel.newFilterCityDistinctLiveData.observe(viewLifecycleOwner) {
            it?.let { city ->
                if (city != lastTrackedChangedCityFilter) {
                    lastTrackedChangedCityFilter = city
                    analyticsHelper.logEvent(AnalyticEvent(EventName.LABORATORY_LIST_CITY_FILTER_CHANGED) {})
                }
            }
        }
        viewModel.laboratoryFilterItemListLiveData.observe(viewLifecycleOwner) {
            invalidateShowFilterList()
        }
        // Observed with an empty body so the LiveData stays active while the view lives. `onClick`
        // reads its `value` directly when opening the sort sheet.
        viewModel.laboratoryFilterSortPriorityListLiveData.observe(viewLifecycleOwner) {

        }
        // Kept active for the same reason: the search click reads
        // `laboratoryFilterLiveData.value?.city`.
        viewModel.laboratoryFilterLiveData.observe(viewLifecycleOwner) {

        }

        // Runs on every emission, whatever its value, but acts only when a distance sort is
        // pending. It then applies the stored order, or the default order for `DISTANCE` if none
        // was stored.
        locationManager.canRequestLocationLiveData.observe(viewLifecycleOwner) {
            if (shouldActivateLaboratoryDistanceSorting) {
                // The flag is cleared before applying, so a second emission cannot re-apply the
                // pending sort.
                shouldActivateLaboratoryDistanceSorting = false
                LaboratorySortBottomSheetDialogFragment.setSortPriorityIfFound(
                    childFragmentManager,
                    null,
                    LaboratorySortType.DISTANCE,
                    pendingLaboratoryDistanceSortOrder ?: LaboratorySortBottomSheetDialogFragment.getDefaultSortOrderForType(LaboratorySortType.DISTANCE),
                    true
                ).takeIf { it }?.let {
                    LaboratorySortBottomSheetDialogFragment.getActiveSortPriorityList(childFragmentManager)?.let {
                        viewModel.setLaboratorySorting(it)
                    }
                }
            }
        }
        locationManager.shouldShowRequestLocationPermissionRationaleTriggerLiveData.observe(viewLifecycleOwner) { permissions ->
            permissions?.takeIf {
                !isLocationPermissionDialogShown
            }?.let {
                isLocationPermissionDialogShown = true
                RegularBottomSheetDialogFragment.newInstance(ConfigureObserverPermissionDialogLambda)
                    .show(childFragmentManager, locationPermissionDialog)
            }
        }

        handleFcmNotification()
    }

    private fun handleFcmNotification() {
        // The block runs once the view lifecycle is at least CREATED. The LiveData it gets back is
        // observed with an empty body, which keeps it active; the notification itself is handled
        // inside the callback.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData {
                HandleFcmNotificationSearchFilterHandler(this@LaboratoryHostFragment)(it)
            }.observe(viewLifecycleOwner) {

            }
        }
    }

    private fun handleFirebaseDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink {
                handleFirebaseDeepLinkInfo(it)
            }
        }
    }

    private fun handleWebUrlDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink {
                handleWebUrlDeepLinkModel(it)
            }
        }
    }

    /**
     * Maps the sort type to its event name and always attaches `SORT_ORDER`. UTM values are added
     * from whichever deep-link info is non-null, and both blocks run if both are given. The
     * sort-sheet click passes neither, so only `SORT_ORDER` is sent from there.
     */
    internal fun sendLaboratorySortPriorityAnalyticEvent(
        type: LaboratorySortType,
        order: LaboratorySortOrder,
        firebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null,
        webUrlDeepLinkInfo: DeepLinkInfoModel? = null
    ) {
        val event = when (type) {
            LaboratorySortType.RATING -> EventName.LABORATORY_LIST_SORT_RATING_ENABLE
            LaboratorySortType.DISCOUNT -> EventName.LABORATORY_LIST_SORT_DISCOUNT_ENABLE
            LaboratorySortType.FEEDBACK_COUNT -> EventName.LABORATORY_LIST_SORT_FEEDBACK_COUNT_ENABLE
            LaboratorySortType.POPULARITY -> EventName.LABORATORY_LIST_SORT_POPULARITY_ENABLE
            LaboratorySortType.DISTANCE -> EventName.LABORATORY_LIST_SORT_LOCATION_ENABLE
        }
        analyticsHelper.logEvent(
            AnalyticEvent(
                event
            ) {
                toValue(EventProperty.SORT_ORDER, getAnalyticProperty(order))
                firebaseDeepLinkInfo?.let {
                    toValue(EventProperty.UTM_SOURCE, it.utmSource)
                    toValue(EventProperty.UTM_MEDIUM, it.utmMedium)
                    toValue(EventProperty.UTM_CAMPAIGN, it.utmCampaign)
                }
                webUrlDeepLinkInfo?.let {
                    toValue(EventProperty.UTM_SOURCE, it.utmSource)
                    toValue(EventProperty.UTM_MEDIUM, it.utmMedium)
                    toValue(EventProperty.UTM_CAMPAIGN, it.utmCampaign)
                }
            }
        )
    }

    override fun onChipItemDeleteClick(data: LaboratoryFilterModel.FilterItemModel) {
        // The chip disappears only when `laboratoryFilterItemListLiveData` emits and
        // `invalidateShowFilterList` runs.
        viewModel.removeLaboratoryFilterItem(data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_laboratory_filter -> context?.let {
                mainTabFragmentStackNavigable.openLaboratoryFilter(
                    it
                )
            }
            // If the priority list has no value yet, the click does nothing.
            R.id.btn_laboratory_sort ->
                viewModel.laboratoryFilterSortPriorityListLiveData.value?.let { currentPriorityList ->
                    LaboratorySortBottomSheetDialogFragment.newInstance(currentPriorityList).show(childFragmentManager)
                }
            R.id.vg_search_container -> context?.let {
                mainTabFragmentStackNavigable.openLaboratorySearch(
                    it,
                    viewModel.laboratoryFilterLiveData.value?.city ?: CityModel()
                )
                analyticsHelper.logEvent(
                    AnalyticEvent(EventName.LABORATORY_LIST_SEARCH_OPEN)
                )
            }
            // The event name comes from the map-mode value read right after `toggleShowMode`
            // returns.
            R.id.ts_laboratory_show_mode -> viewModel.toggleShowMode().also {
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        if (viewModel.isInMapModeLiveData.value == true) {
                            EventName.LABORATORY_MAP_MODE_TOGGLE
                        } else {
                            EventName.LABORATORY_LIST_MODE_TOGGLE
                        }
                    )
                )
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            // The filter reset runs only while a context is attached. The sort reset has no such
            // check.
            R.id.btn_laboratory_filter -> context?.let { viewModel.resetFilterValues() }
            R.id.btn_laboratory_sort -> viewModel.resetSortValues()
        }
        // Returning true consumes the long press, so Android does not also deliver `onClick` for
        // the same gesture.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both callbacks are forwarded to `LocationManager` after `super`, since it does the
        // location request and settings flow for this fragment.
        locationManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationManager.onRequestPermissionResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        when (dialogType) {
            LaboratorySortDialogType -> {
                when (buttonType) {
                    // Only the item-list button counts. An empty priority list still reaches
                    // `setLaboratorySorting` but logs no analytics, since only the first (type,
                    // order) pair is reported.
                    ItemListDialogButton -> (dialog as? LaboratorySortBottomSheetDialogFragment)?.getActiveSortPriorityList()?.let { priorityList ->
                        priorityList.firstOrNull()?.let { sendLaboratorySortPriorityAnalyticEvent(it.first, it.second) }
                        viewModel.setLaboratorySorting(priorityList)
                    }
                    else -> Unit
                }
            }
            RegularDialogType -> {
                // A regular dialog is matched by its tag. Only the right button of the permission
                // rationale acts, and it opens the app's system settings.
                when (dialog.tag) {
                    locationPermissionDialog -> {
                        when (buttonType) {
                            RightDialogButton -> activity?.let { IntentUtil.Settings.openAppSettings(it) }
                            else -> Unit
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Decides whether a sort-sheet selection may go through. Data that is not a `Triple` is
     * rejected. For `DISTANCE` without the suppress flag, the click is accepted only if location
     * is available. Example: `Triple(DISTANCE, DESCENDING, false)` with location off returns
     * false, stores `DESCENDING`, and asks `LocationManager` to enable updates. When
     * `canRequestLocationLiveData` next emits, the observer applies the `DISTANCE` sort with that
     * order. Other sort types fall through to `return true`.
     */
    override fun shouldBottomSheetDialogFragmentAcceptClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean {
        when (dialogType) {
            is LaboratorySortDialogType -> {
                val (type, order, shouldSuppressToast) = data as? Triple<LaboratorySortType, LaboratorySortOrder, Boolean> ?: return false

                when (type) {
                    LaboratorySortType.DISTANCE -> {
                        return when (shouldSuppressToast) {
                            true -> true
                            else -> {
                                (locationManager.canRequestLocationLiveData.value.isTrue()).also {
                                    if (!it) {
                                        // Clearing this lets the rationale sheet appear again if
                                        // this new location request triggers it.
                                        isLocationPermissionDialogShown = false
                                        shouldActivateLaboratoryDistanceSorting = true
                                        pendingLaboratoryDistanceSortOrder = order
                                        locationManager.checkOrRequestEnableLocationUpdates(requireActivity())
                                    }
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                return super.shouldBottomSheetDialogFragmentAcceptClick(dialog, dialogType, buttonType, data)
            }
        }
        return true
    }

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        return when (dialogType) {
            // Sort-sheet buttons always start loading and keep the sheet open; every other dialog
            // uses the base behaviour.
            LaboratorySortDialogType -> true
            else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(dialog, dialogType, buttonType, data)
        }
    }

    override fun onFragmentBackPressed(): Boolean {
        parentFragmentManager.let { fm ->
            if (fm.backStackEntryCount > 0 && this == fm.findFragmentByTag(fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name)) {
                viewModel.clearData()
            }
        }
        return super.onFragmentBackPressed()
    }

    /**
     * Runs on every filter-list change. Showing is applied at once; hiding begins the transition
     * first, so the VISIBLE to GONE change below is captured and animated.
     */
    private fun invalidateShowFilterList() {
        val filterList = viewModel.laboratoryFilterItemListLiveData.value.orEmpty()
        val newIsShow = filterList.isNotEmpty()
        (viewBinding.rvLaboratoryFilter.parent as ViewGroup).run {
            AutoTransition().apply {
                addTarget(viewBinding.rvLaboratoryFilter)
                addTarget(this@run)
                // Only the recycler itself and its parent animate; the individual chip views
                // inside are left out of the transition.
                excludeChildren(viewBinding.rvLaboratoryFilter, true)
            }.also {
                // Only hiding is animated; the chips are dropped once the animation is over
                if (!newIsShow) {
                    it.addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionEnd(transition: Transition) {
                            super.onTransitionEnd(transition)
                            // Re-checked at the end in case filters came back during the
                            // animation. Otherwise the fresh chips would be wiped.
                            if (viewModel.laboratoryFilterItemListLiveData.value.isNullOrEmpty()) {
                                filterChipsListAdapter.setNewData(emptyList())
                            }
                        }
                    })
                    tryBeginDelayedTransition(it)
                }
            }
        }
        // These visibility changes must come after `tryBeginDelayedTransition`; otherwise the
        // transition would have nothing to capture.
        when (newIsShow) {
            true -> {
                filterChipsListAdapter.setNewData(filterList)
                viewBinding.rvLaboratoryFilter.visibility = View.VISIBLE
            }
            false -> viewBinding.rvLaboratoryFilter.visibility = View.GONE
        }
    }

    fun invalidateShowFilterIndicator() {
        val filterList = viewModel.laboratoryFilterItemListLiveData.value.orEmpty()
        val newIsShow = filterList.isNotEmpty()
        viewBinding.btnLaboratoryFilter.setChecked(viewModel.hasFiltersLiveData.value.isTrue())
        // Toasts only when the emptiness of the filter list differs from the adapter's current
        // chips. Example: the adapter holds 2 chips and the list is now empty, giving "cleared".
        // If `invalidateShowFilterList` has already set the same data, the two agree and no toast
        // is shown.
        if (newIsShow != filterChipsListAdapter.data.isNullOrEmpty().not()) {
            showToastSimple {
                setTextResId(if (newIsShow) R.string.app_filtering_applied else R.string.app_filtering_cleared)
            }
        }
    }

    private fun invalidateSortingIndicator(showToast: Boolean = true) {
        viewBinding.btnLaboratorySort.setChecked(viewModel.isSortingEnabledLiveData.value.isTrue())
        if (showToast) {
            showToastSimple {
                // The text is taken from the button's state just set above, not from the LiveData
                // directly.
                setTextResId(if (viewBinding.btnLaboratorySort.isChecked) R.string.app_sorting_applied else R.string.app_sorting_cleared)
            }
        }
    }

    /**
     * Shows one child fragment and hides the rest. The toggle switcher displays the opposite
     * index: LIST while in map mode, MAP while in list mode.
     */
    private fun invalidateShowListOrMapView(isInMapMode: Boolean) {
        when (isInMapMode) {
            true -> {
                // The first time map mode is entered without location, this asks for permission,
                // and only once per saved state.
                if (shouldAskLocationPermission && locationManager.canRequestLocationLiveData.value.isNullOrFalse()) {
                    locationManager.checkOrRequestLocationPermissions(requireActivity())
                    shouldAskLocationPermission = false
                }
                viewBinding.tsLaboratoryShowMode.displayedChild = LIST
                val tag = LaboratoryMapFragment::class.java.name
                // A child already added under its class-name tag is reused. Otherwise one is
                // created through its public no-argument constructor.
                val addedFragment = childFragmentManager.findFragmentByTag(tag) as? BaseFragment<*, *, *, *>
                val fragment: Fragment = addedFragment ?: LaboratoryMapFragment::class.java.getConstructor().newInstance()
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(CoreR.anim.slide_in, CoreR.anim.slide_out, CoreR.anim.back_slide_in, CoreR.anim.back_slide_out)
                    if (addedFragment != null) show(fragment) else add(R.id.fcv_laboratory, fragment, tag)
                    childFragmentManager.fragments.forEach {
                        // Dialog fragments are skipped so the open sort or permission sheets stay
                        // visible across a mode switch.
                        if (it != fragment && it !is DialogFragment) hide(it)
                    }
                }.commitAllowingStateLoss()
            }
            false -> {
                viewBinding.tsLaboratoryShowMode.displayedChild = MAP
                val tag = LaboratoryListFragment::class.java.name
                val addedFragment = childFragmentManager.findFragmentByTag(tag) as? BaseFragment<*, *, *, *>
                val fragment: Fragment = addedFragment ?: LaboratoryListFragment::class.java.getConstructor().newInstance()
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(CoreR.anim.slide_in, CoreR.anim.slide_out, CoreR.anim.back_slide_in, CoreR.anim.back_slide_out)
                    if (addedFragment != null) show(fragment) else add(R.id.fcv_laboratory, fragment, tag)
                    childFragmentManager.fragments.forEach {
                        if (it != fragment && it !is DialogFragment) hide(it)
                    }
                }.commitAllowingStateLoss()
            }
        }
    }

    private fun configureFilterList() {
        ChipsListAdapter(requireContext(), true, chipRemovableAdapter = { item: LaboratoryFilterModel.FilterItemModel ->
            when (item.filterType) {
                // A CITY chip cannot be removed when its city id equals the default city's id.
                // Example: default city id 5 and chip city id 5 give false, so no delete icon. If
                // both ids are null, `null != null` is false, so the chip is not removable either.
                LaboratoryFilterType.CITY -> viewModel.defaultCityLiveData.value?.id != (item.data as? CityModel)?.id
                else -> true
            }
        }).also {
            filterChipsListAdapter = it
        }.onChipItemClickListener = this
        viewBinding.rvLaboratoryFilter.adapter = filterChipsListAdapter
    }

    /**
     * Child indices of `tsLaboratoryShowMode`, used in `invalidateShowListOrMapView`.
     */
    companion object {
        const val LIST = 0
        const val MAP = 1
    }
}
