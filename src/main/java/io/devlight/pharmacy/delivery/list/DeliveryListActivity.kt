/*
 * Shows a list of delivery methods for a medicament and lets the user either open a deeper list of
 * sub-types or go to a pickup or department screen. The view model supplies the current list, the
 * selected parent model and the empty-view content through LiveData, and the activity draws them.
 * Taps, pull-to-refresh and the empty-view retry all go back to loadData. The loading state drives
 * the empty-view spinner, a spinner on the selected row and the end of a refresh. Back presses are
 * checked by the view model first.
 */
package io.devlight.pharmacy.delivery.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DeliveryListLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.feature.pharmacy.delivery.list.R
import io.devlight.feature.pharmacy.delivery.list.databinding.ActivityDeliveryTypeBinding
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.navigation.DeliveryNavigable
import io.devlight.pharmacy.delivery.list.adapter.DeliveryListAdapter
import org.kodein.di.instance

class DeliveryListActivity : BaseActivity<DeliveryListLaunchRequest, ActivityDeliveryTypeBinding, DeliveryListViewModel>(),
        DeliveryListAdapter.OnDeliveryItemClickListener, View.OnClickListener {

    override val viewBinding: ActivityDeliveryTypeBinding by viewBindingInflate()

    override val viewModel: DeliveryListViewModel by viewModel()

    private val listAdapter: DeliveryListAdapter = DeliveryListAdapter()
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private lateinit var emptyView: EmptyView

    private val deliveryNavigable: DeliveryNavigable by instance()

    // Kept in the saved instance state so the open event is logged only once per screen
    private var isFirstTime: Boolean by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_OPEN))
        }

        configureRecycleView()

        configureSrl()

        setClickListenerTo(viewBinding.ivBackBtn)

        // The returned listener is kept so onDestroy can detach it; the two ranges limit the app
        // bar's elevation and the scroll offset over which it changes.
        scrollListener = viewBinding.rvDeliveryType.elevateTopView(
                viewBinding.llAppBar,
                elevationRange = 0F..resources.getDimension(R.dimen.elevation_8),
                collapseRange = 0F..resources.getDimension(R.dimen.offset_32)
        )
    }

    private fun configureRecycleView() {
        // The retry tap calls loadData with its default arguments, so it reloads the current level
        // rather than a refresh.
        emptyView = EmptyView(this).apply {
            setOnEmptyViewClickListener { viewModel.loadData() }
        }

        listAdapter.apply {
            setEmptyView(this@DeliveryListActivity.emptyView)
            onDeliveryItemClickListener = this@DeliveryListActivity
        }

        viewBinding.rvDeliveryType.adapter = listAdapter
    }

    private fun configureSrl() {
        // The refresh indicator is stopped in onLoadingStateChanged once the state is no longer
        // active.
        viewBinding.srlDeliveryType.setOnRefreshListener { viewModel.loadData(isRefresh = true) }
    }

    private fun logCourierOrPostOfficeDeliveryAnalyticEvent() {
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_POST_OR_COURIER))
    }

    override fun configureObserver() {
        super.configureObserver()

        // The pair holds the text first and the image second.
        viewModel.emptyViewTextAndDrawableLiveData.observe(this, { pair ->
            emptyView.setText(pair.first)
            emptyView.setImage(pair.second)
        })

        viewModel.currentDeliveryModelListLiveData.observe(this, { list ->
            listAdapter.setNewData(list)
        })

        // This animates the title change inside the app bar when the selected model changes.
        viewModel.currentDeliveryModelLiveData.observe(this, { model ->
            TransitionManager.beginDelayedTransition(viewBinding.llAppBar)

            // A null model, or a type other than these two, falls back to the generic title; in
            // the DEPARTMENT branch the model is smart-cast to non-null, so its name fills the
            // format string.
            viewBinding.tvTitle.text = when (model?.deliveryInfo?.deliveryType) {
                DeliveryType.DEPARTMENT -> getString(R.string.format_delivery_choose_method_by, model.deliveryInfo.name)
                DeliveryType.COURIER -> getString(R.string.delivery_choose_courier_method)

                else -> getString(R.string.delivery_choose_method)
            }
        })
    }

    /**
     * Only the back button is handled, and it goes through onBackPressed so the view model can
     * veto closing.
     */
    override fun onClick(v: View?) = when (v?.id) {
        R.id.iv_back_btn -> onBackPressed()

        else -> {
        }
    }

    override fun onDeliveryItemClick(deliveryModel: DeliveryModel) {
        // This is read once, before branching, so every case below uses the same answer for the
        // tapped type.
        val shouldLoadSubDeliveryTypes = viewModel.shouldLoadSubDeliveryTypes(deliveryModel.deliveryInfo.deliveryType)

        when (deliveryModel.deliveryInfo.deliveryType) {
            DeliveryType.SELF_DELIVERY -> {
                deliveryNavigable.openDeliverySelfPickup(this, viewModel.medicamentCardId, viewModel.cityId)

                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_SELF))
            }
            // The courier event is logged in both branches; the post-or-courier event only when
            // there are no sub-types to load.
            DeliveryType.COURIER -> {
                if (shouldLoadSubDeliveryTypes) {
                    viewModel.loadData(deliveryModel = deliveryModel)
                } else {
                    logCourierOrPostOfficeDeliveryAnalyticEvent()
                }

                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_COURIER))
            }
            DeliveryType.DEPARTMENT -> {
                // There are three outcomes: under a courier parent with no sub-types only an event
                // is logged and nothing opens; with sub-types the next level loads; otherwise the
                // department screen opens.
                if (viewModel.currentDeliveryType == DeliveryType.COURIER && !shouldLoadSubDeliveryTypes) {
                    logCourierOrPostOfficeDeliveryAnalyticEvent()
                } else if (shouldLoadSubDeliveryTypes) {
                    viewModel.loadData(deliveryModel = deliveryModel)
                } else {
                    deliveryNavigable.openDeliveryDepartment(this, deliveryModel, viewModel.medicamentCardId, viewModel.cityId)
                    logCourierOrPostOfficeDeliveryAnalyticEvent()
                }
            }

            else -> {
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DeliveryListLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // With no selected model, for example at the top level, no row spinner is toggled.
        viewModel.currentDeliveryModelLiveData.value?.let {
            listAdapter.showSpinner(it.deliveryInfo.id, (state is ActiveLoadingState))
        }

        // Any state that is not active clears the empty-view spinner and ends pull-to-refresh, so
        // errors stop the refresh as well.
        if (state is ActiveLoadingState) {
            emptyView.setLoading(true)
        } else {
            emptyView.setLoading(false)
            viewBinding.srlDeliveryType.finishRefresh()
        }
    }

    override fun onBackPressed() {
        // A false result keeps the activity open.
        if (viewModel.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // This needs configureView to have run, since scrollListener is lateinit and is only
        // assigned there.
        viewBinding.rvDeliveryType.removeOnScrollListener(scrollListener)

        super.onDestroy()
    }
}
