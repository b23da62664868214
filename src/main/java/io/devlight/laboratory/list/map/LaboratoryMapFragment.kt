/*
 * Shows affiliate laboratories as clustered markers on a Google map, with a horizontally snapping
 * card list laid over its bottom edge, and keeps the map and the list in sync. The map is
 * requested asynchronously once Play Services are reported available. Only in onMapReady does the
 * fragment start observing the shared filter, which triggers loading, and the list and
 * cluster-item streams. Marker taps and card taps or snaps move the camera, and marker and card
 * taps also scroll the list. The tallest card's height sets the map's bottom padding and the touch
 * overlay's margin. The fragment forwards its own lifecycle callbacks to the MapView by hand.
 */
package io.devlight.laboratory.list.map

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.addOnItemMaxHeightChangeListener
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryMapRefreshLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.FragmentLaboratoryMapBinding
import io.devlight.laboratory.list.extension.latLng
import io.devlight.location.LocationManager
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.animateCameraToLatLng
import io.devlight.location.extensions.googleWatermarkView
import io.devlight.location.extensions.zoomControlsContainer
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel
import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratoryMapFragment :
    SingleRequestBaseFragment<
            LaboratoryLaunchRequest,
            FragmentLaboratoryMapBinding,
            LaboratoryMapViewModel>(),
    OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<MapClusterItem<LaboratoryAffiliateLaboratoryModel>>,
    ClusterManager.OnClusterItemClickListener<MapClusterItem<LaboratoryAffiliateLaboratoryModel>>,
    AffiliateLaboratoryMapListAdapter.OnMapAffiliateLaboratoryItemClickListener {

    override val viewBinding: FragmentLaboratoryMapBinding by viewBindingInflate()

    /**
     * Scoped to the hosting activity when one is attached, so other fragments of that activity get
     * the same instance; it falls back to this fragment otherwise.
     */
    override val viewModel: LaboratoryMapViewModel by lazy {
        ViewModelProvider(activity ?: this, direct.instance<ViewModelProvider.Factory>())
            .get(LaboratoryMapViewModel::class.java)
    }

    /**
     * Supplies filterMapLiveData, which this fragment only reads: it drives loading and refreshes
     * and gives the city id for appointment navigation.
     */
    private val connectiveViewModel: LaboratoryMapViewModelInterface<LaboratoryLaunchRequest>
            by instance()

    /**
     * Null until onMapReady and reset in onDestroyView, so every map call uses a safe call or a
     * null check.
     */
    private var map: GoogleMap? = null

    private var mapView: MapView? = null

    /**
     * Assigned only in setupGoogleMap; the cluster-item observer checks map != null first, because
     * map is set in that same call just before this field.
     */
    private lateinit var clusterManager: io.devlight.location.cluster.ClusterManager<LaboratoryAffiliateLaboratoryModel>

    private val zoomContainerBottomOffset: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.offset_16)
    }

    private val affiliateLaboratoryListAdapter = AffiliateLaboratoryMapListAdapter(this)

    private val locationManager: LocationManager by instance()

    private val appointmentNavigable: AppointmentTabNavigable by instance()

    /**
     * Records that a network loss was seen, so a refresh happens only on a transition from lost
     * back to available, not on every available signal.
     */
    private var isNetworkLostRegistered: Boolean = false

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        mapView = viewBinding.mvLaboratoryMap
        // MapView needs onCreate with the saved state before any of the other lifecycle calls
        // forwarded further down.
        mapView?.onCreate(savedInstanceState)

        configureLaboratoryList()

        // Retries with the current filter value, which may still be null if no filter has been
        // emitted yet.
        viewBinding.vLaboratoryMapLaboratoryEmpty.setOnEmptyViewClickListener(
            onEmptyClick = {
                val baseLaboratoryFilterModel =
                    connectiveViewModel.filterMapLiveData.value

                viewModel.refreshAffiliateLaboratories(
                    baseLaboratoryFilterModel
                )
            }
        )
    }

    private fun configureLaboratoryList() {
        val recyclerView = viewBinding.rvLaboratoryMap
        recyclerView.adapter = affiliateLaboratoryListAdapter

        // Forward touches on the overlay to the map underneath
        viewBinding.vMapTouchDelegate.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            mapView?.dispatchTouchEvent(motionEvent)
            // Returning true claims the gesture, so the overlay keeps receiving the move and up
            // events and forwards each of them to the map.
            return@setOnTouchListener true
        }

        // Each item's height is taken from its first child, and the largest reported value is
        // applied. For example, a 200px card with 16px bottom padding gives a 216px offset. The
        // map's padding then keeps markers, centering and controls above the cards, and the
        // overlay ends 216px above the bottom so the list keeps its own touches.
        recyclerView.addOnItemMaxHeightChangeListener(
            transformHeight = { (it as ViewGroup)[0].height },
            onItemMaxHeightChanged = {
                val recyclerViewBottomOffset =
                    it + recyclerView.paddingBottom

                map?.setPadding(
                    0,
                    0,
                    0,
                    recyclerViewBottomOffset
                )

                val layoutParams =
                    viewBinding.vMapTouchDelegate.layoutParams as FrameLayout.LayoutParams
                layoutParams.bottomMargin = recyclerViewBottomOffset
                viewBinding.vMapTouchDelegate.layoutParams = layoutParams
            }
        )
    }

    override fun configureObserver() {
        super.configureObserver()

        // When Play Services are missing, the map group and empty view are hidden in favour of the
        // Play Services view. The map is requested only while map is null, so repeated true
        // emissions do not start a second request.
        locationManager.isGooglePlayServiceAvailableLiveData.observe(viewLifecycleOwner) {
            viewBinding.vgLaboratoryMap.isVisible = it
            viewBinding.vLaboratoryMapPlayServices.isVisible = it.not()

            if (it.not()) {
                viewBinding.vLaboratoryMapLaboratoryEmpty.isVisible = false
            }

            if (it && map == null) {
                mapView?.getMapAsync(this)
            }
        }

        locationManager.canRequestLocationLiveData.observe(viewLifecycleOwner) {
            invalidateShowMyLocationButton()
        }

        viewModel.mapEmptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) {
            viewBinding.vLaboratoryMapLaboratoryEmpty.setText(it.first)
            viewBinding.vLaboratoryMapLaboratoryEmpty.setImage(it.second)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The callback can arrive after the view is destroyed, and viewLifecycleOwner would throw
        // without a view.
        if (view == null) {
            return
        }

        setupGoogleMap(googleMap)

        // Registered only once the map exists, so no laboratories load before there is a map to
        // show them; each filter emission starts a new load.
        connectiveViewModel.filterMapLiveData.observe(viewLifecycleOwner) {
            viewModel.loadAffiliateLaboratories(it)
        }

        viewModel.affiliateLaboratoryListLiveData.observe(viewLifecycleOwner) { laboratories ->
            affiliateLaboratoryListAdapter.setNewData(laboratories, shouldPreservePosition = false)
            val isEmpty = laboratories.isEmpty()

            viewBinding.vgLaboratoryMap.isVisible = isEmpty.not()
            viewBinding.vLaboratoryMapLaboratoryEmpty.isVisible = isEmpty
            // Recomputed here because this observer also changes the map group's visibility; a
            // null availability value counts as unavailable.
            viewBinding.vLaboratoryMapPlayServices.isVisible =
                locationManager.isGooglePlayServiceAvailableLiveData.value.isNullOrFalse()
        }

        viewModel.mapAffiliateLaboratoryClusterItemListDistinctLiveData.observe(
            viewLifecycleOwner
        ) {
            if (map != null) {
                // Clearing before adding replaces the whole marker set instead of merging it with
                // the previous one, and cluster() redraws the result.
                clusterManager.clearItems()
                clusterManager.addItems(it)
                clusterManager.cluster()
            }
        }
    }

    override fun onClusterItemClick(
        marker: MapClusterItem<LaboratoryAffiliateLaboratoryModel>?
    ): Boolean {
        marker?.data?.let { laboratory ->
            animateCameraToLatLng(laboratory.latLng)
            affiliateLaboratoryListAdapter.smoothScrollToLaboratoryItemIfFound(laboratory)
        }
        // Returning true consumes the click, so the map's default marker handling does not run
        // after the camera move.
        return true
    }

    /**
     * Returning false leaves cluster clicks unconsumed, so the default handling applies.
     */
    override fun onClusterClick(
        cluster: Cluster<MapClusterItem<LaboratoryAffiliateLaboratoryModel>>?
    ) = false

    override fun onError(
        info: RequestError<out LaboratoryLaunchRequest>
    ) {

    }

    override fun onMapLaboratoryGetPromoItemClick(
        laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel
    ) {
        activity?.let { activity ->
            val cityId: Long = connectiveViewModel.filterMapLiveData.value?.city?.id ?: return@let
            appointmentNavigable.openLaboratoryAppointmentCreate(
                activity,
                cityId,
                laboratoryAffiliateLaboratoryModel
            )

            analyticsHelper.logEvent(
                event = AnalyticEvent(
                    AnalyticsHelper.EventName.LABORATORY_MAP_GET_PROMOCODE_CLICK
                ) {
                    toValue(
                        AnalyticsHelper.EventProperty.LABORATORY_ID,
                        laboratoryAffiliateLaboratoryModel.id
                    )
                }
            )
        }
    }

    override fun onMapLaboratoryItemSnapped(
        laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel,
        position: Int
    ) {
        // A snap comes from the list itself, so only the camera follows; unlike a tap, no scroll
        // is requested.
        animateCameraToLatLng(laboratoryAffiliateLaboratoryModel.latLng)
    }

    override fun onMapLaboratoryItemNavigateClick(
        laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel
    ) {
        activity?.let { activity ->
            NavigatorUtil.startNavigation(
                activity,
                laboratoryAffiliateLaboratoryModel.latitude,
                laboratoryAffiliateLaboratoryModel.longitude
            )
        }
    }

    override fun onMapLaboratoryItemClick(
        laboratoryAffiliateLaboratoryModel: LaboratoryAffiliateLaboratoryModel
    ) {
        animateCameraToLatLng(laboratoryAffiliateLaboratoryModel.latLng)
        affiliateLaboratoryListAdapter.smoothScrollToLaboratoryItemIfFound(
            laboratoryAffiliateLaboratoryModel
        )
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // The first loss is only recorded. On a later recovery, data is refreshed only if the list
        // is null or empty, so already loaded laboratories are not fetched again.
        if (isNetworkAvailable.not() && isNetworkLostRegistered.not()) {
            isNetworkLostRegistered = true
            return
        }

        if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false

            val affiliateLaboratories = viewModel.affiliateLaboratoryListLiveData.value
            if (affiliateLaboratories.isNullOrEmpty()) {
                viewModel.refreshAffiliateLaboratories(
                    connectiveViewModel
                        .filterMapLiveData.value
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Pause, stop and destroy are forwarded to the map before super, mirroring start and
        // resume, which forward after super.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The MapView is destroyed together with the fragment's view and both references are
        // dropped, so later callbacks find null and skip the map.
        mapView?.onDestroy()
        mapView = null
        map = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After onDestroyView has run, mapView is null and this call does nothing.
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLoadingStateChanged(state: LoadingState<LaboratoryLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only refresh requests drive the empty view's spinner; other requests still reach the
        // base handling through super.
        if (state.request == LaboratoryMapRefreshLaunchRequest) {
            if (state is ActiveLoadingState) {
                viewBinding.vLaboratoryMapLaboratoryEmpty.setLoading(true)
            } else {
                viewBinding.vLaboratoryMapLaboratoryEmpty.setLoading(false)
            }
        }
    }

    private fun setupGoogleMap(googleMap: GoogleMap) {
        map = googleMap

        map?.mapType = GoogleMap.MAP_TYPE_NORMAL

        // uiSettings is read through the nullable map, so the receiver inside with is nullable,
        // hence the safe calls.
        with(map?.uiSettings) {
            this?.isCompassEnabled = true
            this?.isZoomControlsEnabled = true
        }

        map?.isBuildingsEnabled = true

        // Camera-idle events let the cluster manager regroup markers for the new zoom, and marker
        // and info-window clicks go through it to this fragment's cluster listeners.
        clusterManager = io.devlight.location.cluster.ClusterManager(
            /* context = */ requireContext(),
            /* map = */ googleMap
        )
        clusterManager.setOnClusterClickListener(this)
        clusterManager.setOnClusterItemClickListener(this)
        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        map?.setOnInfoWindowClickListener(clusterManager)

        // The location observer may have fired before the map existed, so the current state is
        // applied once the map is set.
        invalidateShowMyLocationButton()
        configureGoogleLogoPosition()
        configureZoomContainerPosition()
    }

    private fun configureGoogleLogoPosition() {
        mapView?.googleWatermarkView?.let { googleWaterMarkView ->

            val layoutParams = googleWaterMarkView.layoutParams as RelativeLayout.LayoutParams

            //Remove all the old rules
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)

            // Add new rules
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)

            // Set new layout params after all of the modifications has been complete
            googleWaterMarkView.layoutParams = layoutParams

            // Request the layout
            googleWaterMarkView.requestLayout()
        }
    }

    private fun configureZoomContainerPosition() {
        mapView?.zoomControlsContainer?.let { zoomControlsParent ->
            val layoutParams = zoomControlsParent.layoutParams as RelativeLayout.LayoutParams

            // A fixed offset on top of the bottom padding that the card list sets on the map.
            layoutParams.bottomMargin = zoomContainerBottomOffset
            zoomControlsParent.layoutParams = layoutParams
        }
    }

    private fun invalidateShowMyLocationButton() {
        // The location layer and button are enabled only when canRequestLocationLiveData holds
        // true.
        val isEnabled = locationManager.canRequestLocationLiveData.value.isTrue()

        map?.apply {
            try {
                // Throws SecurityException when location permission is not granted; the exception
                // is caught and printed so the map keeps working without the location layer.
                this.isMyLocationEnabled = isEnabled
                this.uiSettings.isMyLocationButtonEnabled = isEnabled
            } catch (error: SecurityException) {
                error.printStackTrace()
            }
        }
    }

    private fun animateCameraToLatLng(
        latLng: LatLng,
        zoomAtLeast: Float = 17f,
        animate: Boolean = true
    ) {
        // By default, the camera animates and zooms to at least 17; the extension receives the
        // nullable map together with the MapView.
        map.animateCameraToLatLng(latLng, mapView, zoomAtLeast, animate)
    }
}
