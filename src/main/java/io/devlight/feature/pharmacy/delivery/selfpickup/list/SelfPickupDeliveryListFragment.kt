/*
 * Shows pharmacies for self-pickup as a list in a bottom sheet over a map strip, with the view
 * model shared with the host activity. configureView prepares the MapView, sizes and the adapter,
 * and configureObserver asks for the map only once Play Services report available while no map is
 * held. It then feeds list data, empty-view content and the user's location into the adapter and
 * the map. onMapReady stores the map, styles it and reports readiness back to the view model. Item
 * clicks either return the chosen pharmacy to the calling activity or go through the view model to
 * open order creation, and lifecycle callbacks are forwarded to the MapView, which needs them to
 * render.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.list

import android.app.Activity
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SelfPickupDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLoadLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.feature.pharmacy.delivery.selfpickup.R
import io.devlight.feature.pharmacy.delivery.selfpickup.SelfPickupDeliveryViewModel
import io.devlight.feature.pharmacy.delivery.selfpickup.adapter.SelfPickupDeliveryListAdapter
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.FragmentSelfPickupDeliveryListBinding
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.extensions.getDrawableAsBitmapDescriptor
import io.devlight.location.extensions.googleWatermarkView
import io.devlight.location.extensions.zoomControlsContainer
import io.devlight.model.pharmacy.PharmacyModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class SelfPickupDeliveryListFragment :
    SingleRequestBaseFragment<SelfPickupDeliveryLaunchRequest, FragmentSelfPickupDeliveryListBinding, SelfPickupDeliveryViewModel>(),
    SelfPickupDeliveryListAdapter.OnSelfPickupDeliveryItemClickListener, OnMapReadyCallback {

    override val viewBinding: FragmentSelfPickupDeliveryListBinding by ViewBindingDelegate(
        this,
        FragmentSelfPickupDeliveryListBinding::class,
        FragmentSelfPickupDeliveryListBinding::inflate
    )

    /**
     * Scoped to the activity when attached, so other fragments of the same activity get this same
     * instance; the factory comes from Kodein via direct.instance().
     */
    override val viewModel: SelfPickupDeliveryViewModel by lazy {
        ViewModelProvider(activity ?: this, direct.instance()).get(
            SelfPickupDeliveryViewModel::class.java
        )
    }

    /**
     * Map, marker and MapView are nullable because they belong to one view instance and are
     * rebuilt each time the view is configured.
     */
    private var mapView: MapView? = null
    private var map: GoogleMap? = null
    private var userLocationMarker: Marker? = null
    private lateinit var emptyView: EmptyView
    private lateinit var listAdapter: SelfPickupDeliveryListAdapter

    /**
     * Lazy because resources are only reachable once the fragment is attached.
     */
    private val zoomContainerBottomOffset: Int by lazy { resources.getDimensionPixelOffset(R.dimen.offset_16) }

    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()
    private val deliveryNavigable: DeliveryNavigable by instance()
    private val locationManager: LocationManager by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        mapView = viewBinding.mvPharmacyMapInList
        // Cleared so a recreated view asks for a fresh map and builds a new marker instead of
        // reusing ones bound to the old MapView.
        map = null
        userLocationMarker = null
        viewBinding.mapWrap.layoutParams.apply {
            // The map gets a quarter of the screen height, e.g. 2000 px gives 500 px.
            height = (resources.displayMetrics.heightPixels * 0.25).toInt()
        }
        // MapView needs onCreate before its other lifecycle calls and before getMapAsync in
        // configureObserver.
        mapView?.onCreate(savedInstanceState)
        configureRecycleView()

        BottomSheetBehavior.from(viewBinding.rvPharmacyList).apply {
            // Peeking at 75% of the height, e.g. 1500 of 2000 px, makes the sheet meet the 500 px
            // map strip exactly.
            peekHeight = (resources.displayMetrics.heightPixels * 0.75).toInt()
        }
        viewBinding.btnMyLocationRoute.setOnClickListener {
            viewModel.toggleShowMode()
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        locationManager.isGooglePlayServiceAvailableLiveData.observe(viewLifecycleOwner, {
            // The map == null check stops getMapAsync from being requested again when the LiveData
            // emits true more than once.
            if (it && map == null) {
                mapView?.getMapAsync(this)
            }
        })
        viewModel.pharmacyListLiveData.observe(viewLifecycleOwner, {
            listAdapter.setNewData(it)
        })
        // first holds the text and second the image for the empty view.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner, {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        })
        // Each emitted location moves or creates the marker and then animates the camera there;
        // both do nothing until onMapReady has set map.
        viewModel.showMyLocationLiveData.observe(viewLifecycleOwner, {
            invalidateMyLocationMarker(it)
            zoomToLocation(it, Constant.Location.MY_LOCATION_ZOOM)
        })
    }

    private fun configureRecycleView() {
        val mContext = requireContext()

        emptyView = EmptyView(mContext)
        // Tapping the empty view retries loading the list.
        emptyView.setOnEmptyViewClickListener {
            viewModel.loadPharmacyList()
        }

        listAdapter = SelfPickupDeliveryListAdapter(mContext)
            .apply {
                setEmptyView(this@SelfPickupDeliveryListFragment.emptyView)
                onSelfPickupDeliveryItemClickListener = this@SelfPickupDeliveryListFragment
            }

        viewBinding.rvPharmacyList.adapter = listAdapter
    }

    /**
     * Opens external navigation to the pharmacy coordinates; skipped when the fragment is
     * detached.
     */
    override fun onItemDirectionClick(lat: Double, lng: Double) {
        activity?.let {
            NavigatorUtil.startNavigation(it, lat, lng)
        }
    }

    override fun onItemConfirmClick(pharmacyModel: PharmacyModel) {
        // In courier mode the pharmacy is returned to the calling activity as an OK result built
        // by deliveryNavigable, and the activity finishes.
        if (viewModel.isCourier) {
            requireActivity().apply {
                setResult(
                    Activity.RESULT_OK, deliveryNavigable.prepareCourierSelectPharmacy(
                        pharmacyModel = pharmacyModel
                    )
                )
                finish()
            }
        } else {
            // Otherwise the view model handles the confirm; when it calls the block back, its
            // value opens order creation and the selection is logged to analytics.
            viewModel.handleActionConfirmClick(pharmacyModel) {
                pharmacyOrderNavigable.openPharmacyOrderCreate(requireContext(), it)
                analyticsHelper.logEvent(
                    AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_LIST_PHARMACY_SELECT)
                )
            }
        }
    }

    /**
     * Has no effect if the map is not ready yet; the callback does nothing on finish or cancel.
     */
    private fun zoomToLocation(location: LatLng, zoom: Float, reClusterItem: Boolean = false) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                location,
                zoom
            ), object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                }

                override fun onCancel() {
                }
            })
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // The map can arrive after the view is gone, so the result is dropped rather than styled
        // and stored.
        if (view == null) return
        map = googleMap
        map?.apply {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.apply {
                isCompassEnabled = false
                isZoomControlsEnabled = false
            }
            setBuildingsEnabled(true)
            // Map taps toggle the same show mode as the my-location button.
            setOnMapClickListener {
                viewModel.toggleShowMode()
            }
        }
        configureGoogleLogoPosition()
        configureZoomContainerPosition()
        // Tells the view model whether a map was actually delivered, since googleMap may be null.
        viewModel.isMapReadyLiveData.value = (map != null)
    }

    private fun configureZoomContainerPosition() {
        // Assumes the zoom controls sit in a RelativeLayout; sets only the bottom margin and
        // reassigns the params to apply it.
        mapView?.zoomControlsContainer?.apply {
            val lp = layoutParams as RelativeLayout.LayoutParams
            lp.bottomMargin = zoomContainerBottomOffset
            layoutParams = lp
        }
    }

    // Moves the Google logo to the top start corner of the map
    private fun configureGoogleLogoPosition() {
        mapView?.googleWatermarkView?.apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                // Passing 0 removes the earlier anchors so the logo can be pinned to the top and
                // start edges instead.
                addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                layoutParams = this
                requestLayout()
            }
        }
    }

    /**
     * Adds the pin once per map and afterwards only moves it, so repeated location updates never
     * stack markers.
     */
    private fun invalidateMyLocationMarker(location: LatLng) {
        map?.apply {
            if (userLocationMarker == null) {
                userLocationMarker = addMarker(
                    MarkerOptions()
                        .position(location)
                        .icon(
                            getDrawableAsBitmapDescriptor(
                                requireContext(),
                                R.drawable.ic_marker_pin_owner
                            )
                        )
                )
            } else {
                userLocationMarker?.position = location
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<SelfPickupDeliveryLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            is SelfPickupDeliveryLoadLaunchRequest -> {
                // The list load request drives the empty view's spinner: on while active, off for
                // any other state.
                if (state is ActiveLoadingState) {
                    emptyView.setLoading(true)
                } else {
                    emptyView.setLoading(false)
                }
            }
            is SelfPickupDeliveryActionLaunchRequest -> {
                // For a confirm action only the button of the pharmacy being acted on shows
                // loading; nothing happens when no current pharmacy is set.
                val currentPharmacyModel = viewModel.currentPharmacyModel
                currentPharmacyModel?.let {
                    listAdapter.setButtonLoading(
                        currentPharmacyModel,
                        (state is ActiveLoadingState)
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onError(info: RequestError<SelfPickupDeliveryLaunchRequest>) {
    }

    override fun onStart() {
        mapView?.onStart()
        super.onStart()
    }

    override fun onResume() {
        mapView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The MapView is destroyed and dropped with the view, so the call in onDestroy does
        // nothing unless the view was never torn down.
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The map's state is written into the same bundle after the fragment's own state.
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }
}
