/*
 * Shows pharmacies on a Google map for self-pickup delivery and lets the user pick one, either
 * from a marker or from a list, then confirms that choice. Location, address and pharmacy-list
 * data come from a view model (shared with the activity when possible) through LiveData observers,
 * which drive the map. The map only exists after the Play-services check triggers getMapAsync.
 * onMapReady then builds the cluster manager that the list observer and marker selection depend
 * on. Tapping a cluster item fills an inline pharmacy card and highlights its marker, and
 * confirming either returns a courier result to the calling activity or starts order creation. The
 * hosted MapView receives every fragment lifecycle callback by hand.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.map

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.ui.IconGenerator
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyDetailDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyMedicamentOrderCheckoutDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.PharmacyNavigateDialogButton
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SelfPickupDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.feature.pharmacy.delivery.selfpickup.R
import io.devlight.feature.pharmacy.delivery.selfpickup.SelfPickupDeliveryViewModel
import io.devlight.feature.pharmacy.delivery.selfpickup.adapter.SelfPickupDeliveryListAdapter
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.FragmentSelfPickupDeliveryMapBinding
import io.devlight.feature.pharmacy.delivery.selfpickup.dialog.bottomsheet.PharmacyDetailBottomSheetDialogFragment
import io.devlight.feature.pharmacy.delivery.selfpickup.dialog.bottomsheet.adapter.list.PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.cluster.ClusterRenderer
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.getDrawableAsBitmapDescriptor
import io.devlight.location.extensions.getGoogleWatermarkView
import io.devlight.location.extensions.getZoomControlsContainer
import io.devlight.model.pharmacy.PharmacyModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Acts as its own listener for button clicks, map readiness, list-item callbacks and cluster-item
 * taps, so each of these events lands in one of the overrides below.
 */
