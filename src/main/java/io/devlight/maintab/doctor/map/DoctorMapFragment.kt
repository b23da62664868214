/*
 * Shows clinics on a Google map with clustered markers and a clinic list laid over its lower part,
 * keeping the camera, the list and the shared DoctorViewModel in step. configureView creates the
 * MapView and list, configureObserver waits for Play Services before asking for the map
 * asynchronously, and only onMapReady registers the observers that need a map, so clusters and
 * camera bounds are never applied before one exists. Marker taps and list taps or snaps all lead
 * to the same camera animation and view-model loading, and taps also scroll the list. MapView
 * lifecycle calls are forwarded by hand, and map and mapView are cleared in onDestroyView so a new
 * view gets a fresh map.
 */
package io.devlight.maintab.doctor.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.R
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.addOnItemMaxHeightChangeListener
import io.devlight.core.platform.extension.scrollToEnd
import io.devlight.core.platform.extension.scrollToStart
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicRefreshLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.location.LocationManager
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.cluster.ClusterManager as ClinicClusterManager
import io.devlight.location.extensions.animateCameraToLatLng
import io.devlight.location.extensions.getGoogleWatermarkView
import io.devlight.location.extensions.getZoomControlsContainer
import io.devlight.maintab.databinding.FragmentDoctorMapBinding
import io.devlight.maintab.doctor.DoctorViewModel
import io.devlight.maintab.doctor.adapter.list.MapClinicListAdapter
import io.devlight.maintab.doctor.extension.latLng
import io.devlight.model.dictionary.ClinicModel

import org.kodein.di.direct
import org.kodein.di.instance

