/*
 * Displays a laboratory's affiliate list and forwards item taps. List data arrives from a
 * connective view model resolved through Kodein. It is copied into this fragment's own view model,
 * whose LiveData drives the adapter and the empty-view text and image. Loading states for the
 * affiliate-list request toggle the empty view's spinner. A map tap is posted back to the
 * connective model, while a navigation tap hands the affiliate's coordinates to NavigatorUtil.
 * emptyView is lateinit and assigned in configureLaboratoryList, so that must run before observers
 * or loading callbacks touch it.
 */
package io.devlight.laboratory.affiliate.list.list

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratoryAffiliateListLoadLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.laboratory.affiliate.list.databinding.FragmentLaboratoryAffiliateListBinding
import io.devlight.model.dictionary.AffiliateLaboratoryModel
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratoryAffiliateListFragment : SingleRequestBaseFragment<LaboratoryDetailLaunchRequest, FragmentLaboratoryAffiliateListBinding, LaboratoryAffiliateListViewModel>(), LaboratoryAffiliateListAdapter.OnLaboratoryAffiliateItemClickListener {

    override val viewBinding: FragmentLaboratoryAffiliateListBinding by ViewBindingDelegate(this, FragmentLaboratoryAffiliateListBinding::class, FragmentLaboratoryAffiliateListBinding::inflate)
    /**
     * Built lazily on first access through ViewModelProvider, using a factory pulled from the DI
     * container, and scoped to this fragment.
     */
    override val viewModel: LaboratoryAffiliateListViewModel by lazy { ViewModelProvider(this, direct.directDI.instance()).get(LaboratoryAffiliateListViewModel::class.java) }

    /**
     * This is a separate object from viewModel, resolved by Kodein. It is the source of the list
     * and the receiver of map-tap events.
     */
    private val connectiveViewModel by instance<LaboratoryAffiliateListViewModelInterface<LaboratoryDetailLaunchRequest>>()

    private var isNetworkLostRegistered: Boolean = false

    private val affiliateLaboratoryListAdapter = LaboratoryAffiliateListAdapter(this)

    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureLaboratoryList()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Each emission is mirrored into the local LiveData, so the adapter observes only
        // viewModel. Assigning value is allowed here because observe callbacks run on the main
        // thread.
        connectiveViewModel.affiliateLaboratoryListLiveData.observe(viewLifecycleOwner) {
            viewModel.affiliateLaboratoryListLiveData.value = it
        }

        viewModel.affiliateLaboratoryListLiveData.observe(viewLifecycleOwner, affiliateLaboratoryListAdapter::setNewData)

        // The pair's first element is the empty-view text and its second is the image.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }
    }

    private fun configureLaboratoryList() {
        emptyView = EmptyView(requireContext())

        affiliateLaboratoryListAdapter.setHeaderAndEmpty(true)
        affiliateLaboratoryListAdapter.setEmptyView(emptyView)

        viewBinding.rvLaboratoryAffiliateList.adapter = affiliateLaboratoryListAdapter
        viewBinding.rvLaboratoryAffiliateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true once the list has scrolled away from the top. At
                // the very top it is false, so the elevation view is deactivated.
                viewBinding.vLaboratoryAffiliateElevationFix.isActivated = viewBinding.rvLaboratoryAffiliateList.canScrollVertically(-1)
            }
        })
    }


    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<LaboratoryDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the affiliate-list load request drives the spinner, and states for any other
        // request are ignored.
        if (state.request == LaboratoryAffiliateListLoadLaunchRequest) {
            when (state) {
                is ActiveLoadingState -> emptyView.setLoading()
                is CompleteLoadingState -> {
                    emptyView.setLoading(false)
                }
                else -> emptyView.setLoading(false)
            }
        }
    }

    override fun onError(info: RequestError<out LaboratoryDetailLaunchRequest>) {

    }

    override fun onLaboratoryAffiliateItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel) {
        // This fragment does not show the map itself. The tapped model is posted to the connective
        // model's trigger, and whoever observes that trigger reacts.
        connectiveViewModel.showAffiliateLaboratoryOnMapTriggerLiveData.value = affiliateLaboratoryModel
    }

    override fun onLaboratoryAffiliateNavigationItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel) {
        // activity is null while the fragment is detached, so in that case the navigation call is
        // skipped.
        activity?.let { NavigatorUtil.startNavigation(it, affiliateLaboratoryModel.latitude, affiliateLaboratoryModel.longitude) }
    }
}
