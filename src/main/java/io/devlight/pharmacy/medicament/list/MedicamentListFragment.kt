/*
 * Drives a medicament catalog screen: a paged medicament list backed by MedicamentListViewModel, a
 * search field with a suggestion popup, filter chips, a sort dialog and a cart bar. configureView
 * wires click listeners, the list and chip adapters, the search popup and deep-link handling.
 * configureObserver binds view-model LiveData to those views, and the observers read the lateinit
 * popup, adapter, emptyView and chip adapter, so those must be assigned before any observer fires.
 * User actions go back to the view model (search query, filters, sort, cart add, update and
 * remove, paging) or out through the navigables, and request codes come back through
 * onActivityResult. Loading states of the view model's requests drive pull-to-refresh, load-more
 * and closing the remove-from-cart dialog, and analytics events are logged along the way.
 */
package io.devlight.pharmacy.medicament.list

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.MedicamentSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.observeOnce
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setLongClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.smoothScrollToStart
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.medicament.MedicamentFilterModel
import io.devlight.model.medicament.MedicamentFilterType
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.medicament.MedicamentSortType
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.medicament.MedicamentListViewModel
import io.devlight.pharmacy.medicament.adapter.MedicamentListAdapter
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration
import io.devlight.pharmacy.medicament.list.databinding.FragmentMedicamentListBinding
import io.devlight.pharmacy.medicament.list.sort.MedicamentSortBottomSheetDialogFragment
import org.kodein.di.instance
import kotlin.math.roundToInt

/**
 * The fragment is itself the listener for its views, list adapter, load-more, chips and loading
 * button, so every user action arrives through the overrides below and is dispatched by view id or
 * dialog type.
 */