class SelfPickupDeliveryMapFragment :
    SingleRequestBaseFragment<SelfPickupDeliveryLaunchRequest, FragmentSelfPickupDeliveryMapBinding, SelfPickupDeliveryViewModel>(),
    View.OnClickListener,
    OnMapReadyCallback,
    SelfPickupDeliveryListAdapter.OnSelfPickupDeliveryItemClickListener,
    ClusterManager.OnClusterItemClickListener<MapClusterItem<PharmacyModel>> {

    /**
     * Resolved lazily because resources are only reachable once the fragment is attached. Used as
     * the bottom margin of the map's zoom controls.
     */
    private val zoomContainerBottomOffset by lazy {
        resources.getDimensionPixelOffset(R.dimen.offset_16)
    }

    override val viewBinding: FragmentSelfPickupDeliveryMapBinding by viewBindingInflate()

    /**
     * Scoped to the hosting activity when there is one, so other fragments of the same screen see
     * the same state; otherwise it falls back to a fragment-scoped instance. Both paths use the
     * injected factory.
     */
    override val viewModel: SelfPickupDeliveryViewModel by lazy {
        activity?.let { owner ->
            ViewModelProvider(
                owner,
                direct.instance()
            )[SelfPickupDeliveryViewModel::class.java]
        } ?: ViewModelProvider(
            this,
            direct.instance()
        )[SelfPickupDeliveryViewModel::class.java]
    }

    private val deliveryNavigable: DeliveryNavigable by instance()
    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()
    private val locationManager: LocationManager by instance()

    /**
     * Lazy, and resolved through requireContext, so the first access must happen while the
     * fragment is attached. This accent color marks pharmacies that cannot cover the whole cart.
     */
    private val colorTxtAccent by lazy {
        requireContext().getAttributeColor(
            R.attr._color_txt_accent
        )
    }
    private val colorTxtAvailable by lazy {
        requireContext().getAttributeColor(
            R.attr._color_ic_available
        )
    }

    /**
     * Both fields are null until the view is created and the map callback arrives. They are
     * cleared again in onDestroyView, which is why every use goes through a safe call.
     */
    private var mapView: MapView? = null
    private var map: GoogleMap? = null

    /**
     * Created on the first location update and then only moved, so the map holds at most one
     * own-location pin.
     */
    private var userLocationMarker: Marker? = null

    /**
     * The map marker currently drawn in the highlighted style; selectMarker restores it before
     * highlighting a new one.
     */
    private var lastMarker: Marker? = null

    /**
     * Set when the user's location is shown. The next snapped item consumes it to force a
     * re-cluster once the camera animation finishes, and then it is reset.
     */
    private var reClusterItem = false

    /**
     * The item whose details fill the inline card; tapping the card selects it again and recenters
     * on it.
     */
    private var selectedMarker: MapClusterItem<PharmacyModel>? = null
    /**
     * Initialised only in onMapReady, so code that can run earlier must check isInitialized or be
     * guarded by a non-null map.
     */
    lateinit var clusterManager: io.devlight.location.cluster.ClusterManager<PharmacyModel>

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        mapView = viewBinding.mvPharmacyMap
        // The MapView must receive onCreate with the saved state before getMapAsync is called from
        // the Play-services observer.
        mapView?.onCreate(savedInstanceState)

        configureRecycleView()

        setClickListenerTo(
            *arrayOf(
                viewBinding.btnMyLocationRoute, viewBinding.pharmacyItem.lbConfirm
            )
        )
        // The pharmacy card stays hidden until setPharma fills it for a tapped marker.
        viewBinding.pharmacyItem.rflItemPharmacy.isVisible = false
        viewBinding.pharmacyItem.rflItemPharmacy.setOnClickListener {
            selectedMarker?.let {
                setPharma(it.data)
                selectMarker(it)
                zoomToLocation(
                    LatLng(it.data.lat!!, it.data.lon!!), Constant.Location.MARKER_LOCATION_ZOOM
                )
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        // Toggles between the map and the Play-services notice, and requests the map only while
        // none exists yet, so repeated true values do not start another async load.
        locationManager.isGooglePlayServiceAvailableLiveData.observe(viewLifecycleOwner) { isAvailable ->
            viewBinding.flMapContainer.isVisible = isAvailable
            viewBinding.llMapPlayServices.isVisible = !isAvailable
            if (isAvailable && map == null) {
                mapView?.getMapAsync(this)
            }
        }
        // A null address or a null cityId leaves the current list untouched; otherwise the city is
        // stored and the list is reloaded with true.
        viewModel.userAddressLiveData.observe(viewLifecycleOwner) { userAddress ->
            userAddress?.cityId?.let {
                viewModel.cityId = it
                viewModel.loadPharmacyList(true)
            }
        }
        // A list that arrives while map is null is dropped by this observer, and nothing redraws
        // it later until a new value is emitted. A non-null map implies onMapReady already created
        // clusterManager.
        viewModel.pharmacyListLiveData.observe(viewLifecycleOwner) { data ->
            map?.let {
                // Every pharmacy must have an id, lat and lon; a null in any of them throws here.
                val markers =
                    data.map { MapClusterItem(it.id!!, LatLng(it.lat!!, it.lon!!), it) }
                // Clearing first makes each emission replace the marker set rather than add to it.
                // cluster() then re-renders the markers.
                clusterManager.clearItems()
                clusterManager.addItems(markers)
                clusterManager.cluster()
            }
        }
        // Showing the user's location also arms reClusterItem and reveals the recenter button.
        viewModel.showMyLocationLiveData.observe(viewLifecycleOwner) { location ->
            reClusterItem = true
            viewBinding.btnMyLocationRoute.isVisible = true
            invalidateMyLocationMarker(location)
            zoomToLocation(location, Constant.Location.MY_LOCATION_ZOOM)
        }
    }

    private fun configureRecycleView() {
        // The overlay view forwards all touches to the map and consumes them.
        viewBinding.vMapTouchDelegate.setOnTouchListener { _, motionEvent ->
            mapView?.dispatchTouchEvent(motionEvent)
            true
        }
    }

    private fun invalidateMyLocationMarker(location: LatLng) {
        map?.let {
            if (userLocationMarker == null) {
                userLocationMarker = it.addMarker(
                    MarkerOptions().position(location).icon(
                        getDrawableAsBitmapDescriptor(
                            requireContext(),
                            R.drawable.ic_marker_pin_owner
                        )
                    )
                )
            } else userLocationMarker?.position = location
        }
    }

    private fun configureZoomContainerPosition() {
        // The cast assumes the zoom controls sit in a RelativeLayout and throws otherwise. The
        // margin lifts the controls by offset_16 from the bottom.
        mapView?.getZoomControlsContainer()?.let { container ->
            val params = container.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = zoomContainerBottomOffset
            container.layoutParams = params
        }
    }

    private fun configureGoogleLogoPosition() {
        mapView?.getGoogleWatermarkView()?.apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                // Passing 0 removes a rule. Together with the two rules below, this moves the
                // watermark from its default place to the top-start corner.
                addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                layoutParams = this
            }
            requestLayout()
        }
    }

    /**
     * The camera animation is asynchronous. The re-cluster runs only in onFinish, so it uses the
     * final zoom; a cancelled animation skips it.
     */
    private fun zoomToLocation(
        location: LatLng,
        level: Float,
        reClusterItem: Boolean = false
    ) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(location, level),
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    // Guards against a finish callback that comes before onMapReady has built the
                    // cluster manager.
                    if (reClusterItem && this@SelfPickupDeliveryMapFragment::clusterManager.isInitialized)
                        clusterManager.cluster()
                }

                override fun onCancel() {}
            })
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // The map callback can arrive after the view was destroyed; in that case nothing is
        // configured and the map is not stored.
        view ?: return
        map = googleMap
        googleMap?.apply {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.isCompassEnabled = true
            uiSettings.isZoomControlsEnabled = true
            isBuildingsEnabled = true
            clusterManager = io.devlight.location.cluster.ClusterManager(requireContext(), this)
            clusterManager.setOnClusterItemClickListener(this@SelfPickupDeliveryMapFragment)
            // The cluster manager receives camera-idle, marker and info-window events, so clusters
            // are recomputed after each camera move and marker taps reach onClusterItemClick.
            setOnCameraIdleListener(clusterManager)
            setOnMarkerClickListener(clusterManager)
            setOnInfoWindowClickListener(clusterManager)
        }
        configureGoogleLogoPosition()
        configureZoomContainerPosition()

        // Tells observers of the view model that the map can now be used.
        viewModel.isMapReadyLiveData.value = map != null
    }

    override fun onMapPharmacyItemSnapped(pharmacyModel: PharmacyModel) {
        super.onMapPharmacyItemSnapped(pharmacyModel)
        // After a marker tap sets canItemSnap to false, the next snap does not move the camera and
        // only re-enables snapping. Later snaps zoom to the item and consume the re-cluster flag.
        if (viewModel.canItemSnap) {
            zoomToLocation(
                LatLng(pharmacyModel.lat!!, pharmacyModel.lon!!),
                Constant.Location.MARKER_LOCATION_ZOOM,
                reClusterItem = reClusterItem
            )
            reClusterItem = false
        } else viewModel.canItemSnap = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_my_location_route -> {
                // A false or still-unknown permission state asks for location first. Otherwise the
                // camera goes to the last user location, or to the default location if none is
                // known yet.
                if (locationManager.canRequestLocationLiveData.value != true)
                    locationManager.checkOrRequestEnableLocationUpdates(requireActivity())
                else {
                    val location =
                        viewModel.userLocationLiveData.value ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
                    zoomToLocation(location, Constant.Location.MY_LOCATION_ZOOM)
                }
            }

            // The pharmacy comes from the tag that setPharma puts on the confirm button. A missing
            // or foreign tag makes the click do nothing.
            R.id.lb_confirm -> (v?.tag as? PharmacyModel)?.let { pharmacyModel ->
                if (viewModel.isCourier) {
                    requireActivity().setResult(
                        Activity.RESULT_OK,
                        deliveryNavigable.prepareCourierSelectPharmacy(pharmacyModel = pharmacyModel)
                    )
                    requireActivity().finish()
                } else viewModel.handleActionConfirmClick(pharmacyModel) {
                    pharmacyOrderNavigable.openPharmacyOrderCreate(
                        context = requireContext(),
                        pharmacyOrderCreateDataModel = it
                    )
                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_MAP_PHARMACY_SELECT
                        )
                    )
                }
            }

            // Uses the tag set in setPharma. lat and lon must be non-null here.
            R.id.iv_direction -> (v?.tag as? PharmacyModel)?.let {
                activity?.let { activity ->
                    NavigatorUtil.startNavigation(activity, it.lat!!, it.lon!!)
                }
            }
        }
    }

    /**
     * A list tap centres the map on the pharmacy and opens its detail sheet, whose buttons come
     * back through onBottomSheetDialogFragmentClick.
     */
    override fun onItemClick(pharmacyModel: PharmacyModel) {
        super.onItemClick(pharmacyModel)
        zoomToLocation(LatLng(pharmacyModel.lat!!, pharmacyModel.lon!!), Constant.Location.MARKER_LOCATION_ZOOM)
        PharmacyDetailBottomSheetDialogFragment.newInstance(pharmacyModel)
            .show(childFragmentManager, PharmacyDetailBottomSheetDialogFragment::class.java.simpleName)
    }

    override fun onItemDirectionClick(lat: Double, lng: Double) {
        activity?.let { NavigatorUtil.startNavigation(it, lat, lng) }
    }

    /**
     * Same courier-or-order branching as the card's confirm button, reached from list items and
     * from the detail sheet.
     */
    override fun onItemConfirmClick(pharmacyModel: PharmacyModel) {
        if (viewModel.isCourier) {
            requireActivity().setResult(
                Activity.RESULT_OK,
                deliveryNavigable.prepareCourierSelectPharmacy(
                    pharmacyModel = pharmacyModel
                )
            )
            requireActivity().finish()
        } else
            viewModel.handleActionConfirmClick(pharmacyModel) {
                pharmacyOrderNavigable.openPharmacyOrderCreate(
                    context = requireContext(),
                    pharmacyOrderCreateDataModel = it
                )
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_MAP_PHARMACY_SELECT
                    )
                )
            }
    }

    /**
     * Disables the next list snap, so the list scrolling to this pharmacy does not start a second
     * camera move. Returning true tells the cluster manager the tap is handled.
     */
    override fun onClusterItemClick(item: MapClusterItem<PharmacyModel>?): Boolean {
        item?.data?.let { clusterItem ->
            viewModel.canItemSnap = false
            setPharma(clusterItem)
            selectMarker(item)
            zoomToLocation(LatLng(clusterItem.lat!!, clusterItem.lon!!), Constant.Location.MARKER_LOCATION_ZOOM)
        }
        return true
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<*>,
        buttonType: DialogButton,
        data: Any?
    ) {
        when (dialogType) {
            // Only detail-sheet buttons that carry a PharmacyModel are handled here; other dialog
            // types go to the base class.
            PharmacyDetailDialogType -> {
                (data as? PharmacyModel)?.let {
                    when (buttonType) {
                        PharmacyMedicamentOrderCheckoutDialogButton -> onItemConfirmClick(
                            pharmacyModel = it
                        )

                        PharmacyNavigateDialogButton -> {
                            // A pharmacy without coordinates makes the navigate button do nothing,
                            // instead of failing on a null.
                            val lat = it.lat ?: return
                            val lon = it.lon ?: return
                            onItemDirectionClick(lat, lon)
                        }
                        else -> Unit
                    }
                }
            }

            else -> super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<SelfPickupDeliveryLaunchRequest>) {
        super.onLoadingStateChanged(state)
        if (state.request is SelfPickupDeliveryActionLaunchRequest)
            viewModel.currentPharmacyModel
    }

    override fun onError(info: RequestError<out SelfPickupDeliveryLaunchRequest>) {
    }

    private fun setPharma(item: PharmacyModel) {
        val pharma = viewBinding.pharmacyItem
        pharma.rflItemPharmacy.isVisible = true
        // A new adapter is attached on every call, so the medicament list never keeps rows from a
        // previously shown pharmacy.
        val adapterList = PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter().apply {
            pharma.rvMedicament.adapter = this
        }
        pharma.ivPharmacyIcon.load(item.image) {
            placeholder(R.drawable.img_clinic_placeholder)
            error(R.drawable.img_clinic_placeholder)
        }
        pharma.tvName.text = item.name
        pharma.tvLocation.text = item.address
        adapterList.setNewData(item.drugs)

        pharma.tvWorkTimeSchedule.setTextOrGone(item.schedule)
        pharma.tvTotalPrice.text = item.formattedTotalSum

        // The expand arrow and the toggle below only apply when the pharmacy lacks some cart
        // items. For example, 2 available of 3 in the cart shows the arrow and lets countWrap
        // toggle the list, while 3 of 3 hides the arrow and the tap does nothing.
        pharma.medicamentMoreArrowButton.isVisible =
            item.availableDrugsQuantity < item.totalDrugsQuantityInCart
        pharma.countWrap.setOnClickListener {
            if (item.availableDrugsQuantity < item.totalDrugsQuantityInCart) {
                if (pharma.rvMedicament.isVisible) {
                    pharma.rvMedicament.isVisible = false
                    pharma.medicamentMoreArrowButton.setImageResource(R.drawable.ic_down_icon)
                } else {
                    pharma.rvMedicament.isVisible = true
                    pharma.medicamentMoreArrowButton.setImageResource(
                        R.drawable.ic_up_icon
                    )
                }
            }
        }
        pharma.tvTitleProducts.text = item.formattedAvailableDrugsInPharmacy
        // The same comparison picks the title color: 3 of 3 uses the available color, and 2 of 3
        // uses the accent color.
        val color = (if (item.availableDrugsQuantity >=
            item.totalDrugsQuantityInCart
        ) colorTxtAvailable
        else colorTxtAccent)
        pharma.tvTitleProducts.setTextColor(color)
        // The confirm and direction handlers in onClick read the pharmacy back from these tags.
        pharma.root.tag = item
        pharma.ivDirection.tag = item
        pharma.lbConfirm.tag = item

        setClickListenerTo(pharma.ivDirection, pharma.lbConfirm)

    }

    /**
     * Highlighting works in two steps. The marker highlighted before gets a white label again,
     * showing its own title; then the marker for the new item gets a primary-colored label with
     * the item title.
     */
    private fun selectMarker(item: MapClusterItem<PharmacyModel>) {
        selectedMarker = item
        val selectedIconGenerator = IconGenerator(context)

        val selectedTextView = TextView(context)
        selectedTextView.text = lastMarker?.title
        selectedTextView.textSize = 12f
        selectedTextView.setTextColor(getColorCompat(R.color.txt))
        selectedIconGenerator.setColor(
            getColorCompat(
                R.color.white
            )
        )
        val padding = 12
        selectedTextView.setPadding(padding, padding, padding, padding)
        selectedIconGenerator.setContentView(selectedTextView)
        val selectedIcon = selectedIconGenerator.makeIcon()
        // Any exception while restoring the old marker's icon is dropped, so the new marker is
        // still highlighted.
        try {
            lastMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon))
        } catch (ignored: Exception) {
        }

        // Looks up the map marker that the renderer currently draws for this item; when there is
        // none, the highlight below does nothing.
        lastMarker = (clusterManager.renderer as ClusterRenderer<PharmacyModel>).getMarker(item)

        val iconGenerator = IconGenerator(context)
        val textView = TextView(context)
        textView.text = item.title
        textView.textSize = 12f
        textView.setTextColor(getColorCompat(R.color.white))

        iconGenerator.setColor(getColorCompat(R.color.primary))
        textView.setPadding(padding, padding, padding, padding)
        iconGenerator.setContentView(textView)
        val icon = iconGenerator.makeIcon()
        lastMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
    }


    /**
     * MapView does not follow the fragment lifecycle by itself, so each callback is forwarded to
     * it.
     */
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

    /**
     * The map objects belong to the view, so they are released here; the fragment instance can
     * outlive its view.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        map = null
        userLocationMarker = null
        lastMarker = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // mapView is already null after onDestroyView, so this call only reaches a map whose view
        // was never torn down.
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map writes its own state into the bundle, which configureView passes back to
        // mapView.onCreate.
        mapView?.onSaveInstanceState(outState)
    }
}
