/*
 * A pharmacy order search screen that pushes the typed query into the view model and renders the
 * results it publishes. Text edits, the clear button and recent-search taps all change the
 * EditText, and its watcher turns every change into a trimmed query on searchQueryLiveData.
 * Results come back through observed LiveData and fill the list adapter, while an EmptyView shows
 * the placeholder text, image and loading spinner. Pull-to-refresh resends the query only after a
 * failed search. Picking a pharmacy order returns a result built by AppointmentTabNavigable and
 * closes the activity.
 */
package io.devlight.pharmacy.order.search

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.pharmacy.order.search.databinding.ActivityPharmacyOrderSearchBinding
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class PharmacyOrderSearchActivity : BaseActivity<DefaultLaunchRequest, ActivityPharmacyOrderSearchBinding, PharmacyOrderSearchViewModel>(),
    View.OnClickListener, SearchListAdapter.OnSearchItemClickListener {
    /**
     * Builds a child container on top of the inherited one, adding searchEntityListModule, so the
     * instance() lookups below resolve against both.
     */
    override val di: DI by DI.lazy(false) {
        extend(super.di, copy = Copy.NonCached)
        import(searchEntityListModule)
    }
    override val viewBinding: ActivityPharmacyOrderSearchBinding by lazy { ActivityPharmacyOrderSearchBinding.inflate(layoutInflater) }
    override val viewModel: PharmacyOrderSearchViewModel by lazy {
        // The view model factory comes from the DI container rather than the default provider.
        ViewModelProvider(this, direct.instance())[PharmacyOrderSearchViewModel::class.java]
    }

    private val listAdapter: SearchListAdapter by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()

    /**
     * Created in configureList; the observers and onLoadingStateChanged use it, so it must be set
     * before any of them fire or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // configureList must run before configureSearchInput, because the search input can push a
        // query right away.
        configureSrl()
        configureList()
        configureSearchInput()

        setClickListenerTo(
            viewBinding.vgPharmacyOrderSearchContainer,
            viewBinding.btnPharmacyOrderSearchClear,
        )

        putAutoHideKeyboardIgnoreView(
            viewBinding.vgPharmacyOrderSearchContainer,
        )
    }

    private fun configureSrl() {
        with(viewBinding.srlPharmacyOrderSearch) {
            setOnRefreshListener { rl: RefreshLayout ->
                // Retry the current query when the previous search request failed
                if (!viewModel.wasLastSearchRequestSuccessful) {
                    // Reassigning an unchanged value still dispatches to LiveData observers, so
                    // this re-runs the search. The text is not trimmed here, unlike the watcher
                    // path.
                    viewModel.searchQueryLiveData.value = viewBinding.etxtPharmacyOrderSearch.text.getNonNull()
                }

                showKeyboard(viewBinding.etxtPharmacyOrderSearch)

                // Finishes the refresh at once, so the header retracts without waiting for the
                // retried search.
                rl.finishRefresh()
            }
            val scaleRange = 1F..1.3F
            setOnMultiListener(object : SimpleMultiListener() {
                override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float,
                                            offset: Int, headerHeight: Int, maxDragHeight: Int) {
                    // Percent can exceed 1 when the header is dragged past its height; clamping
                    // keeps the fraction within the 1..1.3 scale range.
                    viewBinding.imgPharmacyOrderSearch.setScale(scaleRange.atFraction(percent.coerceIn(0f, 1f)))
                }
            })
        }
    }

    private fun configureList() {
        emptyView = EmptyView(this)
        listAdapter.setEmptyView(emptyView)
        viewBinding.rvPharmacyOrderSearch.adapter = listAdapter
        listAdapter.onSearchItemClickListener = this
    }

    private fun configureSearchInput() {
        with(viewBinding.etxtPharmacyOrderSearch) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, pos: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(text: CharSequence?, pos: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Every text change lands here, including setText from the clear button and
                    // from recent items, so those actions search as well.
                    viewModel.searchQueryLiveData.value = s.getNonNull().trim()

                    invalidateClearButton()
                }
            })
            // Text already in the field when this runs is sent once as the query. Empty text sends
            // nothing and leaves the LiveData untouched.
            viewBinding.etxtPharmacyOrderSearch.text.getNonNull().takeIf(String::isNotEmpty)?.let {
                viewModel.searchQueryLiveData.value = it
            }

            // Syncs the clear button with any existing text, since the watcher only reacts to
            // later edits.
            invalidateClearButton()

            propagateTouchEventToTargetView(viewBinding.vgPharmacyOrderSearchContainer) {
                // Passes a copy to lgvPharmacyOrderSearch so its handling cannot change the
                // original event, then recycles the copy. The lambda returns the original event
                // unchanged.
                MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvPharmacyOrderSearch.onTouchEvent(eventCopy) }.recycle()
                this
            }
        }
    }

    private fun invalidateClearButton() {
        val clearButtonIsHidden = viewBinding.etxtPharmacyOrderSearch.text.getNonNull().isEmpty()

        // Animates the clear button's appearance or disappearance within the container.
        viewBinding.vgPharmacyOrderSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnPharmacyOrderSearchClear.isGone = clearButtonIsHidden
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.emptyViewTextAndDrawableLiveData.observe(
            this,
            EmptyViewTextAndDrawableObserverWrapper { emptyData ->
                emptyView.setText(emptyData.first)
                // The pair's first value is the empty-state text and its second is the image.
                emptyView.setImage(emptyData.second)
            },
        )
        viewModel.searchResultListLiveData.observe(
            this,
            SearchResultListObserverWrapper {
                // Replaces the adapter data with the recent searches, medicament names and
                // addresses from a single result.
                listAdapter.setNewDataPharmacyOrders(it.recentSearchList, it.medicamentNameList, it.addressList)
            }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_pharmacy_order_search_container -> {
                viewBinding.etxtPharmacyOrderSearch.requestFocus()
            }

            R.id.btn_pharmacy_order_search_clear -> {
                // Clearing goes through afterTextChanged, which sends an empty query and hides
                // this button.
                viewBinding.etxtPharmacyOrderSearch.setText("")
            }
        }
    }

    override fun onSearchHeaderItemClick(text: String, position: Int) {
        viewBinding.rvPharmacyOrderSearch.run {
            // Scrolls the list so the item at the clicked header's position snaps into place.
            smoothSnapToPosition(position)
        }
    }

    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        // Filling the field fires the text watcher, which runs the recent query as a new search.
        viewBinding.etxtPharmacyOrderSearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        viewModel.clearRecentSearch(recentSearch)
    }

    override fun onSearchPharmacyOrderItemClick(pharmacyOrderSearchModel: PharmacyOrderSearchModel) {
        // Hands the chosen model back to the caller as an OK result before closing.
        setResult(Activity.RESULT_OK, appointmentNavigable.preparePharmacyOrderSearchResult(pharmacyOrderSearchModel = pharmacyOrderSearchModel))
        finish()
    }

    override fun onLoadingStateChanged(state: LoadingState<DefaultLaunchRequest>) {
        super.onLoadingStateChanged(state)

        when (state.request) {
            // Only DefaultLaunchRequest drives the EmptyView spinner. Any ActiveLoadingState turns
            // it on and every other state turns it off.
            DefaultLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        emptyView.setLoading(true)
                    }

                    else -> {
                        emptyView.setLoading(false)
                    }
                }
            }
        }
    }
}
