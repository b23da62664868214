/*
 * Shows a Google map on which the user picks an address by moving the camera under a fixed centre
 * pin, then confirms or saves it. Each time the camera stops, its centre is sent to the view
 * model's address search, and the observed result is shown as text in a card. View model LiveData
 * drive the initial camera position, the user's location marker, the save-address switch and its
 * visibility. The MapView is created in configureView, receives the map asynchronously through
 * onMapReady, and is forwarded the fragment's lifecycle callbacks and saved state by hand.
 */
package io.devlight.feature.searchaddress

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SearchAddressLaunchRequest
import io.devlight.feature.searchaddress.databinding.FragmentSearchAddressMapBinding
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.extensions.getDrawableAsBitmapDescriptor
import io.devlight.location.extensions.getGoogleWatermarkView
import org.kodein.di.instance
import kotlin.math.abs

/**
 * Acts as its own map-ready, camera-idle and click listener, so each of these callbacks arrives on
 * this instance.
 */
class SearchAddressMapFragment :
    SingleRequestBaseFragment<SearchAddressLaunchRequest, FragmentSearchAddressMapBinding, SearchAddressViewModel>(),
    OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener,
    View.OnClickListener {

    override val viewBinding: FragmentSearchAddressMapBinding by viewBindingInflate()

    override val viewModel: SearchAddressViewModel by viewModel()

    /**
     * Resolved through the Kodein container; used only to check whether location can be requested
     * and to ask for it.
     */
    private val locationManager by instance<LocationManager>()

    /**
     * Set in onMapReady and used for camera moves, padding and centre lookups, while map below
     * holds the same object for markers.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Nested state for the MapView, read back from the key that onSaveInstanceState writes.
     */
    private var mapViewBundle: Bundle? = null
    private var mapView: MapView? = null
    private var map: GoogleMap? = null
    private var userLocationMarker: Marker? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        initMap(savedInstanceState)
        setupCard()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.apply {
            startAddressOnMapLiveData.observe(viewLifecycleOwner) { address ->
                if (address?.lat != null && address.lon != null) {
                    // A start address is used only when it has both coordinates; otherwise the
                    // camera opens on the default location.
                    zoomToLocation(LatLng(address.lat!!, address.lon!!), INIT_LOCATION_ZOOM)
                } else {
                    zoomToLocation(Constant.Location.DEFAULT_UKRAINE_LOCATION, INIT_LOCATION_ZOOM)
                }
            }
            searchAddressOnMapLiveData.observe(viewLifecycleOwner) {
                viewBinding.tvSearchAddressMapAddress.text = it.address
            }
            isUserAvailableLiveData.observe(viewLifecycleOwner) { isAuth ->
                viewBinding.groupSaveAddress.isVisible = isAuth.isTrue()
            }
            showMyLocationLiveData.observe(viewLifecycleOwner) {
                if(it != null) {
                    viewBinding.btnMyLocationRoute.isVisible = true
                    // Both calls return quietly if the map is not ready yet, so the button can
                    // become visible while no marker is drawn.
                    invalidateMyLocationMarker(it)
                    zoomToLocation(it, Constant.Location.MY_LOCATION_ZOOM)
                }
            }
            isSwitcherCheckedLiveData.observe(viewLifecycleOwner) { switcherState ->
                viewBinding.swSearchAddressMapSaveAddress.isChecked = switcherState
            }
        }
    }

    override fun onError(info: RequestError<out SearchAddressLaunchRequest>) {}

    override fun onLoadingStateChanged(state: LoadingState<SearchAddressLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The confirm button shows its spinner only while a request is active.
        viewBinding.lbSearchAddressMapConfirm.isLoading = state is ActiveLoadingState
    }

    private fun initMap(bundle: Bundle?) {
        mapViewBundle = bundle?.getBundle(MAP_VIEW_BUNDLE_KEY)
        mapView = viewBinding.mvMap
        mapView?.apply {
            // MapView needs onCreate with its saved bundle before getMapAsync or any other
            // lifecycle call.
            onCreate(mapViewBundle)
            getMapAsync(this@SearchAddressMapFragment)
        }
    }

    private fun setupCard() {
        setClickListenerTo(
            viewBinding.lbSearchAddressMapConfirm,
            viewBinding.btnMyLocationRoute
        )
        viewBinding.swSearchAddressMapSaveAddress.setOnCheckedChangeListener { _, isChecked ->
            viewModel.isSwitcherCheckedLiveData.value = isChecked
            viewModel.setIsSaveAddress(isChecked)
        }
    }

    private fun invalidateMyLocationMarker(location: LatLng) {
        val googleMap = map ?: return
        // Only one marker is created; later locations move it rather than adding another.
        if (userLocationMarker == null) {
            userLocationMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .icon(requireContext().getDrawableAsBitmapDescriptor(R.drawable.ic_marker_pin_owner))
            )
        } else {
            userLocationMarker?.position = location
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupMap(map: GoogleMap?) {
        map?.apply {
            this@SearchAddressMapFragment.map = this

            mapType = GoogleMap.MAP_TYPE_NORMAL
            with(this.uiSettings) {
                isCompassEnabled = false
                isZoomControlsEnabled = false
                isMyLocationButtonEnabled = false
            }
            isBuildingsEnabled = false
            // Any exception from disabling the location layer is swallowed, so the listener and
            // logo setup below still run.
            runCatching {
                isMyLocationEnabled = false
            }
            setOnCameraIdleListener(this@SearchAddressMapFragment)
        }
        configureGoogleLogoPosition()
    }

    // Moves the Google logo to the top end corner of the map.
    private fun configureGoogleLogoPosition() {
        val googleGlyphView = mapView?.getGoogleWatermarkView() ?: return
        with(googleGlyphView) {
            val params = layoutParams as RelativeLayout.LayoutParams
            // RelativeLayout rules persist, and addRule with 0 clears them, so the old bottom and
            // side anchors are removed before the new ones are added.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            layoutParams = params
            requestLayout()
        }
    }


    private fun updateMapOffset(view: View, progress: Float) {
        // abs lets a negative progress give the same offset, and a progress of 1 with a 400 px
        // container gives 200 px. That offset becomes the map's bottom padding and the pin's
        // bottom margin, so both shift by the same amount.
        val mapOffset = (view.measuredHeight * abs(progress) / 2).toInt()
        googleMap?.setPadding(0, 0, 0, mapOffset)
        (viewBinding.ivSearchAddressLocationPin.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = mapOffset
        }
    }

    private fun zoomToLocation(location: LatLng, zoomValue: Float) {
        // Each zoom applies the full offset first, so the padded camera centre is in place before
        // the animation starts.
        updateMapOffset(viewBinding.vgSearchAddressMapAddressContainer, 1f)
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomValue))
    }

    override fun onCameraIdle() {
        // The padded camera target is what gets searched, so the address matches the point under
        // the pin.
        googleMap?.cameraPosition?.target?.let {
            viewModel.searchAddress(
                lat = it.latitude,
                lng = it.longitude,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An existing nested bundle is reused; otherwise a new one is stored under the key before
        // the MapView fills it.
        val mapViewBundle: Bundle? = outState.getBundle(MAP_VIEW_BUNDLE_KEY) ?: Bundle().also {
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, it)
        }
        mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun onStart() {
        // The MapView is started before the fragment's own onStart runs.
        mapView?.onStart()
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onDestroyView() {
        // The map references are cleared here because the view, and the MapView inside it, do not
        // outlive onDestroyView.
        mapView?.onDestroy()
        mapView = null
        map = null
        googleMap = null
        userLocationMarker = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        if (googleMap != null) {
            setupMap(googleMap)
        }
        // Reports false when no map was delivered, and in that case setupMap is not called.
        viewModel.isMapReadyLiveData.value = googleMap != null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lb_search_address_map_confirm -> {
                // Confirms whatever address the last camera search produced, and this is null if
                // no search has finished yet.
                viewModel.selectedAddressLiveData.value = viewModel.searchAddressOnMapLiveData.value
            }

            R.id.btn_my_location_route -> {
                // A null value counts as not allowed, so the manager is asked to check or request
                // location updates before any zoom happens.
                if (locationManager.canRequestLocationLiveData.value != true) {
                    locationManager.checkOrRequestEnableLocationUpdates(requireActivity())
                } else {
                    val locationToZoom = viewModel.userLocationLiveData.value
                        ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
                    zoomToLocation(
                        location = locationToZoom,
                        zoomValue = Constant.Location.MY_LOCATION_ZOOM
                    )
                }
            }
        }
    }

    companion object {
        private const val MAP_VIEW_BUNDLE_KEY = "MAP_VIEW_BUNDLE_KEY"
        /**
         * Zoom level used for the initial start-address view.
         */
        private const val INIT_LOCATION_ZOOM = 12f
    }
}
