/*
 * Shows the delivery departments both as a list and as clustered markers on a Google map, and
 * keeps the two in step. configureView sets up the MapView and the list. The Play Services
 * observer then requests the map, and onMapReady builds the cluster manager and marks the map as
 * ready in the view model. Department updates refill the adapter and, once the map exists, the
 * cluster items. Snapping to a list item zooms the map, while a cluster item click scrolls the
 * list and uses viewModel.canItemSnap so the snap it causes does not zoom a second time.
 */
package io.devlight.pharmacy.delivery.department.map

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.addOnItemMaxHeightChangeListener
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DepartmentDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.DepartmentDeliveryLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.getDrawableAsBitmapDescriptor
import io.devlight.location.extensions.getGoogleWatermarkView
import io.devlight.location.extensions.getZoomControlsContainer
import io.devlight.model.department.DepartmentModel
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.delivery.department.DepartmentDeliveryViewModel
import io.devlight.pharmacy.delivery.department.R
import io.devlight.pharmacy.delivery.department.adapter.DepartmentDeliveryListAdapter
import io.devlight.pharmacy.delivery.department.databinding.FragmentDepartmentDeliveryMapBinding
import org.kodein.di.instance

class DepartmentDeliveryMapFragment :
    SingleRequestBaseFragment<DepartmentDeliveryLaunchRequest, FragmentDepartmentDeliveryMapBinding, DepartmentDeliveryViewModel>(),
    DepartmentDeliveryListAdapter.OnDepartmentDeliveryItemClickListener,
    OnMapReadyCallback,
    View.OnClickListener,
    ClusterManager.OnClusterItemClickListener<MapClusterItem<DepartmentModel>> {

    override val viewModel: DepartmentDeliveryViewModel by viewModel()

    override val viewBinding: FragmentDepartmentDeliveryMapBinding by viewBindingInflate()

    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()

    private val locationManager: LocationManager by instance()

    /**
     * Assigned only in setupGoogleMap, so it is uninitialized until the map is ready; the
     * department observer guards it with map != null and zoomToLocation checks isInitialized.
     */
    lateinit var clusterManager: io.devlight.location.cluster.ClusterManager<DepartmentModel>

    /**
     * Stays null until onMapReady runs setupGoogleMap, so every map call uses a safe call and does
     * nothing before then.
     */
    private var map: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * Created on the first location update and afterwards only moved, so at most one user marker
     * exists.
     */
    private var userLocationMarker: Marker? = null
    /**
     * Set when the user's location is shown and cleared by the next item snap, which then
     * re-clusters the markers after its camera animation.
     */
    private var reClusterItem = false

    private lateinit var listAdapter: DepartmentDeliveryListAdapter

    /**
     * The MapView needs onCreate with the saved state before the lifecycle calls forwarded further
     * down.
     */
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        mapView = viewBinding.mvDepartmentMap
        configureRecycleView()
        mapView?.onCreate(savedInstanceState)
        this.setClickListenerTo(viewBinding.btnMyLocationRoute)
    }

    private fun configureRecycleView() {
        listAdapter = DepartmentDeliveryListAdapter(true)
        listAdapter.onDepartmentDeliveryItemClickListener = this
        val rvMapDepartments = viewBinding.rvMapDepartments
        rvMapDepartments.adapter = listAdapter

        // The map sits under the list, so touches on the overlay are forwarded to it
        viewBinding.vMapTouchDelegate.setOnTouchListener { v, event ->
            mapView?.dispatchTouchEvent(event)
            return@setOnTouchListener true
        }

        // The first lambda reports the height of the list's first child. The second receives a
        // height value and reserves that height plus the bottom padding below the map, e.g. 200 +
        // 16 gives 216 px.
        rvMapDepartments.addOnItemMaxHeightChangeListener({
            (it as ViewGroup)[0].height
        }, { heightValue ->
            val actualHeight = heightValue + rvMapDepartments.paddingBottom

            // Map padding moves the camera centre and the map's own controls up so they are not
            // hidden behind the list.
            map?.setPadding(0, 0, 0, actualHeight)

            with(viewBinding.vMapTouchDelegate) {
                // Shrinking the overlay by the same margin makes only touches above the list reach
                // the map.
                val layoutParams = layoutParams as FrameLayout.LayoutParams
                layoutParams.bottomMargin = actualHeight

                // Reassigning layoutParams is what makes the view apply the new margin.
                this.layoutParams = layoutParams
            }
        })
    }

    override fun configureObserver() {
        super.configureObserver()

        // Toggles the map container and the Play Services message. The map is requested only while
        // it is still null, so later emissions after setup do not request it again.
        locationManager.isGooglePlayServiceAvailableLiveData.observe(viewLifecycleOwner, { isAvailable ->
            viewBinding.flMapContainer.isVisible = isAvailable
            viewBinding.llMapPlayServices.isGone = isAvailable

            if (isAvailable && map == null) {
                mapView?.getMapAsync(this)
            }
        })

        // The !! throws if the address has no latitude or longitude.
        viewModel.userAddressLiveData.observe(viewLifecycleOwner, { addressModel ->
            invalidateMyLocationMarker(LatLng(addressModel.lat!!, addressModel.lon!!))
        })

        viewModel.departmentListLiveData.observe(viewLifecycleOwner, { departments ->
            listAdapter.setNewData(departments)

            /**
             * Put departments to the map
             */
            if (map != null) {
                // The whole item set is replaced, so departments that are no longer in the list
                // lose their markers.
                clusterManager.clearItems()
                clusterManager.addItems(
                    departments.map {
                        MapClusterItem(
                            id = it.officeId,
                            latLng = LatLng(it.lat, it.lon),
                            data = it
                        )
                    }
                )
            }
        })

        // A null location is ignored; otherwise the route button is shown and the camera moves to
        // the user at zoom 13.
        viewModel.showMyLocationLiveData.observe(viewLifecycleOwner, { latLng ->
            latLng?.let {
                reClusterItem = true
                viewBinding.btnMyLocationRoute.isVisible = true

                invalidateMyLocationMarker(latLng)
                zoomToLocation(latLng, DEFAULT_ZOOM_VALUE)
            }
        })
    }

    /**
     * A snap caused by onClusterItemClick arrives with canItemSnap false. It skips the zoom,
     * because the camera is already moving, and turns snapping back on for later user scrolls.
     */
    override fun onMapDepartmentsItemSnapped(department: DepartmentModel) {
        super.onMapDepartmentsItemSnapped(department)

        if (viewModel.canItemSnap) {
            zoomToLocation(
                location = LatLng(department.lat, department.lon),
                zoom = DEFAULT_ITEM_MAP_FOCUS_ZOOM_VALUE,
                reClusterItem = reClusterItem
            )

            // Re-clustering happens only on the first snap after the user's location is shown.
            reClusterItem = false
        } else {
            viewModel.canItemSnap = true
        }
    }

    override fun onItemDirectionClick(lat: Double, lng: Double) {
        activity?.let {
            NavigatorUtil.startNavigation(it, lat, lng)
        }
    }

    override fun onItemConfirmClick(model: DepartmentModel) {
        viewModel.handleActionConfirmClick(model) {
            pharmacyOrderNavigable.openPharmacyOrderCreate(requireContext(), it)
        }
    }

    /**
     * The callback can arrive after the fragment's view is gone, in which case the map is not set
     * up.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (view != null) {
            setupGoogleMap(googleMap)
        }
    }

    private fun setupGoogleMap(googleMap: GoogleMap?) {
        map = googleMap
        map?.apply {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.isCompassEnabled = true
            uiSettings.isZoomControlsEnabled = true
            isBuildingsEnabled = true

            // Inside apply, this is the GoogleMap, so the cluster manager is bound to this map.
            clusterManager = io.devlight.location.cluster.ClusterManager(requireContext(), this)

            clusterManager.setOnClusterItemClickListener(this@DepartmentDeliveryMapFragment)

            // The map forwards camera-idle, marker and info-window events to the cluster manager,
            // which re-clusters and dispatches item clicks.
            setOnCameraIdleListener(clusterManager)
            setOnMarkerClickListener(clusterManager)
            setOnInfoWindowClickListener(clusterManager)
        }

        configureGoogleLogoPosition()
        configureZoomContainerPosition()

        // Publishes readiness, which becomes false if the callback passed a null map.
        viewModel.isMapReadyLiveData.value = map != null
    }

    /**
     * Without location permission or enabled location it asks for it. Otherwise it zooms to the
     * last user location, or to a fixed default when none is known yet.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_my_location_route) {
            if (locationManager.canRequestLocationLiveData.value != true) {
                locationManager.checkOrRequestEnableLocationUpdates(requireActivity())
            } else {
                val location = viewModel.userLocationLiveData.value ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
                zoomToLocation(location, DEFAULT_ZOOM_VALUE)
            }
        }
    }

    /**
     * Clearing canItemSnap first makes the snap caused by the list scroll skip its own zoom.
     * Returns true even when the item or its data is null, marking the click as handled.
     */
    override fun onClusterItemClick(item: MapClusterItem<DepartmentModel>?): Boolean {
        item?.data?.also { department ->
            viewModel.canItemSnap = false

            listAdapter.smoothScrollToDepartmentItemIfFound(department)

            zoomToLocation(
                location = LatLng(department.lat, department.lon),
                zoom = DEFAULT_ITEM_MAP_FOCUS_ZOOM_VALUE
            )
        }
        return true
    }

    /**
     * MapView needs each fragment lifecycle event forwarded to it. Start and resume are forwarded,
     * and pause, stop, destroy and low memory are forwarded before the fragment's own handling.
     */
    override fun onStart() {
        mapView?.onStart()
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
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
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Only action requests matter here. The confirm button of the department currently being
     * handled shows a spinner while the state is active and hides it otherwise.
     */
    override fun onLoadingStateChanged(state: LoadingState<DepartmentDeliveryLaunchRequest>) {
        super.onLoadingStateChanged(state)
        if (state.request is DepartmentDeliveryActionLaunchRequest) {
            viewModel.currentDepartmentModel?.let {
                listAdapter.setButtonLoading(
                    departmentModel = it,
                    showLoading = state is ActiveLoadingState
                )
            }
        }
    }

    override fun onError(info: RequestError<out DepartmentDeliveryLaunchRequest>) {
    }

    /**
     * Does nothing while the map is null, so a location that arrives before the map is ready gets
     * no marker until the next update.
     */
    private fun invalidateMyLocationMarker(location: LatLng) {
        map?.apply {
            val marker = userLocationMarker
            if (marker == null)
                userLocationMarker = addMarker(
                    MarkerOptions()
                        .position(location)
                        .icon(
                            getDrawableAsBitmapDescriptor(
                                requireContext(),
                                R.drawable.ic_marker_pin_owner
                            )
                        )
                ) else
                marker.position = location
        }
    }

    /**
     * Lazy because resources need an attached context, which is available by the time the map is
     * set up.
     */
    private val zoomContainerBottomOffset by lazy {
        resources.getDimensionPixelOffset(R.dimen.offset_16)
    }

    private fun configureZoomContainerPosition() {
        mapView?.getZoomControlsContainer()?.updateLayoutParams<RelativeLayout.LayoutParams> {
            bottomMargin = zoomContainerBottomOffset
        }
    }

    /**
     * Clears every conflicting alignment (0 removes a rule), then pins the Google logo to the
     * top-start corner. This keeps it visible instead of under the list.
     */
    private fun configureGoogleLogoPosition() {
        mapView?.getGoogleWatermarkView()?.apply {
            updateLayoutParams<RelativeLayout.LayoutParams> {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            }
            requestLayout()
        }
    }

    /**
     * The default reClusterItem of false means only the snap path re-clusters. A cancelled
     * animation never re-clusters.
     */
    private fun zoomToLocation(
        location: LatLng,
        zoom: Float,
        reClusterItem: Boolean = false
    ) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(location, zoom),
            object : GoogleMap.CancelableCallback {
                override fun onCancel() {}

                override fun onFinish() {
                    if (reClusterItem && ::clusterManager.isInitialized)
                        clusterManager.cluster()
                }
            }
        )
    }

    companion object {
        /**
         * Zoom 13 is used for the user's location and zoom 15 for focusing a single department.
         */
        private const val DEFAULT_ZOOM_VALUE = 13f
        private const val DEFAULT_ITEM_MAP_FOCUS_ZOOM_VALUE = 15f
    }
}