class MedicamentListFragment :
    SingleRequestBaseFragment<PharmacyLaunchRequest, FragmentMedicamentListBinding, MedicamentListViewModel>(),
    View.OnClickListener,
    View.OnLongClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    LoadingButton.OnLoadingButtonClickListener,
    ChipsListAdapter.OnChipItemClickListener<MedicamentFilterModel.FilterItemModel>,
    OnMedicamentItemClickListener {

    override val viewBinding: FragmentMedicamentListBinding by viewBindingInflate()

    /**
     * Created on first access by LazyMedicamentListViewModel with this fragment, then cast to
     * MedicamentListViewModel.
     */
    public override val viewModel: MedicamentListViewModel by lazy { LazyMedicamentListViewModel(null, this)() as MedicamentListViewModel }

    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val deliveryNavigable: DeliveryNavigable by instance()
    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()
    /**
     * Lazy because it needs requireActivity(), which only works once the fragment is attached. The
     * adapter is built in catalog mode.
     */
    private val medicamentListAdapter by lazy {
        MedicamentListAdapter(
            requireActivity(),
            MedicamentListConfiguration.CATALOG
        )
    }
    private val cityControllerInterface: CityControllerInterface by instance()

    /**
     * Guards the catalog-open analytics event. The medicamentFilterLiveData observer and
     * logAnalyticEvent both check and clear it, so whichever runs first logs the event and the
     * other skips it.
     */
    private var isFirstTime by instanceState(true)

    /**
     * Link and notification sources captured at setup. logAnalyticEvent attaches them as UTM
     * properties and then sets them back to null.
     */
    private var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    private var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null
    /**
     * Public, unlike the two fields above. In this class it is read only by logAnalyticEvent.
     */
    var preConsumeFcmInfo: FcmNotificationModel? = null

    /**
     * Both are lateinit and assigned in configureView. The search observer and onClick read them
     * and would throw if they ran before that assignment.
     */
    private lateinit var listPopupWindow: ListPopupWindow
    private val mainNavigable: MainNavigable by instance()
    /**
     * Replaced by a new CustomList whenever suggestions arrive. onClick checks whether it is empty
     * before reopening the popup.
     */
    private lateinit var adapter: CustomList

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The link info is copied here, before the arguments are cleared further down.
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        setClickListenerTo(
            viewBinding.vgMedicamentListToolbar,
            viewBinding.btnMedicamentListSort,
            viewBinding.btnMedicamentListFilter,
            viewBinding.vgMedicamentListSearchContainer,
            viewBinding.btnMedicamentListSearchClear,
            viewBinding.btnMedicamentListCart
        )
        // The buy button has its own loading-button listener, so its taps go to
        // onLoadingButtonClick and not to onClick.
        setOnLoadingButtonClickListenerTo(this, viewBinding.btnMedicamentListCartBuy)
        // A long press on sort or filter resets it (see onLongClick).
        setLongClickListenerTo(
            viewBinding.btnMedicamentListSort,
            viewBinding.btnMedicamentListFilter
        )

        configureMedicamentList()
        configureFilterList()

        // Cleared after the link values were copied and before the link handlers are launched.
        arguments?.clear()
        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
        configureSearchInput()

        listPopupWindow = ListPopupWindow(
            requireContext(),
            null,
            R.attr.listPopupWindowStyle
        )
        listPopupWindow.anchorView = viewBinding.vgMedicamentListSearchContainer
        adapter = CustomList(requireActivity(), emptyList())
        listPopupWindow.setAdapter(adapter)
        // Only real suggestions are MedicamentRepoModel. The "not found" row from the search
        // observer is a String, fails the safe cast, and the click is ignored. The popup is
        // dismissed before the city check, so without a current city the tap only closes it.
        listPopupWindow.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = parent?.adapter?.getItem(position) as? MedicamentRepoModel
            selectedItem?.let {
                listPopupWindow.dismiss()
                val cityModel = cityControllerInterface.cityLiveData.value
                cityModel?.let { cityModel ->
                    requireContext().getSharedPreferences(
                        "UserLocalSourceImpl",
                        Context.MODE_PRIVATE
                    )
                        .edit()
                        .putBoolean("EVENT_STATE_SEE_LIST", false)
                        .apply()
                    mainNavigable.setAlarm()

                    // 11000 is one of the request codes matched in onActivityResult.
                    medicamentNavigable
                        .openMedicamentDetail(
                            requireContext(),
                            it.id.toInt(),
                            cityModel,
                            11000
                        )
                }
            }
        }
        // Runs last in setup. Any pending order data the view model holds opens the order-create
        // screen.
        handlePendingPharmacyOrderCreateData()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Every default-city change redraws all chips without changing the chip data.
        viewModel.defaultCityLiveData.observe(viewLifecycleOwner) {
            filterChipsListAdapter.notifyDataSetChanged()
        }

        // Suggestion popup. An empty result shows a single "not found" row only when the query has
        // at least 3 characters, and a null query counts as 0. Shorter queries leave the popup
        // unchanged. Heights are in dp scaled by the system density: at density 2.0, 60 gives 120
        // px and 250 gives 500 px.
        viewModel.medicamentSearchLiveData.observe(viewLifecycleOwner) { medicamentList ->
            if (medicamentList.isEmpty()) {
                if (viewModel.searchQueryLiveData.value?.length ?: 0 >= 3) {
                    listPopupWindow.setAdapter(
                        ArrayAdapter<String>(
                            requireContext(),
                            R.layout.item_popup,
                            listOf(getString(R.string.medicament_not_found))
                        )
                    )
                    // If the popup is already showing at another height, the height is set and the
                    // popup is dismissed and shown again so the new size applies. If it is hidden,
                    // it is shown with whatever height it currently has.
                    if (!listPopupWindow.isShowing) {
                        listPopupWindow.show()
                    } else if (listPopupWindow.height != (60 * Resources.getSystem().displayMetrics.density).roundToInt()) {
                        listPopupWindow.height =
                            (60 * Resources.getSystem().displayMetrics.density).roundToInt()
                        listPopupWindow.dismiss()
                        listPopupWindow.show()
                    }
                }
            } else {
                // The new list is also stored in adapter so onClick can tell whether there are
                // suggestions to reopen.
                adapter = CustomList(requireActivity(), medicamentList)
                listPopupWindow.setAdapter(adapter)
                if (!listPopupWindow.isShowing) {
                    listPopupWindow.show()
                } else if (listPopupWindow.height != (250 * Resources.getSystem().displayMetrics.density).roundToInt()) {
                    listPopupWindow.height =
                        (250 * Resources.getSystem().displayMetrics.density).roundToInt()
                    listPopupWindow.dismiss()
                    listPopupWindow.show()
                }
            }
        }

        viewModel.showAddToCartNotifyLiveData.observe(viewLifecycleOwner) { showNotify ->
            viewBinding.addToCartNotify.visibility = if (showNotify) View.VISIBLE else View.GONE
        }

        // Only non-null distinct cities are passed on as the city-change fragment result.
        viewModel.cityDistinctLiveData.observe(viewLifecycleOwner) {
            it?.let {
                mainTabFragmentStackNavigable.setCityChangeFragmentResult(this, it)
            }
        }

        viewModel.hasFiltersLiveData
            .observe(viewLifecycleOwner) { invalidateShowFilterIndicator() }

        // The first emission after observing only sets the button state. Later changes also show
        // an "applied" or "cleared" toast.
        var sortIsFirstTime = true
        viewModel.isSortingEnabledLiveData.observe(viewLifecycleOwner) {
            invalidateSortingIndicator(showToast = !sortIsFirstTime)
            sortIsFirstTime = false
        }

        // The clear button's visibility follows the search value here and the text field in
        // invalidateClearButton.
        viewModel.searchLiveData.observe(viewLifecycleOwner) { search ->
            viewBinding.btnMedicamentListSearchClear.parent?.let { parent ->
                (parent as ViewGroup).tryBeginDelayedTransition()
            }
            viewBinding.btnMedicamentListSearchClear.visibility =
                if (search.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // The toolbar title becomes the category name whenever a category is set.
        viewModel.medicamentListLiveData.observe(viewLifecycleOwner) { medicamentList ->
            viewModel.category?.let { category ->
                viewBinding.txtMedicamentListToolbarTitle.text = category.name
            }

            medicamentListAdapter.setNewData(medicamentList)

            // Page 0 is a fresh first page, so the list scrolls back to the top. Appended pages
            // keep the current scroll position.
            if (viewModel.page == 0) {
                viewBinding.rvMedicamentList.smoothScrollToPosition(0)
            }
        }

        viewModel.medicamentFilterItemListLiveData.observe(viewLifecycleOwner) {
            invalidateShowFilterList()
        }

        // Logs one analytics event per (sort type, order) pair. The when has no else branch, so
        // these two cases cover every MedicamentSortType.
        viewModel.medicamentFilterSortPriorityListLiveData.observe(viewLifecycleOwner) {
            it.forEach { (sortType, sortOrder) ->
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = when (sortType) {
                            MedicamentSortType.PRICE -> AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_SORT_COST
                            MedicamentSortType.POPULARITY -> AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_SORT_RATING
                        },
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.SORT_ORDER, sortOrder?.name)
                        }
                    )
                )
            }
        }

        // Every filter change, including the first, reloads the medicament list. The first change
        // also logs the catalog-open event with the city name, if logAnalyticEvent has not already
        // claimed isFirstTime.
        viewModel.medicamentFilterLiveData.observe(viewLifecycleOwner) {
            if (isFirstTime) {
                isFirstTime = false
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_OPEN,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.CITY_NAME, it.city?.name)
                        }
                    )
                )
            }

            viewModel.getMedicamentList()
        }

        viewModel.categoriesListLiveData.observe(viewLifecycleOwner) {
        }

        // emptyView is lateinit and is assigned in configureMedicamentList.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (text, drawable) ->
            emptyView.setText(text)
            emptyView.setImage(drawable)
        }

        // The cart bar, cart button and count show only when the cart has at least one drug. The
        // count is the sum of quantities: quantities 2 and 3 give "+5".
        viewModel.medicamentCartLiveData.observe(viewLifecycleOwner) { medicamentCart ->
            val hasCart = medicamentCart?.drugs?.isNotEmpty() == true

            viewBinding.btnMedicamentListCart.visibility =
                if (hasCart) View.VISIBLE else View.GONE
            viewBinding.tvMedicamentListCartItemCount.visibility =
                if (hasCart) View.VISIBLE else View.GONE
            viewBinding.tvMedicamentListCartItemCount.text = "+" + medicamentCart?.drugs?.sumOf { it.quantity }
            viewBinding.btnMedicamentListCartBuy.setText(getString(R.string.medicament_go_to_cart))

            viewBinding.vgMedicamentListCartApplyCart.visibility =
                if (hasCart) View.VISIBLE else View.GONE

            // A null cart passes an empty list to the adapter.
            medicamentListAdapter.setCartMedicamentList(medicamentCart?.drugs ?: emptyList())
        }

        handleFcmNotification()
    }

    /**
     * Logs the catalog-open event at most once, guarded by isFirstTime. It attaches UTM source,
     * medium and campaign from whichever of the Firebase link, web link and FCM sources were
     * captured. It is called from the link callbacks. If the filter observer has already cleared
     * isFirstTime, nothing is logged and the captured sources stay set.
     */
    internal fun logAnalyticEvent() {
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_OPEN
                ) {
                    preConsumeFirebaseDeepLinkInfo?.let {
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_SOURCE,
                            it.utmSource
                        )
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_MEDIUM,
                            it.utmMedium
                        )
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                            it.utmCampaign
                        )
                    }
                    preConsumeWebUrlDeepLinkInfo?.let {
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_SOURCE,
                            it.utmSource
                        )
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_MEDIUM,
                            it.utmMedium
                        )
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                            it.utmCampaign
                        )
                    }
                    preConsumeFcmInfo?.let {
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_SOURCE,
                            it.utmSource
                        )
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_MEDIUM,
                            it.utmMedium
                        )
                        toValue(
                            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                            it.utmCampaign
                        )
                    }

                    // The sources are cleared inside the property block, so they are released when
                    // that block runs.
                    preConsumeFirebaseDeepLinkInfo = null
                    preConsumeWebUrlDeepLinkInfo = null
                    preConsumeFcmInfo = null
                })

        }
    }


    private fun handleFcmNotification() {
        // launchWhenCreated suspends the block until the view lifecycle is at least CREATED. The
        // LiveData returned by the view model is observed once.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData { fcmNotification ->
                handleFcmNotification(fcmNotification)
            }.observeOnce()
        }
    }

    private fun handleFirebaseDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // logAnalyticEvent runs before the link is handled, so the captured UTM values are
            // still available to it.
            viewModel.handleFirebaseDeepLink {
                logAnalyticEvent()
                handleFirebaseDeepLink(it)
            }
        }
    }

    private fun handleWebUrlDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink {
                logAnalyticEvent()
                WebUrlDeepLinkHandler(this@MedicamentListFragment)(it)
            }
        }
    }

    /**
     * The lambda opens the order-create screen with the data the view model hands over.
     */
    private fun handlePendingPharmacyOrderCreateData() {
        viewModel.handlePendingPharmacyOrderCreateData({ pharmacyOrderCreateDataModel ->
            pharmacyOrderNavigable.openPharmacyOrderCreate(
                requireContext(),
                pharmacyOrderCreateDataModel
            )
        })
    }

    /**
     * Dispatches plain clicks by view id. A tap on the toolbar scrolls the list back to its start.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_medicament_list_toolbar -> {
                viewBinding.rvMedicamentList.smoothScrollToStart()
            }
            R.id.vg_medicament_list_search_container -> {
                // Reopens the suggestion popup only when the last suggestion adapter has items.
                // Focus moves to the search field either way.
                if (!adapter.isEmpty) {
                    if (!listPopupWindow.isShowing)
                        listPopupWindow.show()
                }
                viewBinding.txtMedicamentListSearch.requestFocus()
            }
            R.id.btn_medicament_list_search_clear -> {
                // Setting null text fires afterTextChanged, which pushes an empty query to the
                // view model and hides the clear button.
                viewBinding.txtMedicamentListSearch.text = null
                // Any exception from clearing the adapter is logged and swallowed, so the cleared
                // text still stands.
                try {
                    adapter.clear()
                } catch (e: Exception) {
                    Log.e("Medicament", e.message.toString())
                }
            }
            // Opens the sort dialog only when the current sort priority list is known. The user's
            // choice comes back through onBottomSheetDialogFragmentClick.
            R.id.btn_medicament_list_sort -> viewModel.medicamentFilterSortPriorityListLiveData.value?.let {
                MedicamentSortBottomSheetDialogFragment
                    .newInstance(it)
                    .show(childFragmentManager)
            }
            // Opens the filter screen only while a context is attached.
            R.id.btn_medicament_list_filter -> getContext()?.let {
                mainTabFragmentStackNavigable.openMedicamentFilter(it)
            }
            R.id.btn_medicament_list_search_clear -> {
                viewModel.setSearchResult(null)
            }
            // Opens the cart with request code 11004 and falls back to an empty CityModel when no
            // city is set. It then logs the cart-open event.
            R.id.btn_medicament_list_cart -> {
                medicamentNavigable.openMedicamentCart(
                    requireActivity(),
                    viewModel.cityDistinctLiveData.value ?: CityModel(),
                    11004
                )
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_CART_OPEN,
                    )
                )
            }
        }
    }

    /**
     * Same navigation as the cart button, but without the analytics event.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_medicament_list_cart_buy -> {
                medicamentNavigable.openMedicamentCart(
                    requireActivity(),
                    viewModel.cityDistinctLiveData.value ?: CityModel(),
                    11004
                )
            }
        }
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a click to onClick.
     * The filter reset runs only while a context is attached.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.btn_medicament_list_filter -> {
                context?.let {
                    viewModel.resetFilterValues()
                }
            }
            R.id.btn_medicament_list_sort -> viewModel.resetSortValues()
        }

        return true
    }

    /**
     * Ignores null items. Follows the same path as a suggestion-popup tap, but falls back to an
     * empty CityModel instead of requiring a city.
     */
    override fun onMedicamentItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        requireContext().getSharedPreferences("UserLocalSourceImpl", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("EVENT_STATE_SEE_LIST", false)
            .apply()
        mainNavigable.setAlarm()

        medicamentNavigable.openMedicamentDetail(
            requireActivity(),
            medicamentModel.id.toInt(),
            viewModel.cityDistinctLiveData.value ?: CityModel(),
            11000
        )
    }

    /**
     * Cancels any pending count update first, then asks for confirmation. The tag lets the dialog
     * callbacks and onLoadingStateChanged recognise this dialog, and the model comes back as the
     * callback data.
     */
    override fun onMedicamentDeleteItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        viewModel.cancelUpdateMedicamentInCarRequestJob()

        RegularBottomSheetDialogFragment
            .newInstance(medicamentModel) {}
            .show(childFragmentManager, removeMedicamentDialog)
    }

    /**
     * onStart puts the row's button into loading by medicament id. Success and error both reset it
     * by passing null. The city id comes from the current filter and falls back to 1.
     */
    override fun onMedicamentAddToCartItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        viewModel.addMedicamentFromCart(
            medicamentId = medicamentModel.id,
            cityId = viewModel.medicamentFilterLiveData.value?.city?.id ?: 1L,
            onStart = {
                medicamentListAdapter.setLoadingButton(
                    rv = viewBinding.rvMedicamentList,
                    medicamentId = medicamentModel.id
                )
            },
            onSuccess = {
                medicamentListAdapter.setLoadingButton(
                    rv = viewBinding.rvMedicamentList,
                    medicamentId = null
                )
                viewModel.showNotify()
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_ADD_TO_CART,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.DRUG_ID, medicamentModel.id.toString())
                        }
                    )
                )
            },
            onError = {
                medicamentListAdapter.setLoadingButton(
                    rv = viewBinding.rvMedicamentList,
                    medicamentId = null
                )
            }
        )
    }

    /**
     * Ignores null items. The city id comes from the distinct city and falls back to 1, while
     * add-to-cart reads the filter's city.
     */
    override fun onMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel?, value: Int) {
        medicamentModel ?: return
        viewModel.updateMedicamentCountToCart(
            medicamentModel, value, viewModel.cityDistinctLiveData.value?.id ?: 1L
        )
    }

    /**
     * Removing a chip removes that filter item in the view model. The chip list then updates
     * through the filter-item observer.
     */
    override fun onChipItemDeleteClick(data: MedicamentFilterModel.FilterItemModel) {
        viewModel.removeMedicamentFilterItem(data)
    }

    /**
     * Called by the adapter when the list nears its end. The result arrives as
     * MedicamentListLoadMoreLaunchRequest loading states.
     */
    override fun onLoadMoreRequested() {
        viewModel.loadMoreMedicaments()
    }

    /**
     * For the sort dialog, an item-list button applies the dialog's active sort priority list. For
     * the removal dialog, the right button removes the MedicamentModel passed as data, and the
     * left button cancels a pending removal.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        if (dialogType == MedicamentSortDialogType) {
            if (buttonType == ItemListDialogButton) {
                (dialog as?
                MedicamentSortBottomSheetDialogFragment)
                    ?.getActiveSortPriorityList()
                    ?.let { viewModel.setMedicamentSorting(it) }
            }
        } else if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            if (buttonType == RightDialogButton) {
                val model = data as MedicamentModel

                viewModel.removeMedicamentFromCart(
                    medicamentId = model.id,
                    cityId = viewModel.cityDistinctLiveData.value?.id ?: 1L,
                    onSuccess = { result ->
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_DELETE_FROM_CART,
                                eventProps = {
                                    toValue(AnalyticsHelper.EventProperty.DRUG_ID, model.id.toString())
                                }
                            )
                        )
                    }
                )
            } else if (buttonType == LeftDialogButton) {
                viewModel.cancelRemoveMedicamentFromCartRequestJob()
            }
        }
    }

    /**
     * Returning true keeps the dialog open with its button in loading. This applies to every
     * sort-dialog button and to the removal confirm button. The removal dialog is closed later by
     * onLoadingStateChanged.
     */
    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        return if (dialogType == MedicamentSortDialogType) {
            true
        } else if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog
            && buttonType == RightDialogButton
        ) {
            true
        } else super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog,
            dialogType,
            buttonType,
            data
        )
    }

    /**
     * Any dismissal of the removal dialog cancels its request job, including the dismissal made
     * after the request ends.
     */
    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            viewModel.cancelRemoveMedicamentFromCartRequestJob()
        }
    }

    /**
     * A loss is recorded once. On the first restore after it, the flag is reset and the list
     * reloads only if it is null or empty. For example, the sequence lost, lost, available gives
     * one reset and at most one reload.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
        } else if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false

            if (viewModel.medicamentListLiveData.value.isNullOrEmpty()) {
                viewModel.getMedicamentList()
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            MedicamentCartRemoveMedicamentLaunchRequest -> {
                // Once removal leaves the active state, the dialog's loading is stopped and the
                // dialog found by tag is dismissed.
                if (state !is ActiveLoadingState) {
                    childFragmentManager.stopDialogLoading(removeMedicamentDialog)?.dismiss()
                }
            }
            // Refresh: while active, load-more is off and the empty view shows loading. On
            // completion, load-more is re-armed with a fresh view and listener when another page
            // exists; otherwise paging is ended. Any other state only stops the refresh
            // indicators.
            MedicamentListRefreshLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    medicamentListAdapter.setEnableLoadMore(false)
                    emptyView.setLoading()
                }
                is CompleteLoadingState -> {
                    viewBinding.srlMedicamentList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasPrimaryMedicamentListNextPage) {
                        medicamentListAdapter.setLoadMoreView(LoadMoreView())
                        medicamentListAdapter.setOnLoadMoreListener(
                            this,
                            viewBinding.rvMedicamentList
                        )
                        medicamentListAdapter.setEnableLoadMore(true)
                    } else {
                        medicamentListAdapter.loadMoreEnd(true)
                    }
                }
                else -> {
                    viewBinding.srlMedicamentList.finishRefresh()
                    emptyView.setLoading(false)
                }
            }
            // Load more: starting one ends any pull-to-refresh. Completion either marks the page
            // done or ends paging. Any other state marks the load as failed.
            MedicamentListLoadMoreLaunchRequest -> when (state) {
                is ActiveLoadingState -> viewBinding.srlMedicamentList.finishRefresh()
                is CompleteLoadingState -> {
                    if (viewModel.hasPrimaryMedicamentListNextPage) {
                        medicamentListAdapter.loadMoreComplete()
                    } else {
                        medicamentListAdapter.loadMoreEnd(true)
                    }
                }
                else -> medicamentListAdapter.loadMoreFail()
            }
            else -> Unit
        }
    }

    /**
     * Handles back only when this fragment is the top back-stack entry, matched by using the entry
     * name as a fragment tag. In that case it clears the view-model data and pops itself;
     * otherwise the base class decides.
     */
    override fun onFragmentBackPressed(): Boolean {
        parentFragmentManager.let { parentFragmentManager ->
            if (parentFragmentManager.backStackEntryCount > 0 &&
                this == parentFragmentManager.findFragmentByTag(
                    parentFragmentManager.getBackStackEntryAt(parentFragmentManager.backStackEntryCount - 1).name
                )
            ) {
                viewModel.clearData()
                mainTabFragmentStackNavigable.popCurrent()
                return true
            }
        }
        return super.onFragmentBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 11000 and 11004 are the ones this fragment passes when opening detail and
        // cart. 11010 is handled the same way.
        when (requestCode) {
            11000, 11004, 11010 -> {
                medicamentNavigable
                    .parseMedicamentNavigationType(resultCode, data)
                    ?.also { navigationType ->
                        when (navigationType) {
                            // Doctor catalog: the stack is cleared back to its host before the
                            // catalog opens with the selected clinic as the city.
                            MedicamentNavigable.MedicamentNavigationType.DoctorCatalog -> {
                                medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)
                                    ?.let { selectedClinic ->
                                        mainTabFragmentStackNavigable.clearStackToHost()
                                        mainTabFragmentStackNavigable.openDoctorCatalog(
                                            requireActivity(),
                                            city = selectedClinic
                                        )
                                    }
                            }
                            // Medicament catalog: a selected category replaces the filtered
                            // categories with just that one. A null category changes nothing.
                            MedicamentNavigable.MedicamentNavigationType.MedicamentCatalog -> {
                                medicamentNavigable
                                    .parseMedicamentNavigationMedicamentCatalog(data)
                                    ?.let { (_, selectedCategory) ->
                                        selectedCategory?.let {
                                            viewModel.setFilteredCategories(listOf(selectedCategory))
                                        }
                                    }
                            }
                        }
                    } ?: medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)?.also {
                    viewModel.setFilteredCategories(listOf(it))
                }
            }
        }
    }

    /**
     * Assigns the lateinit emptyView, so it must run before the empty-view and loading observers
     * fire. Pull-to-refresh calls getMedicamentList.
     */
    private fun configureMedicamentList() {
        emptyView = EmptyView(requireContext())

        viewBinding.srlMedicamentList.setOnRefreshListener {
            viewModel.getMedicamentList()
        }

        medicamentListAdapter.onMedicamentItemClickListener = this
        medicamentListAdapter.setOnLoadMoreListener(this, viewBinding.rvMedicamentList)
        medicamentListAdapter.setLoadMoreView(LoadMoreView())
        // setHeaderAndEmpty(true) lets the header show together with the empty view.
        medicamentListAdapter.setHeaderAndEmpty(true)
        medicamentListAdapter.emptyView = emptyView
        viewBinding.rvMedicamentList.adapter = medicamentListAdapter
    }

    /**
     * Assigns the lateinit chip adapter that the city and filter observers use.
     */
    private fun configureFilterList() {
        filterChipsListAdapter =
            ChipsListAdapter(requireContext())
        filterChipsListAdapter.onChipItemClickListener = this
        viewBinding.rvMedicamentListFilter.adapter = filterChipsListAdapter
    }

    /**
     * Set while the network is lost, so only a loss followed by a restore triggers a reload.
     */
    private var isNetworkLostRegistered = false

    private lateinit var emptyView: EmptyView

    private lateinit var filterChipsListAdapter:
            ChipsListAdapter<MedicamentFilterModel.FilterItemModel>

    /**
     * Mirrors isSortingEnabledLiveData in the button's checked state, with null counting as
     * unchecked. The toast text is chosen from the new checked state.
     */
    private fun invalidateSortingIndicator(showToast: Boolean = true) {
        viewBinding.btnMedicamentListSort.isChecked =
            viewModel.isSortingEnabledLiveData.value.isTrue()

        if (showToast) {
            showToastSimple {
                setTextResId(
                    if (viewBinding.btnMedicamentListSort.isChecked) R.string.app_sorting_applied
                    else R.string.app_sorting_cleared
                )
            }
        }
    }

    private fun invalidateShowFilterIndicator() {
        viewBinding.btnMedicamentListFilter.isChecked =
            viewModel.hasFiltersLiveData.value.isTrue()
    }

    /**
     * Shows the chips at once when filters exist. When the filters become empty, a delayed
     * AutoTransition animates the list and its parent. The chips are cleared only when the
     * transition ends and only if the list is still empty, so they stay visible while hiding and a
     * list refilled meanwhile is not wiped.
     */
    private fun invalidateShowFilterList() {
        val filterList = viewModel.medicamentFilterItemListLiveData.value.orEmpty()
        val show = filterList.isNotEmpty()

        (viewBinding.rvMedicamentListFilter.parent as ViewGroup).let { parent ->
            val transition = AutoTransition().apply {
                addTarget(viewBinding.rvMedicamentListFilter)
                addTarget(parent)
                // Children of the chip list are excluded, so only the list and its parent take
                // part in the transition.
                excludeChildren(viewBinding.rvMedicamentListFilter, true)
            }
            if (!show) {
                transition.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        if (viewModel.medicamentFilterItemListLiveData.value.isNullOrEmpty()) {
                            filterChipsListAdapter.setNewData(emptyList())
                        }
                    }
                })
                parent.tryBeginDelayedTransition(transition)
            }
        }

        if (show) {
            filterChipsListAdapter.setNewData(filterList)
            viewBinding.rvMedicamentListFilter.visibility = View.VISIBLE
        } else {
            viewBinding.rvMedicamentListFilter.visibility = View.GONE
        }
    }

    /**
     * Every edit pushes the trimmed text as the search query: "  asp " becomes "asp". The clear
     * button is updated after each edit.
     */
    private fun configureSearchInput() {
        viewBinding.txtMedicamentListSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchQueryLiveData.value = s.nonNull.trim().toString()
                invalidateClearButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Text already in the field at setup fires no edit event, so a non-empty value is pushed
        // here directly.
        viewBinding.txtMedicamentListSearch.text.nonNull.takeIf { it.isNotEmpty() }
            ?.let { viewModel.searchQueryLiveData.value = it }
        invalidateClearButton()

        // Touches on the field are forwarded to the container. A copy of each event is also fed to
        // lgvMedicamentListSearch and then recycled, and the original event is returned.
        viewBinding.txtMedicamentListSearch.propagateTouchEventToTargetView(
            viewBinding.vgMedicamentListSearchContainer
        ) {
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvMedicamentListSearch.onTouchEvent(eventCopy) }.recycle()
            this
        }
    }

    /**
     * Hides the clear button when the text is empty and animates the change inside the search
     * container.
     */
    private fun invalidateClearButton() {
        (viewBinding.txtMedicamentListSearch.text.nonNull.isEmpty()).let { clearHidden ->
            viewBinding.vgMedicamentListSearchContainer.tryBeginDelayedTransition()
            viewBinding.btnMedicamentListSearchClear.visibility =
                if (clearHidden) View.GONE else View.VISIBLE
        }
    }

    /**
     * Tag shared by the removal dialog's show call and every dialog callback that matches against
     * it.
     */
    private companion object {
        const val removeMedicamentDialog = "removeMedicamentDialog"
    }

}
