/*
 * Lets the user edit the medicament list filter (availability, category, city and price range) and
 * sends each change to a view model shared with the hosting activity. Clicks, range slider drags
 * and price field focus loss push values into the view model. Observers push its state back into
 * the widgets. Prices go through setPriceRange, then a debounced pair that commits them with
 * setFilteredPrice, and back through priceRangePairLiveData into configurePriceRange. The
 * isPriceEditableNow flag and the detached text listeners keep those writes from echoing. Pressing
 * back logs summary analytics for the active filters before the default back handling.
 */
package io.devlight.pharmacy.medicament.filter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.SearchSourceType
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.medicament.MedicamentCategoryListType
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.pharmacy.medicament.MedicamentListViewModel
import io.devlight.pharmacy.medicament.filter.databinding.FragmentMedicamentFilterBinding
import org.kodein.di.direct
import org.kodein.di.instance

class MedicamentFilterFragment :
    SingleRequestBaseFragment<PharmacyLaunchRequest,
            FragmentMedicamentFilterBinding,
            MedicamentListViewModel>(), View.OnClickListener, InputLayout.OnTextChangeListener {

    override val viewBinding: FragmentMedicamentFilterBinding by viewBindingInflate()

    /**
     * The provider is scoped to the activity when one is attached, so this screen reads and writes
     * the same MedicamentListViewModel instance as other fragments of that activity. Without an
     * activity it falls back to a fragment-scoped instance.
     */
    override val viewModel: MedicamentListViewModel by lazy {
        ViewModelProvider(
            activity ?: this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(MedicamentListViewModel::class.java)
    }

    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()
    private val searchNavigable: SearchCityNavigable by instance()

    /**
     * Bounds given to the range slider. onTextChange also uses them: the "to" field is clamped to
     * maxPriceRange, and the "from" field is reset to minPriceRange when the two prices conflict.
     */
    private val minPriceRange = 0
    private val maxPriceRange = 100000
    /**
     * Starts true and is cleared on the first configureView, so the filter-open event is logged
     * only once while the flag stays false.
     */
    private var isFirstTime by instanceState(true)
    /**
     * Records that a connectivity loss was seen, so a later reconnect can trigger a reload exactly
     * once per loss.
     */
    private var isNetworkLostRegistered = false
    /**
     * True only while configurePriceRange writes prices into the widgets; the slider callback
     * ignores changes made during that window.
     */
    private var isPriceEditableNow = false

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_OPEN))
        }

        viewBinding.apply {
            // All six views route their clicks to onClick, which dispatches on the view id.
            setClickListenerTo(
                cflMedicamentFilterIsAvailable,
                idMedicamentFilterCategoryRemove,
                sbMedicamentFilterCategory,
                sbMedicamentFilterCity,
                lbMedicamentFilterReset,
                lbMedicamentFilterResult
            )
            ilMedicamentFilterPriceFrom.addTextChangeListener(this@MedicamentFilterFragment)
            ilMedicamentFilterPriceTo.addTextChangeListener(this@MedicamentFilterFragment)

            // Drags by the user go to setPriceRange. Updates pushed from the view model are
            // skipped so the same range is not fed back in.
            rsbMedicamentFilter.setOnRangeChangeListener { _, leftValue, rightValue, _, _ ->
                if (!isPriceEditableNow) {
                    viewModel.setPriceRange(leftValue, rightValue)
                }
            }
            rsbMedicamentFilter.setAvailableRange(
                minPriceRange,
                maxPriceRange,
                animate = false
            )

            // Both fields are read when either one loses focus; empty or non-numeric text becomes
            // null through toIntOrNull, so "" sends null for that bound.
            ilMedicamentFilterPriceFrom.addOnInputFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.setPriceRange(
                        ilMedicamentFilterPriceFrom.text.toString().toIntOrNull(),
                        ilMedicamentFilterPriceTo.text.toString().toIntOrNull()
                    )
                }
            }
            ilMedicamentFilterPriceTo.addOnInputFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.setPriceRange(
                        ilMedicamentFilterPriceFrom.text.toString().toIntOrNull(),
                        ilMedicamentFilterPriceTo.text.toString().toIntOrNull()
                    )
                }
            }
        }
        // Empties the argument bundle after setup, so later reads of arguments find no entries.
        arguments?.clear()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewBinding.apply {
            // A null city shows the app_city string instead of a name.
            viewModel.cityDistinctLiveData.observe(viewLifecycleOwner) { city ->
                sbMedicamentFilterCity.setTextPrimary(city?.name ?: getString(R.string.app_city))
            }
            // The first emission only reflects the current state, so it is not applied as a filter
            var isFirstTime = true
            // This local flag shadows the isFirstTime field, so the field is untouched and the
            // flag restarts at true on every configureObserver call.
            viewModel.priceFromToPairDebounceLiveData
                .observe(viewLifecycleOwner) { (priceFrom, priceTo) ->
                    if (isFirstTime.not()) {
                        viewModel.setFilteredPrice(priceFrom, priceTo)
                    }
                    isFirstTime = false
                }
            // Starting a transition on the parent animates the category row being shown or hidden.
            // The row is hidden for an empty list, and only the first category's name is
            // displayed.
            viewModel.categoriesListLiveData.observe(viewLifecycleOwner) {
                (vgMedicamentFilterCategory.parent as ViewGroup).tryBeginDelayedTransition()
                vgMedicamentFilterCategory.isGone = it.isEmpty()
                txtMedicamentFilterCategory.text = it.firstOrNull()?.name
            }
            viewModel.isMedicamentsAvailableLiveData.observe(viewLifecycleOwner) {
                cflMedicamentFilterIsAvailable.setChecked(it)
            }
            viewModel.priceRangePairLiveData.observe(viewLifecycleOwner) {
                (minPrice, maxPrice) -> configurePriceRange(minPrice, maxPrice)
            }
            viewModel.totalMedicamentSearchResultCountLiveData
                .observe(viewLifecycleOwner) {
                    // Fills the format_filter_result string with the total count as text.
                    lbMedicamentFilterResult.setText(
                        String.format(requireContext().getString(R.string.format_filter_result), it.toString())
                    )
                }
            viewModel.hasFiltersLiveData.observe(viewLifecycleOwner) {
                // A null value counts as false, so reset stays disabled until the view model
                // reports filters.
                lbMedicamentFilterReset.isEnabled = it == true
            }
            // The request key must equal the one passed to openMedicamentCategories in onClick, or
            // the picked category never arrives here. A null result is ignored, and a picked
            // category replaces the list with a single-element list.
            mainTabFragmentStackNavigable
                .observeMedicamentCategoryFragmentResult(
                    this@MedicamentFilterFragment,
                    "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_FILTER_CATEGORIES"
                ) {
                    it?.let { category ->
                        viewModel.setFilteredCategories(listOf(category))
                    }
                }
        }
    }

    /**
     * Does nothing unless hasFiltersLiveData is true. It first logs either the empty-result or the
     * result event, depending on whether the medicament list is null or empty. Then it logs one
     * more event for each active filter part.
     */
    private fun logAnalyticEventsIfNeeded() {
        if (viewModel.hasFiltersLiveData.value.isTrue()) {
            val eventName =
                if (viewModel.medicamentListLiveData.value.isNullOrEmpty())
                    EventName.PHARMACY_MEDICAMENT_FILTER_EMPTY_RESULT_ON_FINISH_ACTIVITY
                else EventName.PHARMACY_MEDICAMENT_FILTER_RESULT_ON_FINISH_ACTIVITY
            analyticsHelper.logEvent(AnalyticEvent(eventName))
            viewModel.medicamentFilterLiveData.value?.let { filter ->
                if (filter.categoryList.isNotEmpty()) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_CATEGORY_RESULT) {
                            toValue(
                                EventProperty.MEDICAMENT_CATEGORY_IDS,
                                filter.categoryList.joinToString(",") { it.id.toString() }
                            )
                            toValue(
                                EventProperty.MEDICAMENT_CATEGORY_NAMES,
                                filter.categoryList.joinToString(",") { it.name.toString() }
                            )
                        }
                    )
                }
                if (filter.city != null) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_CITY_RESULT) {
                            toValue(EventProperty.CITY_ID, filter.city?.id)
                            toValue(EventProperty.CITY_NAME, filter.city?.name)
                        }
                    )
                }
                if (filter.isAvailable) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_AVAILABILITY_RESULT)
                    )
                }
                if (filter.priceFrom != null || filter.priceTo != null) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_PRICE_RESULT) {
                            // Prices are sent multiplied by 100, e.g. priceFrom 25 is logged as
                            // 2500; a null bound stays null.
                            toValue(EventProperty.PRICE_FROM, filter.priceFrom?.times(100))
                            toValue(EventProperty.PRICE_TO, filter.priceTo?.times(100))
                        }
                    )
                }
            }
        }
    }

    /**
     * Called while the user types in either price field; unparseable text counts as 0. From field:
     * with "to" at 500, typing 600 resets "from" to 0, and an empty "to" (0) resets any "from"
     * entry. To field: typing 150000 is clamped to 100000; with "from" at 300, typing "2" resets
     * "from" to 0.
     */
    override fun onTextChange(
        view: InputLayout,
        text: String?,
        fullText: String?
    ) {
        if (view.id == R.id.il_medicament_filter_price_from) {
            val new = text?.toIntOrNull() ?: 0
            val old = viewBinding.ilMedicamentFilterPriceTo.text.toString().toIntOrNull() ?: 0
            if (new >= old) {
                // Written through setPriceWithoutTextNotify so the correction does not re-enter
                // this method.
                setPriceWithoutTextNotify(viewBinding.ilMedicamentFilterPriceFrom, minPriceRange)
            }
        } else if (view.id == R.id.il_medicament_filter_price_to) {
            val old = viewBinding.ilMedicamentFilterPriceFrom.text.toString().toIntOrNull() ?: 0
            val new = text?.toIntOrNull() ?: 0
            if (new > maxPriceRange) {
                setPriceWithoutTextNotify(viewBinding.ilMedicamentFilterPriceTo, maxPriceRange)
            } else if (old >= new) {
                setPriceWithoutTextNotify(viewBinding.ilMedicamentFilterPriceFrom, minPriceRange)
            }
        }
    }

    override fun onClick(v: View?) {
        viewBinding.apply {
            when (v?.id) {
                // Sends the opposite of the current checked state, and the observer then sets the
                // checkbox from the view model.
                R.id.cfl_medicament_filter_is_available ->
                    viewModel.setIsMedicamentAvailable(cflMedicamentFilterIsAvailable.isChecked.not())
                R.id.id_medicament_filter_category_remove ->
                    viewModel.setFilteredCategories(emptyList())
                R.id.sb_medicament_filter_city -> {
                    activity?.let {
                        searchNavigable.openSearchRegion(
                            context = it,
                            isForResult = true,
                            sourceType = SearchSourceType.PHARMACY_FILTER,
                            cityType = CityType.PHARMACY
                        )
                        analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_REGION_OPEN))
                    }
                }
                // Categories are opened only once a city is known; with a null city the click does
                // nothing.
                R.id.sb_medicament_filter_category -> {
                    val city = viewModel.cityDistinctLiveData.value
                    if (city != null) activity?.let {
                        mainTabFragmentStackNavigable.openMedicamentCategories(
                            context = it,
                            searchRequestKey = "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_FILTER_CATEGORIES",
                            city = city,
                            primaryCategoryListType = MedicamentCategoryListType.ALL,
                            interruptNavigationOnAction = true
                        )
                        analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_CATEGORY_OPEN))
                    }
                }
                // The result button leaves the screen through the activity's back handling.
                R.id.lb_medicament_filter_result -> activity?.onBackPressed()
                R.id.lb_medicament_filter_reset -> viewModel.resetFilterValues()
            }
        }
    }

    /**
     * Analytics are logged before super handles back, while the filter values are still readable.
     */
    override fun onFragmentBackPressed(): Boolean {
        logAnalyticEventsIfNeeded()
        return super.onFragmentBackPressed()
    }

    /**
     * Only the list refresh request drives the result button's spinner; every non-active state for
     * it turns the spinner off.
     */
    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(state)
        if (state.request == MedicamentListRefreshLaunchRequest) {
            if (state is ActiveLoadingState) {
                viewBinding.lbMedicamentFilterResult.setLoading(true)
            } else {
                viewBinding.lbMedicamentFilterResult.setLoading(false)
            }
        }
    }

    /**
     * Empty override that does not call super, so request errors cause no reaction on this screen.
     */
    override fun onError(info: RequestError<out PharmacyLaunchRequest>) { }

    /**
     * The first loss sets the flag, and repeated loss events are ignored. Recovery after a loss
     * clears it and reloads the list only if the list is null or empty. An available event without
     * a prior loss does nothing.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        if (isNetworkAvailable.not() && isNetworkLostRegistered.not()) {
            isNetworkLostRegistered = true
        } else if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false
            if (viewModel.medicamentListLiveData.value.isNullOrEmpty()) {
                viewModel.getMedicamentList()
            }
        }
    }

    /**
     * Called by the priceRangePairLiveData observer to mirror the view model's range into the
     * slider and both fields.
     */
    private fun configurePriceRange(priceFrom: Int, priceTo: Int) {
        // The flag is raised only around the programmatic updates below and lowered right after,
        // so user drags in between still reach setPriceRange. The fields take the pushed prices
        // without onTextChange, which would compare each with the other field's old price.
        isPriceEditableNow = true
        viewBinding.rsbMedicamentFilter.setRange(priceFrom, priceTo)
        setPriceWithoutTextNotify(viewBinding.ilMedicamentFilterPriceFrom, priceFrom)
        setPriceWithoutTextNotify(viewBinding.ilMedicamentFilterPriceTo, priceTo)
        isPriceEditableNow = false
    }

    /**
     * The listener is removed before the text is set and re-added after, so the assignment does
     * not trigger onTextChange. A null price clears the field, and the cursor is moved to the end
     * of the new text.
     */
    private fun setPriceWithoutTextNotify(
        view: InputLayout,
        price: Int?,
    ) {
        view.removeTextChangeListener(this)
        view.text = price?.toString() ?: ""
        view.setTextEndSelection(view.text)
        view.addTextChangeListener(this)
    }
}
