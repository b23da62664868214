/*
 * Shows a list of laboratories that reloads whenever a shared filter changes, and lets the user
 * open a laboratory or start an appointment from one. Filter values come from
 * connectiveViewModel's filterListLiveData. Each emission is handed to the fragment's own view
 * model, whose list and empty-state LiveData feed the adapter and an EmptyView. Pull-to-refresh
 * and network recovery both call refreshLaboratories with the current filter value. Loading-state
 * callbacks for the two request kinds drive the refresh indicator and the EmptyView spinner.
 */
package io.devlight.laboratory.list.list

import android.os.Bundle
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryListLoadLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryListRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.laboratory.databinding.FragmentLaboratoryListBinding
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.LaboratoryNavigable
import org.kodein.di.instance

internal class LaboratoryListFragment :
    SingleRequestBaseFragment<LaboratoryLaunchRequest, FragmentLaboratoryListBinding, LaboratoryListViewModel>(),
    LaboratoryListAdapter.OnLaboratoryItemClickListener {

    /**
     * Set when connectivity drops and cleared when it returns, so the reconnect branch runs once
     * per loss rather than on every "available" report.
     */
    private var isNetworkLostRegistered = false

    /**
     * Created in configureLaboratoryList; any observer or loading callback that touches it before
     * then would throw.
     */
    private lateinit var emptyView: EmptyView

    override val viewBinding: FragmentLaboratoryListBinding by viewBindingInflate()

    override val viewModel: LaboratoryListViewModel by viewModel()

    /**
     * Source of the current filter for every method here that needs the filter or city. Its value
     * may be null before any filter is set, and each reader below handles or passes on that null.
     */
    private val connectiveViewModel by instance<LaboratoryListViewModelInterface<LaboratoryLaunchRequest>>()

    private val laboratoryNavigable by instance<LaboratoryNavigable>()

    private val appointmentNavigable by instance<AppointmentTabNavigable>()

    /**
     * Built with this fragment as the click listener, so item taps arrive at onLaboratoryItemClick
     * and onLaboratoryGetPromoItemClick.
     */
    private val laboratoryListAdapter = LaboratoryListAdapter(this)


    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureLaboratoryList()
    }


    override fun configureObserver() {
        super.configureObserver()

        // Every new filter triggers a load; the view model receives the filter, not a list.
        connectiveViewModel.filterListLiveData.observe(viewLifecycleOwner) { filterModel: LaboratoryFilterModel ->
            viewModel.loadLaboratories(filterModel)
        }

        viewModel.laboratoryListLiveData.observe(viewLifecycleOwner) { laboratoryList ->
            laboratoryListAdapter.setNewData(laboratoryList)
            // Scrolls back to the top after each new list, so a result for a new filter is not
            // shown mid-scroll.
            viewBinding.rvLaboratoryList.smoothScrollToPosition(0)
        }
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (text, drawable) ->
            emptyView.setText(text)
            emptyView.setImage(drawable)
        }
    }

    private fun configureLaboratoryList() {
        emptyView = EmptyView(requireContext())

        viewBinding.srlLaboratoryList.setOnRefreshListener {
            // Passes the filter value as it stands, which can be null if no filter has emitted
            // yet.
            viewModel.refreshLaboratories(connectiveViewModel.filterListLiveData.value)
        }

        laboratoryListAdapter.run {
            setHeaderAndEmpty(true)
            setEmptyView(this@LaboratoryListFragment.emptyView)
        }

        viewBinding.rvLaboratoryList.adapter = laboratoryListAdapter
    }


    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // Example: false, then false again sets the flag only once. A later true clears it and may
        // reload, and a further true does nothing.
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
        } else if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false

            // After reconnecting, reload only if nothing has been shown yet
            if (viewModel.laboratoryListLiveData.value.isNullOrEmpty()) {
                viewModel.refreshLaboratories(connectiveViewModel.filterListLiveData.value)
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<LaboratoryLaunchRequest>) {
        super.onLoadingStateChanged(state)

        val request = state.request
        when (request) {
            // Only refresh requests stop the swipe layout's refresh animation. Both request kinds
            // show the empty-view loader while active and hide it for any other state.
            LaboratoryListRefreshLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> emptyView.setLoading()
                    is CompleteLoadingState -> {
                        viewBinding.srlLaboratoryList.finishRefresh()
                        emptyView.setLoading(false)
                    }
                    else -> {
                        viewBinding.srlLaboratoryList.finishRefresh()
                        emptyView.setLoading(false)
                    }
                }
            }
            LaboratoryListLoadLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> emptyView.setLoading()
                    is CompleteLoadingState -> emptyView.setLoading(false)
                    else -> emptyView.setLoading(false)
                }
            }
            else -> Unit
        }
    }

    override fun onError(info: RequestError<out LaboratoryLaunchRequest>) {
    }


    override fun onLaboratoryItemClick(laboratoryModel: LaboratoryModel) {
        val context = requireActivity()
        // Falls back to an empty CityModel when no filter city exists, so the detail screen always
        // receives a city.
        val city = connectiveViewModel.filterListLiveData.value?.city ?: CityModel()

        laboratoryNavigable.openLaboratoryDetail(context, laboratoryModel, city, null)
    }

    override fun onLaboratoryGetPromoItemClick(laboratoryModel: LaboratoryModel) {
        // Without a city id the method returns before navigation and analytics, so the tap has no
        // effect.
        val cityId = connectiveViewModel.filterListLiveData.value?.city?.id ?: return
        appointmentNavigable.openLaboratoryAppointmentCreate(requireContext(), cityId, laboratoryModel)
        val eventName = AnalyticsHelper.EventName.LABORATORY_LIST_GET_PROMO_CODE
        val analyticEvent = AnalyticEvent(eventName) {
            toValue(AnalyticsHelper.EventProperty.LABORATORY_ID, laboratoryModel.id)
            toValue(AnalyticsHelper.EventProperty.LABORATORY_NAME, laboratoryModel.name)
            toValue(AnalyticsHelper.EventProperty.CITY_ID, cityId)
        }
        // The event is logged only after navigation has been requested, using the city id that
        // gated it.
        analyticsHelper.logEvent(analyticEvent)
    }
}
