/*
 * Shows affiliate laboratories both as clustered markers on a Google map and as a list, and keeps
 * the two in step. configureView attaches the MapView and the list, and configureObserver waits
 * for Play Services to be available before it asks for the map asynchronously. Only in onMapReady
 * does the fragment start observing the shared view model, copying its laboratory list into this
 * fragment's own view model, which feeds both the adapter and the cluster markers. Tapping a
 * marker, tapping a list item or snapping the list moves the camera and scrolls the list to the
 * matching laboratory. The fragment's lifecycle callbacks are forwarded to the MapView, which
 * needs them to run.
 */
package io.devlight.laboratory.affiliate.list.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.addOnItemMaxHeightChangeListener
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.laboratory.affiliate.list.R
import io.devlight.laboratory.affiliate.list.databinding.FragmentLaboratoryAffiliateMapBinding
import io.devlight.laboratory.affiliate.list.extention.latLng
import io.devlight.location.LocationManager
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.animateCameraToLatLng
import io.devlight.location.extensions.googleWatermarkView
import io.devlight.location.extensions.zoomControlsContainer
import io.devlight.model.dictionary.AffiliateLaboratoryModel
import org.kodein.di.instance

class LaboratoryAffiliateMapFragment : SingleRequestBaseFragment<LaboratoryDetailLaunchRequest, FragmentLaboratoryAffiliateMapBinding, LaboratoryAffiliateMapViewModel>(),
    OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<MapClusterItem<AffiliateLaboratoryModel>>,
    ClusterManager.OnClusterItemClickListener<MapClusterItem<AffiliateLaboratoryModel>>,
    LaboratoryAffiliateMapListAdapter.OnLaboratoryAffiliateItemClickListener {

    override val viewBinding: FragmentLaboratoryAffiliateMapBinding by viewBindingInflate()
    override val viewModel: LaboratoryAffiliateMapViewModel by viewModel()
    /**
     * Shared through dependency injection; it supplies the laboratory list and a pending
     * show-on-map laboratory, and is observed only once a map exists.
     */
    private val connectiveViewModel: LaboratoryAffiliateMapViewModelInterface<LaboratoryDetailLaunchRequest> by instance()
    /**
     * Lazy because resources can only be read once the fragment is attached.
     */
    private val zoomContainerBottomOffset: Int by lazy { resources.getDimensionPixelOffset(R.dimen.offset_16) }

    /**
     * Null until onMapReady assigns it, and reset for each new view; the null checks below keep
     * clusterManager from being touched before setupGoogleMap creates it.
     */
    private var map: GoogleMap? = null

    private val affiliateLaboratoryListAdapter: LaboratoryAffiliateMapListAdapter =
        LaboratoryAffiliateMapListAdapter(onLaboratoryAffiliateItemClickListener = this)

    private val locationManager: LocationManager by instance()

    // cluster manager
    private lateinit var clusterManager: io.devlight.location.cluster.ClusterManager<AffiliateLaboratoryModel>

    // map view container
    private var mapView: MapView? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // A MapView from an earlier view of this fragment is released and its map dropped.
        mapView?.onDestroy()
        // Clearing the map lets the Play Services observer request a fresh map for the new
        // MapView.
        map = null
        mapView = viewBinding.mvLaboratoryAffiliateMap
        // Must run before getMapAsync and before the lifecycle calls forwarded further down; the
        // saved bundle is the one filled in onSaveInstanceState.
        mapView?.onCreate(savedInstanceState)

        configureList()
    }

    private fun configureList() {
        val rvLaboratoryAffiliateMap = viewBinding.rvLaboratoryAffiliateMap
        rvLaboratoryAffiliateMap.adapter = affiliateLaboratoryListAdapter
        // The overlay view hands every touch straight to the MapView and stops the list's parent
        // from intercepting, so map gestures are not taken over by scrolling containers; returning
        // true consumes the event.
        viewBinding.vMapTouchDelegate.setOnTouchListener { _, event ->
            rvLaboratoryAffiliateMap.parent.requestDisallowInterceptTouchEvent(true)
            mapView?.dispatchTouchEvent(event)
            true
        }
        // keeps the list as tall as its tallest item
        rvLaboratoryAffiliateMap.addOnItemMaxHeightChangeListener({ it.height }) { maxHeight ->
            rvLaboratoryAffiliateMap.layoutParams.height = maxHeight
            rvLaboratoryAffiliateMap.requestLayout()
            // Padding equal to the list height keeps the map's controls and camera centring out of
            // the bottom maxHeight pixels.
            map?.setPadding(0, 0, 0, maxHeight)
        }
        rvLaboratoryAffiliateMap.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false lets the list handle the event as usual; only interception by
                // the parent is blocked.
                rv.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })
    }

    override fun configureObserver() {
        super.configureObserver()

        locationManager.isGooglePlayServiceAvailableLiveData.observe(viewLifecycleOwner) { isGooglePlayServiceAvailable ->
            viewBinding.vgLaboratoryAffiliateMap.isVisible = isGooglePlayServiceAvailable == true
            viewBinding.vLaboratoryAffiliateMapPlayServices.isVisible = isGooglePlayServiceAvailable != true
            if (isGooglePlayServiceAvailable != true) {
                viewBinding.vLaboratoryAffiliateMapEmpty.isVisible = false
            }
            if (isGooglePlayServiceAvailable == true && map == null) {
                mapView?.getMapAsync(this)
            }
        }
        locationManager.canRequestLocationLiveData.observe(viewLifecycleOwner) {
            invalidateShowMyLocationButton()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map callback is asynchronous and can arrive after the view is gone, when
        // viewLifecycleOwner would throw.
        if (view == null) {
            return
        }
        setupGoogleMap(googleMap)
        connectiveViewModel.affiliateLaboratoryListMapLiveData.observe(viewLifecycleOwner) {
            viewModel.affiliateLaboratoryListLiveData.value = it

        }
        connectiveViewModel.showAffiliateLaboratoryOnMapTriggerLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // The trigger is cleared only if the laboratory was found; otherwise it stays set
                // so the next list update can try again.
                val success = affiliateLaboratoryListAdapter.scrollToLaboratoryItemIfFound(it)
                if (success) {
                    connectiveViewModel.showAffiliateLaboratoryOnMapTriggerLiveData.value = null
                }
            }
        }
        // handle map data
        viewModel.affiliateLaboratoryListLiveData.observe(viewLifecycleOwner) {
            affiliateLaboratoryListAdapter.setNewData(it, shouldPreservePosition = false)
            // Here the trigger is consumed after a single attempt against the new data, whether or
            // not the laboratory was found.
            connectiveViewModel.showAffiliateLaboratoryOnMapTriggerLiveData.value?.let { laboratoryModel ->
                affiliateLaboratoryListAdapter.scrollToLaboratoryItemIfFound(laboratoryModel)
                connectiveViewModel.showAffiliateLaboratoryOnMapTriggerLiveData.value = null
            }
            // An empty list hides the map group and shows the empty view instead.
            viewBinding.vgLaboratoryAffiliateMap.isVisible = it.isNotEmpty()
            viewBinding.vLaboratoryAffiliateMapEmpty.isVisible = it.isEmpty()
            // Recomputed because the map group visibility set here can override what the Play
            // Services observer chose.
            viewBinding.vLaboratoryAffiliateMapPlayServices.isVisible =
                locationManager.isGooglePlayServiceAvailableLiveData.value.isNullOrFalse()
        }

        // handle clusters
        viewModel.mapAffiliateLaboratoryClusterItemListDistinctLiveData.observe(viewLifecycleOwner) { clusteItemList ->
            if (map != null) {
                // The markers are fully replaced: old items are cleared, the new list is added,
                // and cluster() recomputes the groups.
                clusterManager.clearItems()
                clusterManager.addItems(clusteItemList)
                clusterManager.cluster()
            }
        }
    }

    private fun setupGoogleMap(googleMap: GoogleMap) {
        map = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.isBuildingsEnabled = true

        // A new cluster manager is made for each map; the map's camera-idle, marker-click and
        // info-window listeners point to it, so taps reach onClusterClick and onClusterItemClick
        // through it.
        clusterManager = io.devlight.location.cluster.ClusterManager(requireContext(), googleMap)

        // Set up cluster listeners
        clusterManager.setOnClusterClickListener(this)
        clusterManager.setOnClusterItemClickListener(this)

        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        map?.setOnInfoWindowClickListener(clusterManager)

        // Needed here because map was still null when the permission observer may have fired
        // earlier.
        invalidateShowMyLocationButton()
        configureGoogleLogoPosition()
        configureZoomContainerPosition()
    }

    private fun configureGoogleLogoPosition() {
        val googleWatermarkView = mapView?.googleWatermarkView
        if (googleWatermarkView != null) {
            // Assumes the watermark sits in a RelativeLayout; any other parent would fail this
            // cast.
            val layoutParams = googleWatermarkView.layoutParams as RelativeLayout.LayoutParams
            // Passing 0 removes each bottom or right anchoring rule so that only top-start
            // placement is left.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            googleWatermarkView.layoutParams = layoutParams
            googleWatermarkView.requestLayout()
        }
    }

    private fun configureZoomContainerPosition() {
        val zoomControlsContainer: ViewGroup? = mapView?.zoomControlsContainer
        if (zoomControlsContainer != null) {
            val layoutParams = zoomControlsContainer.layoutParams as RelativeLayout.LayoutParams
            // Lifts the zoom buttons by the offset_16 dimension from the bottom.
            layoutParams.bottomMargin = zoomContainerBottomOffset
            zoomControlsContainer.layoutParams = layoutParams
        }
    }

    /**
     * Forwards to the location extension with the map view; by default zoomAtLeast is 17f and the
     * move is animated.
     */
    private fun animateCameraToLatLng(latLng: LatLng, zoomAtLeast: Float = 17f, animate: Boolean = true) {
        map.animateCameraToLatLng(latLng, mapView, zoomAtLeast, animate)
    }

    /**
     * Returning false leaves cluster taps to the cluster manager's default handling.
     */
    override fun onClusterClick(cluster: Cluster<MapClusterItem<AffiliateLaboratoryModel>>?): Boolean =
        false

    override fun onClusterItemClick(item: MapClusterItem<AffiliateLaboratoryModel>?): Boolean {
        item?.data?.let {
            animateCameraToLatLng(it.latLng)
            affiliateLaboratoryListAdapter.scrollToLaboratoryItemIfFound(it)
        }
        // Returns true even when item or data is null, so the marker's default tap handling never
        // runs.
        return true
    }

    /**
     * Request errors are ignored on this screen.
     */
    override fun onError(info: RequestError<LaboratoryDetailLaunchRequest>) {}

    @SuppressLint("MissingPermission")
    private fun invalidateShowMyLocationButton() {
        // A null permission value is treated as not granted.
        val isLocationPermissionGranted = locationManager.canRequestLocationLiveData.value.isTrue()
        map?.let {
            try {
                it.isMyLocationEnabled = isLocationPermissionGranted
                it.uiSettings.isMyLocationButtonEnabled = isLocationPermissionGranted
            } catch (securityException: SecurityException) {
                securityException.printStackTrace()
            }
        }
    }

    // laboratory list actions
    override fun onLaboratoryAffiliateItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel) {
        // Moves the camera to the tapped laboratory and scrolls the list to bring it into view.
        animateCameraToLatLng(affiliateLaboratoryModel.latLng)
        affiliateLaboratoryListAdapter.scrollToLaboratoryItemIfFound(affiliateLaboratoryModel)
    }

    override fun onLaboratoryAffiliateItemSnapped(
        affiliateLaboratoryModel: AffiliateLaboratoryModel,
        position: Int
    ) {
        // Snapping only moves the camera, since the list is already showing that item.
        animateCameraToLatLng(affiliateLaboratoryModel.latLng)
    }

    override fun onLaboratoryAffiliateNavigationItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel) {
        // When the fragment is detached, activity is null and no navigation starts.
        activity?.apply {
            NavigatorUtil.startNavigation(
                this,
                affiliateLaboratoryModel.latitude,
                affiliateLaboratoryModel.longitude
            )
        }
    }

    // map view lifecycle
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Pause and stop reach the MapView before super, mirroring start and resume, which run
        // after super.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the current MapView; configureView does the same for one left over from an
        // earlier view.
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView writes its state into the same bundle that configureView later passes back
        // to onCreate.
        mapView?.onSaveInstanceState(outState)
    }
}
