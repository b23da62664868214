/*
 * Lets the user pick a region from a searchable list and then a city within it. Text typed into
 * the search field is trimmed and pushed into the view model's query, and the region list it
 * produces is shown through SearchAdapter with an EmptyView. Tapping a region stores it on the
 * view model and opens city search. When the view model later emits a city, the activity pairs it
 * with the stored region, returns that as an OK result and finishes. emptyView is lateinit and is
 * assigned in configureList, so it must be set before the observers or onLoadingStateChanged touch
 * it.
 */
package io.devlight.searchcity.region

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SearchRegionInitialLaunchRequest
import io.devlight.core.platform.resource.request.SearchRegionLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.SearchSourceType
import io.devlight.model.dictionary.RegionModel
import io.devlight.navigation.SearchCityNavigable
import io.devlight.searchcity.R
import io.devlight.searchcity.adapter.list.SearchAdapter
import io.devlight.searchcity.databinding.ActivitySearchRegionBinding
import org.kodein.di.direct
import org.kodein.di.instance

class SearchRegionActivity :
    BaseActivity<SearchRegionLaunchRequest, ActivitySearchRegionBinding, SearchRegionViewModel>(),
    View.OnClickListener, SearchAdapter.OnSearchItemClickListener<RegionModel> {

    /**
     * Read through instanceState with a default of false and the given key; forwarded as
     * isForResult when a region is opened.
     */
    private var isForActivityResult: Boolean by instanceState(
        false,
        "EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT"
    )
    /**
     * Chooses which analytics event onSearchItemClick logs: PROFILE and PHARMACY_FILTER each log
     * their own event, and every other value logs none.
     */
    private val sourceType: SearchSourceType by instanceState(
        SearchSourceType.DEFAULT,
        "EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE"
    )


    private val searchCityNavigable: SearchCityNavigable by instance()

    /**
     * Each row is labelled with the region's nameFormatted.
     */
    private val listAdapter = SearchAdapter<RegionModel>({ it.nameFormatted })

    private lateinit var emptyView: EmptyView


    override val viewBinding: ActivitySearchRegionBinding by lazy {
        ActivitySearchRegionBinding.inflate(layoutInflater)
    }

    /**
     * The ViewModel factory comes from Kodein's direct retrieval, so the provider builds
     * SearchRegionViewModel with injected dependencies.
     */
    override val viewModel: SearchRegionViewModel by lazy {
        ViewModelProvider(this, direct.instance()).get(SearchRegionViewModel::class.java)
    }


    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()
        configureSearchInput()
        configureList()

        setClickListenerTo(viewBinding.vgSearchContainer)
        putAutoHideKeyboardIgnoreView(viewBinding.vgSearchContainer)
    }

    private fun configureSrl() {
        viewBinding.srlSearch.setOnRefreshListener {
            // With a null or empty query there is nothing to refresh, so the keyboard is shown and
            // the spinner is stopped at once. Otherwise refreshSearch runs and the spinner is
            // stopped in onLoadingStateChanged when a non-active state arrives.
            if (viewModel.searchQueryLiveData.value.isNullOrEmpty()) {
                showKeyboard(viewBinding.etxtSearch)
                it.finishRefresh()
            } else {
                viewModel.refreshSearch()
            }
        }

        val scaleRange = 1f..1.3f
        viewBinding.srlSearch.setOnMultiListener(object : SimpleMultiListener() {

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // percent is clamped to 0..1 before atFraction maps it into scaleRange, so the
                // value handed to atFraction never leaves that range however far the header is
                // dragged.
                viewBinding.imgSearch.setScale(
                    scaleRange.atFraction(percent.coerceIn(0f, 1f))
                )
            }

        })
    }

    private fun configureSearchInput() {
        viewBinding.etxtSearch.addOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the input collapses the app bar.
                viewBinding.collapsingAppBar.setExpanded(false)
            }
        }

        viewBinding.etxtSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed, so input of only spaces becomes an empty query, which the
                // refresh listener treats as no query.
                viewModel.searchQueryLiveData.value = s.getNonNull().trim()

                invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

        })

        // Text already in the field when the watcher is attached never reaches afterTextChanged,
        // so it is pushed once here. Unlike the watcher path, this value is not trimmed.
        if (viewBinding.etxtSearch.text.getNonNull().isNotEmpty()) {
            viewModel.searchQueryLiveData.value = viewBinding.etxtSearch.text.getNonNull()
        }

        // Touches on the search input are forwarded to the search container and a copy goes to lgvSearch.
        viewBinding.etxtSearch
            .propagateTouchEventToTargetView(viewBinding.vgSearchContainer) {
                // The copy is delivered to lgvSearch and then recycled, while the original event
                // is returned so it is still forwarded to the container.
                MotionEvent.obtain(it).also { eventCopy -> viewBinding.lgvSearch.onTouchEvent(eventCopy) }.recycle()
                it
            }

        // Brings the container background in line with whatever text is already present.
        invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
    }

    // The search container keeps its ripple background only while the search text is empty.
    private fun invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix() {
        val textEmpty = viewBinding.etxtSearch.text.isNullOrEmpty()
        val containerRippleEnabled = viewBinding.vgSearchContainer.background != null

        // The background is changed only when it disagrees with the text. For example, text "ab"
        // with a background present removes it, and empty text with no background restores the
        // ripple selector.
        if (textEmpty != containerRippleEnabled) {
            if (textEmpty) {
                viewBinding.vgSearchContainer.setBackgroundResource(R.drawable.selector_btn_transparent_ripple_primary)
            } else {
                viewBinding.vgSearchContainer.setBackground(null)
            }
        }
    }

    private fun configureList() {
        emptyView = EmptyView(this)
        // Tapping the empty view reruns the search.
        emptyView.setOnEmptyViewClickListener(onEmptyClick = { viewModel.refreshSearch() })

        listAdapter.setEmptyView(emptyView)

        listAdapter.onSearchItemClickListener = this
        // The adapter is handed the collapsing app bar.
        listAdapter.appBarLayout = viewBinding.collapsingAppBar
        viewBinding.rvSearch.adapter = listAdapter
    }


    override fun configureObserver() {
        super.configureObserver()

        viewModel.emptyViewTextAndDrawableLiveData.observe(this) { (text, drawable) ->
            emptyView.setText(text)
            emptyView.setImage(drawable)
        }

        viewModel.regionSearchResultListLiveData.observe(this) {
            // The list is replaced wholesale. Analytics fire only when the query is non-empty: an
            // empty list logs the empty-result event and anything else logs the result event.
            listAdapter.setNewData(it)

            if (viewModel.searchQueryLiveData.value.orEmpty().isNotEmpty()) {
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        when {
                            it.isEmpty() -> AnalyticsHelper.EventName.PROFILE_REGION_SEARCH_RESULT_EMPTY

                            else -> AnalyticsHelper.EventName.PROFILE_REGION_SEARCH_RESULT
                        }
                    )
                )
            }
        }

        // If no region was stored, the observer returns without setting a result or finishing.
        // Otherwise the city and region become the RESULT_OK intent before the activity finishes.
        viewModel.cityLiveData.observeNotNull {
            searchCityNavigable.prepareRegionResult(
                city = it,
                region = viewModel.region ?: return@observeNotNull
            ).also { result ->
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }

        viewModel.forceCloseSearchRegionLiveData.observeNotNull {
            // Only a true value closes the screen; false is ignored.
            if (it) {
                finish()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the container moves focus to the input, which in turn collapses the app bar.
            R.id.vg_search_container -> {
                viewBinding.etxtSearch.requestFocus()
            }
        }
    }


    override fun onSearchItemClick(model: RegionModel) {
        // The region is stored before navigation so the cityLiveData observer can pair it with the
        // city that comes back.
        viewModel.region = model

        searchCityNavigable.openSearchCity(
            context = this,
            isForResult = isForActivityResult,
            sourceType = sourceType,
            region = model,
            cityType = viewModel.searchCityType
        )

        when (sourceType) {
            SearchSourceType.PROFILE -> {
                // The change event is logged only when the picked region's id differs from the
                // user's current region id.
                if (viewModel.userRegionId != model.id) {
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_REGION_CHANGED))
                }
            }
            SearchSourceType.PHARMACY_FILTER -> {
                // Region id and name are attached as event properties.
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_CITY_OPEN) {
                    toValue(AnalyticsHelper.EventProperty.REGION_ID, model.id)
                    toValue(AnalyticsHelper.EventProperty.REGION_NAME, model.name)
                })
            }
            else -> Unit
        }
    }


    override fun onLoadingStateChanged(state: LoadingState<SearchRegionLaunchRequest>) {
        super.onLoadingStateChanged(state)

        when (state) {
            is ActiveLoadingState -> emptyView.setLoading(true)
            else -> {
                // Every non-active state stops the pull-to-refresh spinner. The empty view's
                // loader is cleared in those states unless the request is a
                // SearchRegionInitialLaunchRequest.
                if (state.request !is SearchRegionInitialLaunchRequest) {
                    emptyView.setLoading(false)
                }
                viewBinding.srlSearch.finishRefresh()
            }
        }
    }

}
