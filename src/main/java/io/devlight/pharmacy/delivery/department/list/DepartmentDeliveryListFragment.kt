/*
 * Shows a list of delivery departments and sends user actions on them to a shared view model. The
 * view model's live data fills the list adapter and the empty view's text and image. Item clicks
 * come back through the adapter's listener and either start map navigation or open order creation.
 * Loading states are split by request type: list loads drive the empty view spinner and
 * pull-to-refresh, and action requests drive a button spinner on one item. The observers and
 * loading handler use lateinit views created in configureView, so configureView must run before
 * them.
 */
package io.devlight.pharmacy.delivery.department.list

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DepartmentDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.DepartmentDeliveryLaunchRequest
import io.devlight.core.platform.resource.request.DepartmentDeliveryLoadLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.department.DepartmentModel
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.delivery.department.DepartmentDeliveryViewModel
import io.devlight.pharmacy.delivery.department.adapter.DepartmentDeliveryListAdapter
import io.devlight.pharmacy.delivery.department.databinding.FragmentDepartmentDeliveryListBinding
import org.kodein.di.direct
import org.kodein.di.instance

class DepartmentDeliveryListFragment :
    SingleRequestBaseFragment<DepartmentDeliveryLaunchRequest, FragmentDepartmentDeliveryListBinding, DepartmentDeliveryViewModel>(),
    DepartmentDeliveryListAdapter.OnDepartmentDeliveryItemClickListener {

    override val viewBinding: FragmentDepartmentDeliveryListBinding by ViewBindingDelegate(
        this,
        FragmentDepartmentDeliveryListBinding::class,
        FragmentDepartmentDeliveryListBinding::inflate
    )

    // Scoped to the host activity when attached, so the view model is shared with it
    override val viewModel: DepartmentDeliveryViewModel by lazy {
        ViewModelProvider(activity ?: this, direct.instance()).get(DepartmentDeliveryViewModel::class.java)
    }

    /**
     * Resolved lazily from the Kodein container the fragment is bound to, on first use in
     * onItemConfirmClick.
     */
    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()

    /**
     * Built in configureRecycleView; reading it earlier, from an observer or
     * onLoadingStateChanged, throws UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: EmptyView
    private lateinit var listAdapter: DepartmentDeliveryListAdapter

    override fun onMapDepartmentsItemSnapped(department: DepartmentModel) {
        super.onMapDepartmentsItemSnapped(department)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureRecycleView()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.departmentListLiveData.observe(viewLifecycleOwner) { listAdapter.setNewData(it) }
        // The pair carries the text as first and the image as second, and both are applied on
        // every emission.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { result ->
            emptyView.setText(result.first)
            emptyView.setImage(result.second)
        }
    }

    private fun configureRecycleView() {
        emptyView = EmptyView(requireContext()).apply {
            setOnEmptyViewClickListener(object : EmptyView.OnEmptyViewClickListener {
                override fun onEmptyViewClick(v: EmptyView) {
                    // Tapping the empty view retries the load with no argument, unlike
                    // pull-to-refresh below, which passes true.
                    viewModel.loadDepartmentList()
                }
            })
        }
        listAdapter = DepartmentDeliveryListAdapter().apply {
            setEmptyView(this@DepartmentDeliveryListFragment.emptyView)
            onDepartmentDeliveryItemClickListener = this@DepartmentDeliveryListFragment
        }
        viewBinding.rvDepartmentList.adapter = listAdapter

        // The refresh indicator is stopped in onLoadingStateChanged once the load request leaves
        // the active state.
        viewBinding.srlDepartments.setOnRefreshListener { viewModel.loadDepartmentList(true) }
    }

    override fun onItemDirectionClick(lat: Double, lng: Double) {
        // Nothing happens if the fragment is detached, since there is no activity to start
        // navigation from.
        activity?.let { NavigatorUtil.startNavigation(it, lat, lng) }
    }

    override fun onItemConfirmClick(model: DepartmentModel) {
        // The view model decides whether to go on, and only when it calls back is order creation
        // opened with the value it passes.
        viewModel.handleActionConfirmClick(model) {
            pharmacyOrderNavigable.openPharmacyOrderCreate(requireContext(), it)
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DepartmentDeliveryLaunchRequest>) {
        super.onLoadingStateChanged(state)
        val request = state.request
        when {
            // For list loads, the active state shows the empty view spinner, and any other state
            // hides it and ends the pull-to-refresh animation.
            request is DepartmentDeliveryLoadLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> emptyView.setLoading(true)
                    else -> {
                        emptyView.setLoading(false)
                        viewBinding.srlDepartments.finishRefresh()
                    }
                }
            }
            // For item actions, the spinner is toggled on the button of the department the view
            // model is handling; if none is set, nothing changes.
            request is DepartmentDeliveryActionLaunchRequest -> {
                viewModel.currentDepartmentModel
                    ?.let { listAdapter.setButtonLoading(it, state is ActiveLoadingState) }
            }
        }
    }

    /**
     * Empty override, so errors get no handling in this fragment.
     */
    override fun onError(info: RequestError<out DepartmentDeliveryLaunchRequest>) {}
}
