/*
 * Shows an address search list. Text typed in the input is trimmed and written to the view model's
 * query LiveData, and results from searchListLiveData go to the adapter while the fragment
 * switches between the list and an empty view. Pull-to-refresh reloads the saved list when the
 * query is empty and repeats the current search otherwise. Loading states for the load and refresh
 * requests show or hide the list, drive the empty view's loading indicator and stop the refresh
 * animation. Tapping "mark on the map" switches the view model into map mode.
 */
package io.devlight.feature.searchaddress

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.hide
import io.devlight.core.platform.extension.hideWithAnimation
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.show
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.showWithAnimation
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SearchAddressListLoadLaunchRequest
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.SearchAddressLaunchRequest
import io.devlight.core.platform.resource.request.SearchAddressListRefreshLaunchRequest
import io.devlight.feature.searchaddress.adapter.SearchAddressAdapter
import io.devlight.feature.searchaddress.adapter.SearchAddressAdapterCallback
import io.devlight.feature.searchaddress.adapter.SearchAddressModel
import io.devlight.feature.searchaddress.databinding.FragmentSearchAddressListBinding

internal class SearchAddressListFragment :
    SingleRequestBaseFragment<SearchAddressLaunchRequest, FragmentSearchAddressListBinding, SearchAddressViewModel>(),
    View.OnClickListener {

    override val viewBinding: FragmentSearchAddressListBinding by viewBindingInflate()

    override val viewModel: SearchAddressViewModel by viewModel()

    /**
     * A normal item becomes the view model's selection. A recent item only has its address copied
     * into the input, and the text watcher then turns it into the new query.
     */
    private val adapterCallback = object : SearchAddressAdapterCallback {
        override fun onItemClick(model: SearchAddressModel) {
            viewModel.selectedSearchAddress = model
        }

        override fun onRecentItemClick(model: SearchAddressModel) {
            viewBinding.etxtSearchAddress.setText(model.address.nonNullString)
        }
    }

    /**
     * Created lazily because requireContext() needs an attached fragment; the first access happens
     * in setupRecyclerView during configureView.
     */
    private val searchAdapter by lazy { SearchAddressAdapter(requireContext(), adapterCallback) }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        setupSrl()
        setupSearchInput()
        setupRecyclerView()

        setClickListenerTo(
            viewBinding.txtMarkOnTheMap, viewBinding.btnSearchAddressClear
        )

        // Passes the search container as the top view to elevate on scroll, with elevation bounded
        // by 0..elevation_8 and the scroll span bounded by 0..offset_32 from the dimension
        // resources.
        viewBinding.nsvSelectDateAddress.elevateTopView(
            *arrayOf(viewBinding.flSearchContainer),
            elevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
            collapseRange = 0f..resources.getDimension(R.dimen.offset_32)
        )
    }

    private fun setupSrl() {

        viewBinding.srlSearch.setOnRefreshListener {
            showKeyboard(viewBinding.etxtSearchAddress)

            // A null or empty query means there is nothing to search, so the saved address list is
            // fetched again instead, with the flag set to true.
            if (viewModel.searchQueryLiveData.value.isNullOrEmpty()) {
                viewModel.getSavedAddressList(true)
            } else {
                viewModel.searchAddress(query = viewModel.searchQueryLiveData.value, isRefresh = true)
            }
        }

        // Header drag grows the search image from its normal size up to 1.3 times.
        val scaleRange = 1.0f..1.3f
        viewBinding.srlSearch.setOnMultiListener(object : SimpleMultiListener() {

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // Percent is clamped to 0..1, so dragging past the header height never pushes the
                // fraction passed to atFraction above 1.
                viewBinding.imgSearch.setScale(scaleRange.atFraction(percent.coerceIn(0f, 1f)))
            }
        })
    }

    private fun setupSearchInput() {
        viewBinding.etxtSearchAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes " Kyiv " and "Kyiv" the same query. The clear button below checks
                // the untrimmed text, so input made only of spaces shows the button while the
                // query stays empty.
                viewModel.searchQueryLiveData.value = s.nonNull.trim().toString()
                invalidateClearButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Text already in the input when the view is set up never reaches afterTextChanged, so it
        // is copied into the query here. Empty text leaves the LiveData as it is.
        viewBinding.etxtSearchAddress.text.nonNull.takeUnless { it.isNullOrEmpty() }?.let {
            viewModel.searchQueryLiveData.value = it
        }

        invalidateClearButton()

        // Forwards touches on the input to the search animation view
        viewBinding.etxtSearchAddress.propagateTouchEventToTargetView(viewBinding.vgSearchContainer) {
            // A copy of the event goes to lgvSearchAddress and is recycled right away, so the
            // original event returned from the lambda is passed on unchanged.
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvSearchAddress.onTouchEvent(eventCopy) }.recycle()
            this
        }
    }

    private fun setupRecyclerView() {
        viewBinding.evList.setImage(R.drawable.img_empty_view_search)
        viewBinding.rvSearch.adapter = searchAdapter
    }

    private fun invalidateClearButton() {
        val isSearchQueryEmpty: Boolean = viewBinding.etxtSearchAddress.text.nonNull.isEmpty()

        // Starts a transition on the container so the clear button's visibility change is
        // animated.
        viewBinding.vgSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnSearchAddressClear.visibility = if (isSearchQueryEmpty) View.GONE else View.VISIBLE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_mark_on_the_map -> {
                viewModel.isInMapModeLiveData.value = true
            }
            R.id.btn_search_address_clear -> {
                // Clearing the text fires the watcher, which sets the query to "" and hides the
                // clear button. No separate reset is needed here.
                viewBinding.etxtSearchAddress.setText(null)
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.emptyViewMessageLiveData.observe(viewLifecycleOwner) {
            viewBinding.evList.setText(it)
        }

        viewModel.searchListLiveData.observe(viewLifecycleOwner) { searchList ->

            if (searchList.isEmpty()) {
                viewBinding.evList.showWithAnimation()
                viewBinding.srlSearch.hideWithAnimation()
            } else {
                viewBinding.srlSearch.showWithAnimation()
                viewBinding.evList.hideWithAnimation()
            }
            searchAdapter.submitList(searchList)
        }
    }

    override fun onError(info: RequestError<out SearchAddressLaunchRequest>) {
    }

    override fun onLoadingStateChanged(state: LoadingState<SearchAddressLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // A plain load hides the list and shows loading in the empty view. It also calls
        // finishRefresh when it ends, so a pull-refresh indicator is never left running. A refresh
        // request only needs its animation stopped once the state is no longer active.
        when (state.request) {
            is SearchAddressListLoadLaunchRequest -> {
                if (state is ActiveLoadingState) {
                    viewBinding.srlSearch.hide()
                    viewBinding.evList.setLoading(true)
                } else {
                    viewBinding.srlSearch.show()
                    viewBinding.evList.setLoading(false)
                    viewBinding.srlSearch.finishRefresh()
                }
            }
            is SearchAddressListRefreshLaunchRequest -> {
                if (state !is ActiveLoadingState) {
                    viewBinding.srlSearch.finishRefresh()
                }
            }
            else -> Unit
        }
    }
}
