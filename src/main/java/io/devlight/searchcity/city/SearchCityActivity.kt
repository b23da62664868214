/*
 * Lets the user search for a city and pick one, either returning it to the caller or asking the
 * view model to change the city. Each edit of the search field pushes the trimmed text into the
 * view model's query LiveData. Observers then refresh the adapter, the empty view and analytics
 * from the view model's LiveData, and close the screen when asked. Pull-to-refresh re-runs the
 * search, or shows the keyboard when the query is empty. Loading states for the query and
 * city-change requests toggle the empty view's spinner and end the refresh, and a completed city
 * change finishes the activity.
 */
package io.devlight.searchcity.city

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.observe
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ChangeCitySearchLaunchRequest
import io.devlight.core.platform.resource.request.SearchCityLaunchRequest
import io.devlight.core.platform.resource.request.SearchCityQueryLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.SearchSourceType
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.SearchCityNavigable
import io.devlight.searchcity.R
import io.devlight.searchcity.adapter.list.SearchAdapter
import io.devlight.searchcity.databinding.ActivitySearchCityBinding
import org.kodein.di.instance

class SearchCityActivity : BaseActivity<SearchCityLaunchRequest, ActivitySearchCityBinding, SearchCityViewModel>(),
    View.OnClickListener,
    SearchAdapter.OnSearchItemClickListener<CityModel> {

    override val viewBinding: ActivitySearchCityBinding by viewBindingInflate()

    override val viewModel: SearchCityViewModel by viewModel()

    private lateinit var emptyView: EmptyView
    private val listAdapter = SearchAdapter<CityModel> { it.nameFormatted }

    /**
     * Held through instanceState under this key; onSearchItemClick reads it to decide between
     * returning the picked city as a result and calling viewModel.changeCity.
     */
    private var isForActivityResult by instanceState(false, "EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT")
    /**
     * Defaults to DEFAULT; only PROFILE makes a completed city change log an event and set a
     * result before finishing.
     */
    private val sourceType by instanceState(SearchSourceType.DEFAULT, "EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE")

    private val searchCityNavigable: SearchCityNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureSrl()
        configureSearchInput()
        configureList()
        // The container gets this activity as click listener, so tapping anywhere on it moves
        // focus to the search field through onClick.
        setClickListenerTo(viewBinding.vgSearchContainer)
        putAutoHideKeyboardIgnoreView(viewBinding.vgSearchContainer)
    }

    /**
     * With an empty or null query no search runs, so finishRefresh is called at once to release
     * the header. Otherwise refreshSearch runs, and the refresh is ended in onLoadingStateChanged
     * once a query request leaves the active state.
     */
    private fun configureSrl() {
        viewBinding.srlSearch.setOnRefreshListener {
            if (viewModel.searchQueryLiveData.value.isNullOrEmpty()) {
                showKeyboard(viewBinding.etxtSearch)
                it.finishRefresh()
            } else {
                viewModel.refreshSearch()
            }
        }
        val scaleRange = 1F..1.3F
        viewBinding.srlSearch.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // Percent can exceed 1 while over-dragging, so it is clamped to 0..1 before
                // atFraction maps it onto scaleRange. A percent of 1.4 is treated as 1.
                viewBinding.imgSearch.setScale(
                    scaleRange.atFraction(percent.coerceIn(0F, 1F))
                )
            }
        })
    }

    private fun configureSearchInput() {
        // Gaining focus collapses the app bar.
        viewBinding.etxtSearch.addOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewBinding.collapsingAppBar.setExpanded(false)
            }
        }
        viewBinding.etxtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace is trimmed before the query is published, so "  Kyiv " becomes
                // "Kyiv", and input made only of spaces becomes an empty query.
                viewModel.searchQueryLiveData.value = s.nonNull.trim().toString()
                invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
            }
        })
        // Text already in the field when the view is configured is seeded into the query only when
        // non-empty, so an empty field never overwrites an existing query value.
        viewBinding.etxtSearch.text.nonNull.let {
            if (it.isNotEmpty()) {
                viewModel.searchQueryLiveData.value = it
            }
        }
        // Touches on the search field are forwarded to the container. A copy of each event is also
        // handed to lgvSearch and then recycled, and the original event is returned unchanged.
        viewBinding.etxtSearch.propagateTouchEventToTargetView(viewBinding.vgSearchContainer) {
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvSearch.onTouchEvent(eventCopy) }.recycle()
            this
        }
        invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
    }

    /**
     * Keeps the ripple background on the container only while the search text is empty. If the
     * text is empty and there is no background, the ripple is set; if the text is non-empty and a
     * background exists, it is removed. In every other case nothing changes, so the drawable is
     * not reset on each keystroke.
     */
    private fun invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix() {
        val isEmptyEditText = viewBinding.etxtSearch.text.isNullOrEmpty()
        if (isEmptyEditText != (viewBinding.vgSearchContainer.background != null)) {
            if (isEmptyEditText) {
                viewBinding.vgSearchContainer.setBackgroundResource(
                    R.drawable.selector_btn_transparent_ripple_primary
                )
            } else {
                viewBinding.vgSearchContainer.background = null
            }
        }
    }

    private fun configureList() {
        emptyView = EmptyView(this)
        // Clicking the empty view re-runs the current search.
        emptyView.setOnEmptyViewClickListener(onEmptyClick = {
            viewModel.refreshSearch()
        })
        listAdapter.setEmptyView(emptyView)
        listAdapter.onSearchItemClickListener = this
        listAdapter.appBarLayout = viewBinding.collapsingAppBar
        viewBinding.rvSearch.adapter = listAdapter
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.emptyViewTextAndDrawableLiveData.observe(this) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }
        viewModel.citySearchResultListLiveData.observe(this) {
            listAdapter.setNewData(it)
            // Search analytics fire only when the query is non-empty and a region is known. An
            // empty result list logs the RESULT_EMPTY event instead of RESULT.
            if (viewModel.searchQueryLiveData.value?.isNotEmpty().isTrue() &&
                viewModel.regionLiveData.value != null)
            {
                analyticsHelper.logEvent(AnalyticEvent(
                    if (it.isEmpty()) AnalyticsHelper.EventName.PROFILE_CITY_SEARCH_RESULT_EMPTY
                    else AnalyticsHelper.EventName.PROFILE_CITY_SEARCH_RESULT
                ))
            }
        }
        viewModel.forceCloseCitySearchLiveData.observe(this) {
            // A null or false value is ignored; only true closes the screen.
            if (it.isTrue()) {
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_search_container -> {
                viewBinding.etxtSearch.requestFocus()
            }
        }
    }

    override fun onSearchItemClick(model: CityModel) {
        // In for-result mode, a tap is ignored until the region LiveData holds a value, so no
        // result is ever returned without a region.
        if (isForActivityResult) {
            if (viewModel.regionLiveData.value != null) {
                setResult(Activity.RESULT_OK, searchCityNavigable.prepareCityResult(city = model))
                finish()
            }
        } else {
            // Not for result: the change is delegated to the view model, and the screen closes
            // later, when the ChangeCitySearchLaunchRequest completes.
            viewModel.changeCity(model)
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<SearchCityLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The request objects are compared by equality, so loading states of any other request
        // fall through to the empty branch.
        when (state.request) {
            SearchCityQueryLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    emptyView.setLoading(true)
                }
                else -> {
                    // Any non-active state of the query request stops the spinner and ends a
                    // pull-to-refresh that may still be running.
                    emptyView.setLoading(false)
                    viewBinding.srlSearch.finishRefresh()
                }
            }
            ChangeCitySearchLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    emptyView.setLoading(true)
                }
                is CompleteLoadingState -> {
                    emptyView.setLoading(false)
                    viewBinding.srlSearch.finishRefresh()
                    if (sourceType == SearchSourceType.PROFILE) {
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_CITY_CHANGED))
                        // Only PROFILE sources log the change and return the city with closeOnReturn
                        // set; other sources just finish. If viewModel.city is null, the elvis
                        // return exits the whole handler, so the event is already logged but no
                        // result is set and finish() is skipped.
                        setResult(
                            Activity.RESULT_OK,
                            searchCityNavigable.prepareCityResult(
                                city = viewModel.city ?: return,
                                closeOnReturn = true
                            )
                        )
                    }
                    // Reached for every source type; non-PROFILE sources finish without setting a
                    // result.
                    finish()
                }
                else -> {
                    // Any other state of the city change, neither active nor complete, only stops
                    // the loading indicators and keeps the screen open, so the user can pick
                    // again.
                    emptyView.setLoading(false)
                    viewBinding.srlSearch.finishRefresh()
                }
            }
            else -> Unit
        }
    }

}
