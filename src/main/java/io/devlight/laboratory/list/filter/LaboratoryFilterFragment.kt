/*
 * Shows a selectable list of laboratories and keeps the chosen filter in a view model shared with
 * the host activity. Adapter selection changes go straight to the view model through
 * onSelectedLaboratoriesChange, and the city, list and reset-state LiveData drive the UI back. A
 * city change after the first one clears the selection, and every city emission reloads the
 * default laboratories. A reload also happens when connectivity returns after a recorded loss, and
 * a list-load request shows a spinner on the result button.
 */
package io.devlight.laboratory.list.filter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryListLoadLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.FragmentLaboratoryFilterBinding
import io.devlight.laboratory.list.LaboratoryViewModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.navigation.SearchCityNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratoryFilterFragment
    : SingleRequestBaseFragment<LaboratoryLaunchRequest, FragmentLaboratoryFilterBinding, LaboratoryViewModel>()
    , View.OnClickListener
    , LaboratoryFilterListAdapter.OnSelectedLaboratoriesChangeListener {
    // region Injections
    override val viewModel: LaboratoryViewModel by lazy {
        // Scoped to the activity when attached, so other screens of that activity see the same
        // filter state; it falls back to the fragment itself only when activity is null.
        ViewModelProvider(activity ?: this, direct.instance<ViewModelProvider.Factory>()).get(LaboratoryViewModel::class.java)
    }

    private val searchNavigable: SearchCityNavigable by instance()
    // endregion

    // region Design
    override val viewBinding: FragmentLaboratoryFilterBinding by viewBindingInflate()
    // Assigned in configureList; reading it before that throws.
    private lateinit var emptyView: EmptyView
    // endregion

    // region Variables
    private var isNetworkLostRegistered = false
    // endregion

    // region Adapters
    private val laboratoryFilterListAdapter = LaboratoryFilterListAdapter(this)
    // endregion

    // region Fragment Life Cycle
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // A single listener serves all three views, and onClick tells them apart by view id.
        this.setClickListenerTo(viewBinding.sbLaboratoryFilterCity, viewBinding.lbLaboratoryFilterResult,
                viewBinding.lbLaboratoryFilterReset)
        this.configureList()
    }
    // endregion

    // region BaseFragment Override Methods
    override fun configureObserver() {
        super.configureObserver()
        // Each emission replaces the adapter's whole data set.
        viewModel.defaultLaboratoryListLiveData.observe(viewLifecycleOwner, Observer {
            this.laboratoryFilterListAdapter.setNewData(it)
        })

        // The first city emission keeps the selection restored in configureList
        var isSelectLaboratoriesFirstTime = true
        viewModel.cityDistinctLiveData.observe(viewLifecycleOwner, Observer {
            this.viewBinding.sbLaboratoryFilterCity.setTextPrimary(it?.name ?: getString(R.string.app_city))
            // On later emissions the old selection is cleared before the reload for the new city
            // starts.
            if (!isSelectLaboratoriesFirstTime)
                this.laboratoryFilterListAdapter.setSelectedLaboratoryList(emptyList())
            isSelectLaboratoriesFirstTime = false
            // Runs on every emission, the first included, so the list is loaded for whichever city
            // is current.
            this.viewModel.loadDefaultLaboratories()
        })

        viewModel.hasFiltersLiveData.observe(viewLifecycleOwner, Observer {
            viewBinding.lbLaboratoryFilterReset.isEnabled = it.isTrue()
        })
    }

    override fun onLoadingStateChanged(state: LoadingState<LaboratoryLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only the laboratory list load toggles the result button's spinner; other requests are
        // left to the base class.
        if (state.request == LaboratoryListLoadLaunchRequest) {
            if (state is ActiveLoadingState)
                viewBinding.lbLaboratoryFilterResult.setLoading(true)
            else
                viewBinding.lbLaboratoryFilterResult.setLoading(false)
        }
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        // Trace: false sets the flag without reloading, a repeated false is ignored, and the next
        // true clears the flag and reloads; a true with no loss recorded does nothing.
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
            return
        }
        if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false
            this.viewModel.loadDefaultLaboratories()
        }
    }
    // endregion

    // region LaboratoryFilterListAdapter.OnSelectedLaboratoriesChangeListener Override Methods
    override fun onSelectedLaboratoriesChange(list: List<LaboratoryModel>) {
        // The selection is passed on unchanged, so the view model always holds the adapter's
        // current choice.
        this.viewModel.setFilteredLaboratories(list)
    }
    // endregion

    // region OnClickListener Override Methods
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sb_laboratory_filter_city -> {
                activity?.let {
                    // Skipped when the fragment is detached, since opening the search needs an
                    // activity.
                    this.searchNavigable.openSearchRegion(it, true, cityType = CityType.LABORATORY)
                }
            }
            R.id.lb_laboratory_filter_result -> {
                // Closing is enough to apply the result, because the selection is already stored
                // in the view model.
                this.activity?.onBackPressed()
            }
            R.id.lb_laboratory_filter_reset -> {
                // The adapter selection is cleared first, then the view model's filter values are
                // reset.
                this.laboratoryFilterListAdapter.setSelectedLaboratoryList(emptyList(), true)
                this.viewModel.resetFilterValues()
            }
        }
    }
    // endregion

    // region Configuration Methods
    private fun configureList() {
        this.emptyView = EmptyView(requireContext())
        this.emptyView.setText(R.string.laboratory_empty_text)
        this.laboratoryFilterListAdapter.setEmptyView(this.emptyView)
        this.viewBinding.rvLaboratoryFilter.adapter = this.laboratoryFilterListAdapter

        // Read once without observing; if no filter is stored, the value is null and nothing is
        // preselected.
        val savedFilterValues = this.viewModel.laboratoryFilterLiveData.value
        savedFilterValues?.laboratoryList?.let {
            this.laboratoryFilterListAdapter.setSelectedLaboratoryList(it)
        }
    }
    // endregion
}