class DoctorMapFragment :
    SingleRequestBaseFragment<DoctorLaunchRequest, FragmentDoctorMapBinding, DoctorViewModel>(),
    OnMapReadyCallback,
    MapClinicListAdapter.OnMapClinicItemClickListener,
    ClusterManager.OnClusterClickListener<MapClusterItem<ClinicModel>>,
    ClusterManager.OnClusterItemClickListener<MapClusterItem<ClinicModel>> {

    override val viewBinding: FragmentDoctorMapBinding by viewBindingInflate()

    /**
     * Scoped to the host activity when one is attached, so any fragment fetching DoctorViewModel
     * from that activity gets this same instance; with no activity it falls back to a
     * fragment-scoped model.
     */
    override val viewModel: DoctorViewModel by lazy {
        val owner: ViewModelStoreOwner = activity ?: this
        ViewModelProvider(owner, direct.instance<ViewModelProvider.Factory>()).get(DoctorViewModel::class.java)
    }

    /**
     * Bottom margin for the map's zoom controls, applied in configureZoomContainerPosition once
     * the map is ready.
     */
    private val zoomContainerBottomOffset by lazy { resources.getDimensionPixelOffset(R.dimen.offset_16) }

    private val mapClinicListAdapter = MapClinicListAdapter()

    private val locationManager by instance<LocationManager>()

    /**
     * Set only in setupGoogleMap and cleared in onDestroyView; null means the map is not ready,
     * and the camera and cluster paths check it before acting.
     */
    internal var map: GoogleMap? = null
        private set

    /**
     * Latches the first lost-network notice so that only a later regain can trigger a clinic
     * refresh.
     */
    private var isNetworkLostRegistered = false

    private var mapView: MapView? = null
    /**
     * Assigned in setupGoogleMap; reading it earlier throws, which is why the cluster observer is
     * registered in onMapReady and also checks map.
     */
    private lateinit var clusterManager: ClinicClusterManager<ClinicModel>

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The MapView must receive onCreate with the saved state before getMapAsync; the remaining
        // lifecycle calls are forwarded in the overrides below.
        mapView = viewBinding.mvDoctorMap.also { it.onCreate(savedInstanceState) }
        configureClinicList()

        viewBinding.vDoctorMapClinicEmpty.setOnEmptyViewClickListener { viewModel.refreshMapClinics() }
    }

    private fun configureClinicList() {
        mapClinicListAdapter.onMapClinicItemClickListener = this
        // Forwards touches above the clinic list to the map.
        viewBinding.vMapTouchDelegate.setOnTouchListener { _, motionEvent ->
            mapView?.dispatchTouchEvent(motionEvent)
            return@setOnTouchListener true
        }
        val mapClinicRecyclerView = viewBinding.rvDoctorMapClinic.apply {
            adapter = mapClinicListAdapter
        }

        // The first lambda measures an item by its first child's height; the second gets the
        // largest measured height. Example: tallest item 300 px plus 16 px bottom padding gives
        // 316, so the map's content padding is 316 px and the touch delegate stops 316 px above
        // the bottom, covering only the area above the list.
        mapClinicRecyclerView.addOnItemMaxHeightChangeListener(
            { parentView ->
                val child = (parentView as ViewGroup)[0]
                child.height
            },
            { vhMaxHeight ->
                val bottom = vhMaxHeight + mapClinicRecyclerView.paddingBottom
                map?.setPadding(0, 0, 0, bottom)
                val vMapTouchDelegate = viewBinding.vMapTouchDelegate
                val params = vMapTouchDelegate.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = bottom
                vMapTouchDelegate.layoutParams = params
            }
        )
    }

    override fun configureObserver() {
        super.configureObserver()

        // The observer can fire more than once, so the map is requested only while map is still
        // null; when services are missing the empty view is hidden as well, leaving only the Play
        // Services view.
        locationManager.isGooglePlayServiceAvailableLiveData.observe(viewLifecycleOwner) { isAvailable ->
            viewBinding.vgDoctorMap.isVisible = isAvailable
            viewBinding.vDoctorMapClinicPlayServices.isVisible = !isAvailable
            if (!isAvailable) {
                viewBinding.vDoctorMapClinicEmpty.isVisible = false
            }
            if (isAvailable && map == null) {
                mapView?.getMapAsync(this)
            }
        }

        locationManager.canRequestLocationLiveData.observe(viewLifecycleOwner) {
            invalidateShowMyLocationButton()
        }

        viewModel.mapEmptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (message, drawable) ->
            viewBinding.vDoctorMapClinicEmpty.setText(message)
            viewBinding.vDoctorMapClinicEmpty.setImage(drawable)
        }

        viewModel.shouldMapClinicListScrollToStart.observe(viewLifecycleOwner) {
            it ?: return@observe

            if (it) {
                viewBinding.rvDoctorMapClinic.scrollToStart()
            } else {
                viewBinding.rvDoctorMapClinic.scrollToEnd()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The view can be destroyed between getMapAsync and this callback; viewLifecycleOwner
        // would throw then, so the callback does nothing.
        if (view == null) return
        setupGoogleMap(googleMap)

        viewModel.mapClinicLatLngBoundsLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            centerOnBounds(it)
        }

        // Observed only to keep the value active.
        viewModel.shouldPreserveClinicPositionLiveData.observe(viewLifecycleOwner) {
        }

        viewModel.mapClinicListLiveData.observe(viewLifecycleOwner) {
            // A null or false flag makes setNewData drop the current position and then sets the
            // flag to true, so later lists keep it. Example: first list arrives with flag null,
            // setNewData(list, false) runs and the flag becomes true.
            val shouldPreserveClinicPosition = viewModel.shouldPreserveClinicPositionLiveData.value.isTrue()
            mapClinicListAdapter.setNewData(it, shouldPreserveClinicPosition)
            if (!shouldPreserveClinicPosition) {
                viewModel.shouldPreserveClinicPositionLiveData.value = true
            }
            // An empty list hides the map group and shows the empty view; Play Services visibility
            // is recomputed here, with a null availability value counting as unavailable.
            val isEmpty = it.isEmpty()
            viewBinding.vgDoctorMap.isVisible = !isEmpty
            viewBinding.vDoctorMapClinicEmpty.isVisible = isEmpty
            val isGooglePlayServiceAvailable = !locationManager.isGooglePlayServiceAvailableLiveData.value.isNullOrFalse()
            viewBinding.vDoctorMapClinicPlayServices.isVisible = !isGooglePlayServiceAvailable
        }

        viewModel.mapClinicClusterItemListDistinctLiveData.observe(viewLifecycleOwner) {
            // The whole item set is replaced and re-clustered on each emission rather than diffed.
            if (map == null) return@observe

            clusterManager.apply {
                clearItems()
                addItems(it)
                cluster()
            }
        }

        viewModel.mapClinicShowLoadingProgressIdsDistinctLiveData.observe(viewLifecycleOwner) { clinicIds ->
            mapClinicListAdapter.setLoadingIds(clinicIds)
        }

        viewModel.mapClinicDoctorCountFormattedLiveData.observe(viewLifecycleOwner) { clinicIds ->
            mapClinicListAdapter.setDoctorCountFormatted(clinicIds)
        }
    }

    /**
     * Location calls here go through invalidateShowMyLocationButton, which enables them only when
     * location can be requested and catches SecurityException.
     */
    @SuppressLint("MissingPermission")
    private fun setupGoogleMap(googleMap: GoogleMap) {
        map = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        val uiSettings = googleMap.uiSettings

        uiSettings.isCompassEnabled = true
        uiSettings.isZoomControlsEnabled = true

        googleMap.isBuildingsEnabled = true

        //Initializing cluster manager
        clusterManager = ClinicClusterManager<ClinicModel>(requireContext(), googleMap).apply {
            setOnClusterClickListener(this@DoctorMapFragment)
            setOnClusterItemClickListener(this@DoctorMapFragment)
        }

        // The cluster manager receives camera-idle and marker events, so it can re-cluster after
        // camera moves and route marker clicks to the cluster and item callbacks below.
        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        map?.setOnInfoWindowClickListener(clusterManager)

        invalidateShowMyLocationButton()
        configureGoogleLogoPosition()
        configureZoomContainerPosition()
    }

    private fun configureGoogleLogoPosition() {
        val googleWatermarkView = mapView?.getGoogleWatermarkView()
        // The cast requires the watermark view to exist with RelativeLayout params; the rules move
        // it to the top-start corner by zeroing left, right, bottom and end alignment.
        val params = googleWatermarkView?.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)

        googleWatermarkView.layoutParams = params
        googleWatermarkView.requestLayout()
    }

    private fun configureZoomContainerPosition() {
        val zoomControlsContainer = mapView?.getZoomControlsContainer()
        zoomControlsContainer?.let {
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = zoomContainerBottomOffset
            zoomControlsContainer.layoutParams = params
        }
    }

    private fun invalidateShowMyLocationButton() {
        // A null value counts as false, so the button stays off until permission state is known.
        val canRequestLocation = locationManager.canRequestLocationLiveData.value.isTrue()
        map?.apply {
            try {
                isMyLocationEnabled = canRequestLocation
                uiSettings.isMyLocationButtonEnabled = canRequestLocation
            } catch (ex: SecurityException) {
                ex.printStackTrace()
            }
        }
    }

    private fun centerOnBounds(
        lanLngBounds: LatLngBounds,
        animate: Boolean = true
    ) {
        // newLatLngBounds without an explicit size needs a laid-out map, so the move is skipped
        // while the fragment is hidden, the map is missing or the MapView has zero width or
        // height.
        if (!isVisible || map == null) return
        if (mapView != null && (mapView!!.width == 0 || mapView!!.height == 0)) return

        try {
            // 48 dp of padding around the bounds; at density 2.75 this is 132 px.
            val mapPadding = (48f * resources.displayMetrics.density).toInt()

            if (animate) {
                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(lanLngBounds, mapPadding))
            } else {
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(lanLngBounds, mapPadding))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates to the location extension with a default zoom of at least 17.
     */
    private fun animateCameraToLatLng(
        latLng: LatLng,
        zoomAtLeast: Float = 17f,
        animate: Boolean = true
    ) = map.animateCameraToLatLng(latLng, mapView, zoomAtLeast, animate)

    override fun onClusterClick(cluster: Cluster<MapClusterItem<ClinicModel>>?): Boolean {
        // Close details when a cluster is clicked.
        viewModel.shouldCloseClinicDetailsTriggerLiveData.value = true
        // Returning false leaves the event unconsumed so the cluster manager's default handling
        // still runs.
        return false
    }

    override fun onClusterItemClick(marker: MapClusterItem<ClinicModel>?): Boolean {
        // A marker without clinic data is consumed with no action.
        val clinic = marker?.data ?: return true
        animateCameraToLatLng(clinic.latLng)
        mapClinicListAdapter.smoothScrollToClinicItemIfFound(clinic)
        viewModel.loadClinicDoctorListIfNeeded(clinic)
        // Close details if clicked on other clinic than showing now.
        val showingClinic = viewModel.currentlyShownClinic
        if (showingClinic == null || showingClinic.id != clinic.id) {
            viewModel.shouldCloseClinicDetailsTriggerLiveData.value = true
        }

        analyticsHelper.logEvent(
            event = AnalyticEvent(AnalyticsHelper.EventName.MAIN_MAP_CLINIC_MARKER_CLICK) {
                toValue(AnalyticsHelper.EventProperty.CLINIC_ID, clinic.id)
                toValue(AnalyticsHelper.EventProperty.CLINIC_NAME, clinic.name)
            }
        )
        // Consumed so the default marker handling does not also run.
        return true
    }

    override fun onMapClinicItemClick(clinic: ClinicModel) {
        animateCameraToLatLng(clinic.latLng)
        mapClinicListAdapter.smoothScrollToClinicItemIfFound(clinic)
        // Unlike the snap callback, which passes showAsCurrent = false, a tap passes true as the
        // second argument.
        viewModel.loadClinicDoctorListIfNeeded(clinic, true)
    }

    override fun onMapClinicItemNavigateClick(clinic: ClinicModel) {
        // Navigation and its analytics event happen only while the fragment is attached to an
        // activity.
        activity?.let {
            NavigatorUtil.startNavigation(it, clinic.latitude, clinic.longitude)
            analyticsHelper.logEvent(
                event = AnalyticEvent(AnalyticsHelper.EventName.MAIN_MAP_CLINIC_NAVIGATION_CLICK)
            )
        }
    }

    override fun onMapClinicItemSnapped(clinic: ClinicModel, position: Int) {
        animateCameraToLatLng(clinic.latLng)
        viewModel.loadClinicDoctorListIfNeeded(clinic, showAsCurrent = false)
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // Lost then regained: the first loss sets the latch and returns, repeated losses do
        // nothing, and the next regain clears it and refreshes clinics only if the doctor list is
        // empty. A regain without a prior loss does nothing.
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
            return
        } else if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false
            val doctorList = viewModel.doctorListLiveData.value.orEmpty()
            if (doctorList.isEmpty()) {
                viewModel.refreshMapClinics()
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

    override fun onDestroyView() {
        // The MapView is destroyed with the fragment view; after this mapView is null, so the call
        // in onDestroy reaches a MapView only if this one did not run.
        mapView?.onDestroy()
        mapView = null
        map = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only the map clinic refresh request drives the empty view's spinner; other requests
        // leave it unchanged.
        if (state.request == DoctorMapClinicRefreshLaunchRequest) {
            if (state is ActiveLoadingState) {
                viewBinding.vDoctorMapClinicEmpty.setLoading(true)
            } else {
                viewBinding.vDoctorMapClinicEmpty.setLoading(false)
            }
        }
    }

    /**
     * Overridden to do nothing, so request errors produce no UI from this fragment.
     */
    override fun onError(info: RequestError<DoctorLaunchRequest>) = Unit
}
