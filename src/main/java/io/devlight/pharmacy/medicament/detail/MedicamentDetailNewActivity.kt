/*
 * Shows one medicament's detail page: name, price, image, instructions, features, analogs, the
 * pharmacies stocking it on a map, a search field with a results dropdown, and a cart counter.
 * configureView starts the view-model loads and wires the listeners. configureObserver reacts to
 * the LiveData results, redrawing the UI and pushing cart count changes back to the view model.
 * The view model's medicamentCartLiveData, medicamentMobLiveData and
 * medicamentMobCartCountLiveData form the shared state that the click handlers, the count observer
 * and invalidateCartCount all read to decide whether to add, update or remove the medicament.
 * Navigation results from child screens and dialog buttons are turned into setResult plus finish,
 * so the caller does the navigation.
 */
package io.devlight.pharmacy.medicament.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.ListPopupWindow
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.MedicamentSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.observeOnce
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.telemed.Medicine
import io.devlight.data.repository.model.telemed.Pharmacy
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.cluster.ClusterManager
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.getDrawableAsBitmapDescriptor
import io.devlight.location.extensions.getGoogleWatermarkView
import io.devlight.location.extensions.latLng
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentDetailPageModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.pharmacy.medicament.detail.adapters.CustomList
import io.devlight.pharmacy.medicament.detail.adapters.MedicamentAnalogListAdapter
import io.devlight.pharmacy.medicament.detail.adapters.MedicamentFeaturesListAdapter
import io.devlight.pharmacy.medicament.detail.databinding.ActivityMedicamentNewDetailBinding
import kotlin.math.roundToInt
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.instance

/**
 * The activity is its own listener for view clicks, loading-button clicks, map readiness and
 * camera idle, so handlers receive `this` and route work by view id in onClick and
 * onLoadingButtonClick.
 */
class MedicamentDetailNewActivity : BaseActivity<PharmacyLaunchRequest, ActivityMedicamentNewDetailBinding, MedicamentDetailViewModel>(),
    View.OnClickListener, LoadingButton.OnLoadingButtonClickListener, OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {

    /**
     * Resolved from the `di` container declared below through Kodein's property delegate, on first
     * access rather than at construction.
     */
    private val medicamentNavigable by instance<MedicamentNavigable>()
    internal val deliveryNavigable by instance<DeliveryNavigable>()
    private val searchNavigable by instance<SearchCityNavigable>()

    /**
     * Pending launch payloads; the two deep-link holders are copied from the view model in
     * configureView before the deep-link handlers run.
     */
    internal var preConsumeFcmInfo: FcmNotificationPharmacyMedicamentDetailPageModel? = null
    internal var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    internal var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    private lateinit var listPopupWindow: ListPopupWindow

    internal var isFirstTime by instanceState(true)

    /**
     * Google Map
     */
    private var mapView: MapView? = null
    /**
     * MapView state taken from the saved-instance bundle under MAP_VIEW_BUNDLE_KEY in initMap and
     * handed to MapView.onCreate; null on a fresh start.
     */
    private var mapViewBundle: Bundle? = null
    /**
     * Null until onMapReady runs. Every map-dependent method reaches it through a safe call, so
     * marker, camera and cluster work is skipped while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created on the first location update and only moved afterwards, so the map never holds more
     * than one user-location marker from this field.
     */
    private var userLocationMarker: Marker? = null

    public override val viewBinding: ActivityMedicamentNewDetailBinding by viewBindingInflate()
    public override val viewModel: MedicamentDetailViewModel by viewModel()

    /**
     * Fragment-manager tags for the two bottom sheets; the dialog callbacks compare dialog.tag
     * against these strings to decide what a button press means.
     */
    private val removeMedicamentDialog = "removeMedicamentDialog"
    private val locationPermissionDialog = "locationPermissionDialog"

    /**
     * Assigned in onPreContentView and read in configureObserver, so that assignment must already
     * have happened when the observers are set up.
     */
    internal lateinit var locationManager: LocationManager
    private lateinit var emptyView: EmptyView
    /**
     * Replaced with a new CustomList each time non-empty search results arrive; onClick checks its
     * isEmpty to decide whether the dropdown may be shown.
     */
    private lateinit var adapter: CustomList
    /**
     * Created in setupMap once the map exists; the pharmacies observer touches it only inside
     * googleMap?.run and zoomToLocation checks isInitialized, so neither reaches it before setup.
     */
    private lateinit var clusterManager: ClusterManager<Pharmacy>

    /**
     * Analog taps are routed through a method reference to onMedicamentAnalogItemSelected, which
     * replaces this screen with the chosen analog's detail page.
     */
    private val medicamentAnalogListAdapter =
        MedicamentAnalogListAdapter(::onMedicamentAnalogItemSelected)

    private val medicamentFeaturesListAdapter =
        MedicamentFeaturesListAdapter(FeatureItemClickListener)

    /**
     * Child Kodein container built on the parent one; the empty block adds no bindings of its own.
     */
    override val di: DI by subDI(lazy { super.di }) { }

    companion object {
        /**
         * Key in the activity's saved state under which the MapView's own nested bundle is stored
         * and later read back.
         */
        private const val MAP_VIEW_BUNDLE_KEY = "MAP_VIEW_BUNDLE_KEY"

    }

    override fun onPreContentView() {
        super.onPreContentView()

        // Built before content is set so that configureObserver can subscribe to its LiveData;
        // receives the application context, the activity and a lambda that returns the activity.
        locationManager = LocationManager(applicationContext, this) { this }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a nested bundle already placed by the superclass call if one exists; otherwise a
        // new one is created and put into outState first.
        var mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
        }
        // MapView writes into the same Bundle object that was put into outState, so its state
        // travels with the activity's saved state; nothing is written while mapView is null.
        mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The main medicament load starts before the deep-link and search setup; its result
        // reaches the medicamentMobLiveData observer.
        viewModel.loadMedicament()
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        configureSearchInput()

        // The dropdown is anchored to the search container, so results appear directly under the
        // input.
        listPopupWindow = ListPopupWindow(this, null, R.attr.listPopupWindowStyle)
        listPopupWindow.anchorView = viewBinding.vgMedicamentSearchContainer

        // Starts with an empty list, so tapping the search container shows nothing until the first
        // non-empty result list replaces this adapter.
        adapter = CustomList(this, emptyList())
        listPopupWindow.setAdapter(adapter)
        // Uses a safe cast, so taps on the "not found" row are ignored: that row comes from an
        // ArrayAdapter of String, the cast yields null and nothing happens.
        listPopupWindow.setOnItemClickListener { adapterView, _, i, _ ->
            val medicament = adapterView?.adapter?.getItem(i) as? MedicamentRepoModel
            if (medicament != null) {
                listPopupWindow.dismiss()
                // finish runs before the new detail screen opens, so the chosen medicament
                // replaces this page instead of stacking on top of it.
                finish()
                medicamentNavigable.openMedicamentDetail(
                    this,
                    medicament.id.toInt(),
                    viewModel.cityModel,
                    11000
                )
            }
        }
        setOnLoadingButtonClickListenerTo(this, viewBinding.lbMedicamentDetailRemoveFromCart)
        setClickListenerTo(
            viewBinding.btnMedicamentDetailCart,
            viewBinding.txtMedicamentDetailCategory,
            viewBinding.vgMedicamentSearchContainer,
            viewBinding.btnMedicamentSearchClear,
            viewBinding.btnCvUp,
            viewBinding.btnCvDown,
            viewBinding.btnAddToCart
        )

        // canScrollVertically(-1) is true once content is scrolled away from the top, so the
        // elevation view is activated only while scrolled; back at the top it turns off.
        viewBinding.nsvMedicamentDetail.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, x, y, oldX, oldY ->
                viewBinding.vMedicamentDetailElevation.isActivated = viewBinding.nsvMedicamentDetail.canScrollVertically(-1)
            }
        )
        // One button does two jobs. With a loaded medicament, a non-null empty cart and no
        // quantity for this item, it adds the item; any other state goes to self pickup.
        viewBinding.btnMyLocationRoute.setOnClickListener {
            val medicament = viewModel.medicamentMobLiveData.value
            // Finds this medicament in the cart by comparing the loaded Int id with each drug id
            // converted by toInt; null when the cart, its drugs or a match is missing.
            val medicamentInCart =
                viewModel.medicamentCartLiveData.value
                    ?.drugs
                    ?.run {
                        this.find { drug ->
                            viewModel.medicamentMobLiveData.value?.id == drug.id.toInt()
                        }
                    }
            // An empty cart gets this medicament added instead of opening the self pickup
            if (medicament != null &&
                viewModel.medicamentCartLiveData.value?.drugs?.isEmpty() == true &&
                (medicamentInCart?.quantity ?: 0) == 0
            ) {
                // The spinner runs for the request's duration and stops on both success and error;
                // on success the add-to-cart notice is shown and the analytics event carries this
                // medicament's properties.
                viewModel.addMedicamentFromCart(
                    medicamentId = medicament.id.toLong(),
                    cityId = viewModel.cityModel.id,
                    onStart = { viewBinding.spinnerPlb.spin() },
                    onSuccess = {
                        viewBinding.spinnerPlb.stopSpinning()
                        viewModel.showNotify()
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_ADD_TO_CART
                            ) {
                                AddToCartEventProperties(medicament)(this)
                            }
                        )
                    },
                    onError = { viewBinding.spinnerPlb.stopSpinning() }
                )
                // Returns so that the self-pickup navigation below runs only when nothing was
                // added.
                return@setOnClickListener
            }
            // Example: with a null cart, drugs?.isEmpty() == true is false, so control lands here,
            // and openDeliverySelfPickup does nothing because there is no cartId.
            openDeliverySelfPickup()
        }


        // Both deep-link handlers run in lifecycle coroutines that wait for the CREATED state.
        handleFirebaseDeepLink()
        handleWebUrlDeepLink()

        configureCategoryAdapter()

        viewBinding.txtMedicamentDetailIsAvailableInPharmaciesCity.setOnClickListener {
            openPharmacySearch()
        }

        // Secondary loads for features, analogs and stocking pharmacies; each result arrives
        // through its own observer in configureObserver.
        viewModel.loadMedicamentFeature()
        viewModel.loadMedicamentAnalog()
        viewModel.loadMedicamentPharmacies()
    }

    override fun configureObserver() {
        super.configureObserver()
        with(viewModel) {
            // Disease and symptom rows are hidden when their lists are empty. This block only ever
            // sets them to GONE, so a later emission with data does not show them again.
            medicamentMobFeaturesLiveData.observe(this@MedicamentDetailNewActivity) { mobMedicineFeaturesRepoModel ->
                if (mobMedicineFeaturesRepoModel.diseases.isEmpty()) {
                    viewBinding.diseaseWrap.visibility = View.GONE
                }
                if (mobMedicineFeaturesRepoModel.symptoms.isEmpty()) {
                    viewBinding.symptomWrap.visibility = View.GONE
                }

                // Names are joined with commas, e.g. diseases named A and B give "A, B"; an empty
                // list gives an empty string.
                viewBinding.medicamentDisease.text = mobMedicineFeaturesRepoModel.diseases
                    .map { it.name }
                    .joinToString(separator = ", ") { it }
                viewBinding.medicamentSymptoms.text = mobMedicineFeaturesRepoModel.symptoms
                    .map { it.name }
                    .joinToString(separator = ", ") { it }
                // The features card is shown only when at least one feature exists; the list goes
                // to the vertical features RecyclerView.
                viewBinding.medicamentEntityCardview.visibility = if (mobMedicineFeaturesRepoModel.features.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                medicamentFeaturesListAdapter.submitList(mobMedicineFeaturesRepoModel.features)
            }
            // The analogs card is hidden for an empty list, and the list is handed to the
            // horizontal analog adapter either way.
            medicamentMobAnalogsLiveData.observe(this@MedicamentDetailNewActivity) { list ->
                viewBinding.analogCardview.visibility  = if (list.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                medicamentAnalogListAdapter.submitList(list)
            }
            // Empty results change the dropdown only when the query has at least 3 characters. The
            // elvis binds before >=, so a null query counts as 0 and leaves the dropdown as it
            // was.
            medicamentSearchLiveData.observe(this@MedicamentDetailNewActivity) { list ->
                if (list.isEmpty()) {
                    if (viewModel.searchQueryLiveData.value?.length ?: 0 >= 3) {
                        listPopupWindow.setAdapter(
                            ArrayAdapter(
                                this@MedicamentDetailNewActivity,
                                R.layout.item_popup,
                                listOf(getString(R.string.medicament_not_found))
                            )
                        )
                        // The not-found popup is 60dp tall. Example: at density 2.0 it is 120 px.
                        // If already showing with another height, it is resized, dismissed and
                        // shown again so the new height is laid out.
                        if (!listPopupWindow.isShowing) {
                            listPopupWindow.show()
                        } else if (listPopupWindow.height != (60f * Resources.getSystem().displayMetrics.density).roundToInt()) {
                            listPopupWindow.height =
                                (60f * Resources.getSystem().displayMetrics.density).roundToInt()
                            listPopupWindow.dismiss()
                            listPopupWindow.show()
                        }
                    }
                } else {
                    // Results replace the adapter field as well as the popup's adapter, so
                    // onClick's isEmpty check and the item listener see the current list.
                    adapter = CustomList(this@MedicamentDetailNewActivity, list)
                    listPopupWindow.setAdapter(adapter)
                    if (!listPopupWindow.isShowing) {
                        listPopupWindow.show()
                    } else if (listPopupWindow.height != (250f * Resources.getSystem().displayMetrics.density).roundToInt()) {
                        listPopupWindow.height =
                            (250f * Resources.getSystem().displayMetrics.density).roundToInt()
                        listPopupWindow.dismiss()
                        listPopupWindow.show()
                    }
                }
            }
            medicamentMobPharmaciesLiveData.observe(this@MedicamentDetailNewActivity) { pharmacies ->
                with(viewBinding.txtMedicamentDetailIsAvailableInPharmacies) {
                    // Plural text for the number of stocking pharmacies; the trailing space
                    // separates it from the city label next to it.
                    text = "${resources?.getQuantityStringZeroCompat(
                        R.plurals.plurals_medicament_count_available_in_pharmacies,
                        pharmacies.size,
                        pharmacies.size.toString()
                    )} "
                }
                with(viewBinding.txtMedicamentDetailIsAvailableInPharmaciesCity) {
                    text =
                        viewModel.cityModel.name
                    // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags while
                    // underlining the tappable city name that opens the region search.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }

                // Pharmacies are placed only when the map is ready; a list that arrives earlier is
                // not placed by this observer.
                googleMap?.run {
                    // The cluster items are cleared and refilled on each emission, so the markers
                    // always mirror the latest list. Each item keeps the pharmacy's id, its
                    // lat/lon position and the pharmacy itself, and cluster() then recomputes the
                    // groupings.
                    clusterManager.clearItems()
                    clusterManager.addItems(pharmacies.map {
                        MapClusterItem(
                            it.id.toLong(),
                            LatLng(it.lat, it.lon),
                            it
                        )
                    })
                    clusterManager.cluster()
                }
            }
            // Null emissions are skipped. The card click listeners are reassigned on every
            // emission, each new one replacing the previous.
            medicamentMobLiveData.observe(this@MedicamentDetailNewActivity) { model ->
                model ?: return@observe

                with(viewBinding) {
                    txtMedicamentDetailName.text = model.name
                    // Each expandable card toggles its own hidden section, arrow and icon
                    // background through toggleExpandableCard.
                    analogCardview.setOnClickListener {
                        toggleExpandableCard(analogCardview, analogHiddenView, arrowButton, iconWrap)
                    }
                    medicamentEntityCardview.setOnClickListener {
                        toggleExpandableCard(
                            medicamentEntityCardview,
                            medicamentEntityHiddenView,
                            medicamentEntityArrowButton,
                            medicamentEntityIconWrap
                        )
                    }
                    medicamentInstructionCardview.setOnClickListener {
                        toggleExpandableCard(
                            medicamentInstructionCardview,
                            medicamentInstructionHiddenView,
                            medicamentInstructionArrowButton,
                            medicamentInstructionIconWrap
                        )
                    }

                    with(ivMedicamentDetailBookmark) {
                        visibility = View.GONE
                    }

                    // The category name is inserted into a format string, and only that word gets
                    // the primary foreground colour and underline spans, marking it as the
                    // clickable part handled in onClick.
                    val category = model.categoryName
                    with(txtMedicamentDetailCategory) {
                        text = TextSpanHelper.customize(
                            text = getString(
                                R.string.format_medicament_in_category,
                                category
                            ),
                            wordForSpan = category,
                            spans = *arrayOf(TextSpanHelper.SPAN_FOREGROUND_PRIMARY, android.text.style.UnderlineSpan())
                        )
                    }

                    // Unavailable medicaments show their price in the secondary hint colour
                    // instead of the normal text colour.
                    with(txtMedicamentDetailPrice) {
                        setTextColor(
                            context.getAttributeColor(
                                if (model.isAvailable) {
                                    R.attr._color_txt
                                } else {
                                    R.attr._color_txt_hint_secondary
                                }
                            )
                        )

                        // Equal bounds use the "starts from" format with one value, e.g. 120 and
                        // 120; different bounds use the range format, e.g. 90 and 150. API 24+
                        // uses the compact HTML mode, and older versions use the deprecated
                        // single-argument fromHtml.
                        text = if (model.minPrice == model.maxPrice) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(
                                    getString(
                                        io.devlight.core.platform.R.string.format_app_service_price_starts_from_bold,
                                        model.minPrice
                                    ),
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                Html.fromHtml(
                                    getString(
                                        io.devlight.core.platform.R.string.format_app_service_price_starts_from_bold,
                                        model.minPrice
                                    )
                                )
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(
                                    getString(
                                        io.devlight.core.platform.R.string.format_app_service_price_from_to,
                                        model.minPrice,
                                        model.maxPrice
                                    ),
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                Html.fromHtml(
                                    getString(
                                        io.devlight.core.platform.R.string.format_app_service_price_from_to,
                                        model.minPrice,
                                        model.maxPrice
                                    )
                                )
                            }
                        }
                    }
                    // The add-to-cart group is hidden for unavailable items. The
                    // synchronizedCartLiveData observer below sets it visible again whenever it
                    // emits true, without checking availability.
                    lvAddToCart.visibility = if (model.isAvailable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Coil loads the image asynchronously into the logo view, showing the
                    // placeholder drawable while loading and the same drawable on failure.
                    val imageLoader = Coil.imageLoader(ivMedicamentDetailLogo.context)
                    val request = ImageRequest.Builder(ivMedicamentDetailLogo.context)
                        .data(model.imageUrl)
                        .target(ivMedicamentDetailLogo)
                        .apply {
                            placeholder(R.drawable.img_medicaments_placeholder)
                            error(R.drawable.img_medicaments_placeholder)
                        }
                        .build()
                    imageLoader.enqueue(request)

                    // Instructions are rendered as HTML with the same API-level branch as the
                    // price, and the card is hidden when the instruction string is empty.
                    medicamentInstructions.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(
                                model.instruction,
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            Html.fromHtml(model.instruction)
                        }

                    medicamentInstructionCardview.visibility = if (model.instruction.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            with(locationManager) {
                // Shows a location-permission rationale sheet tagged locationPermissionDialog; the
                // dialog callbacks below match only the remove-medicament tag, so its buttons
                // trigger no action here.
                shouldShowRequestLocationPermissionRationaleTriggerLiveData.observeNotNull {
                    RegularBottomSheetDialogFragment
                        .newInstance { }
                        .show(supportFragmentManager, locationPermissionDialog)
                }
                canRequestLocationLiveData.observe(this@MedicamentDetailNewActivity) {
                    // Permission state is copied into the view model first. The user location is
                    // then set at once: the last known position when permitted and available,
                    // otherwise the default Ukraine location.
                    viewModel.canRequestUserLocationLiveData.value = it

                    viewModel.userLocationLiveData.value = if (it) {
                        locationLiveData.value?.run {
                            this.latLng ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
                        } ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
                    } else {
                        Constant.Location.DEFAULT_UKRAINE_LOCATION
                    }

                    // When permitted, one further location delivery is awaited through
                    // observeOnce; if that location has coordinates it replaces the value set
                    // above.
                    if (it) {
                        locationLiveData.observeOnce { location ->
                            location?.latLng?.let { latLng ->
                                viewModel.userLocationLiveData.value = latLng
                            }
                        }
                    }
                }
            }
            // Each location request moves or creates the single user marker and then animates the
            // camera to it at the my-location zoom.
            showMyLocationLiveData.observeNotNull { location ->
                invalidateMyLocationMarker(location)
                zoomToLocation(location, Constant.Location.MY_LOCATION_ZOOM)
            }

            // The counter shows the local count, and the minus button is disabled at 0 so the
            // count cannot go below zero through it.
            medicamentMobCartCountLiveData.observe(this@MedicamentDetailNewActivity) { count ->
                viewBinding.run {
                    tvCountValue.text = count.toString()
                    btnCvDown.isEnabled = (count != 0)
                }
                val medicamentInCart =
                    viewModel.medicamentCartLiveData.value
                        ?.drugs
                        ?.run {
                            this.find { drug ->
                                viewModel.medicamentMobLiveData.value?.id == drug.id.toInt()
                            }
                        }
                // Cart sync happens only when this medicament is already in the cart with a
                // non-zero quantity; otherwise the counter is local only. Example: cart quantity 2
                // and plus pressed gives count 3, so an update with 3 is sent. At quantity 1,
                // minus gives 0, which opens the removal dialog instead.
                if ((medicamentInCart?.quantity ?: 0) != 0) {
                    when {
                        count == 0 -> {
                            showRemoveMedicamentDialog()
                        }
                        (medicamentInCart?.quantity ?: 0) != count -> {
                            viewModel.medicamentMobLiveData.value?.id?.let { id ->
                                viewModel.updateMedicamentCountToCart(
                                    modifiedMedicamentId = id.toLong(),
                                    quantity = count,
                                    cityId = viewModel.cityModel.id
                                )
                            }
                        }
                    }
                }
            }
            // Once the cart is synchronized, the add-to-cart group is shown and the button styling
            // is refreshed from the current cart value.
            synchronizedCartLiveData.observe(this@MedicamentDetailNewActivity) { synchronized ->
                if (synchronized) {
                    viewBinding.lvAddToCart.visibility = View.VISIBLE
                    invalidateCartCount(viewModel.medicamentCartLiveData.value)
                }
            }
            medicamentCartLiveData.observe(this@MedicamentDetailNewActivity) { medicamentCart ->
                invalidateCartCount(medicamentCart)
                // The badge is shown only for a non-empty cart, and its text is the total of all
                // quantities, e.g. quantities 2 and 3 give "+5".
                viewBinding.tvCartItemCount.visibility = if (
                    medicamentCart?.drugs?.isNotEmpty() == true
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                viewBinding.tvCartItemCount.text = "+${medicamentCart?.drugs?.map { it.quantity }?.sum()}"
            }
            // Visibility of the add-to-cart notice, which the add handlers request through
            // showNotify after a successful add.
            showAddToCartNotifyLiveData.observe(this@MedicamentDetailNewActivity) {
                viewBinding.addToCartNotify.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Runs after all observers are registered, so UI changes triggered by handling the
        // notification have subscribers.
        handleFcmNotification()
    }

    /**
     * Toggles based on the hidden view's current state. Expanded cards get a light blue
     * background, an up arrow and a white icon background; collapsed cards get the opposite.
     */
    private fun toggleExpandableCard(
        cardView: CardView,
        hiddenView: View,
        arrowButton: ImageView,
        iconWrap: View
    ) {
        if (hiddenView.visibility == View.VISIBLE) {
            // beginDelayedTransition has to come before the visibility change so that the change
            // is animated within the card.
            TransitionManager.beginDelayedTransition(cardView, AutoTransition())
            hiddenView.visibility = View.GONE
            arrowButton.setImageResource(R.drawable.ic_down_icon)
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            iconWrap.background = ContextCompat.getDrawable(this, R.drawable.bg_blue_image_corners)
        } else {
            TransitionManager.beginDelayedTransition(cardView, AutoTransition())
            hiddenView.visibility = View.VISIBLE
            arrowButton.setImageResource(R.drawable.ic_up_icon)
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_light))
            iconWrap.background = ContextCompat.getDrawable(this, R.drawable.bg_white_image_corners)
        }
    }

    /**
     * Analogs scroll horizontally and features vertically; both adapters are fields, so observers
     * can submit lists at any time after this call.
     */
    private fun configureCategoryAdapter() {
        emptyView = EmptyView(this)

        viewBinding.analogRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.featuresListRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.analogRv.adapter = medicamentAnalogListAdapter
        viewBinding.featuresListRv.adapter = medicamentFeaturesListAdapter
    }

    /**
     * Restyles the add button from the cart contents. An item with a non-zero quantity gets the
     * green "to basket" style with an icon; otherwise it gets the orange "add to basket" style.
     */
    private fun invalidateCartCount(medicamentCart: MedicamentCartModel?) {
        val selectedMedicamentFromCart: MedicamentModel? =
            medicamentCart?.drugs?.firstOrNull { drug ->
                viewModel.medicamentMobLiveData.value?.id == drug.id.toInt()
            }

        if (selectedMedicamentFromCart != null && selectedMedicamentFromCart.quantity != 0) {
            viewBinding.btnAddToCart.background =
                ContextCompat.getDrawable(this, R.drawable.bg_green_corners_12)
            viewBinding.ivAddToCart.visibility = View.VISIBLE
            viewBinding.tvAddToCart.text = getString(R.string.medicament_to_basket)
            viewBinding.tvAddToCart.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            viewBinding.btnAddToCart.background =
                ContextCompat.getDrawable(this, R.drawable.bg_orange_corners_12)
            viewBinding.ivAddToCart.visibility = View.GONE
            viewBinding.tvAddToCart.text = getString(R.string.medicament_add_to_basket)

            viewBinding.tvAddToCart.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        }
        // The view-model counter is brought back to the cart quantity when they differ, e.g. after
        // a server-side change. The count observer then sees equal values and sends no update.
        selectedMedicamentFromCart?.run {
            if (viewModel.medicamentMobCartCountLiveData.value != this.quantity) {
                viewModel.resetCount(this.quantity)
            }
        }

        // The remove-from-cart group is hidden on every call, whichever branch ran.
        viewBinding.vgMedicamentDetailRemoveFromCart.visibility = View.GONE
    }

    /**
     * MapView.onCreate receives the restored bundle before getMapAsync, and the map is later
     * delivered to onMapReady. Tapping the map view opens self pickup, as map clicks do.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapViewBundle = savedInstanceState?.getBundle(MAP_VIEW_BUNDLE_KEY)
        mapView?.run {
            this.onCreate(mapViewBundle)
            this.getMapAsync(this@MedicamentDetailNewActivity)
            setOnClickListener {
                openDeliverySelfPickup()
            }
        }
    }

    /**
     * The readiness flag is published after setupMap, so anything observing it finds the cluster
     * manager already created.
     */
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        map?.run {
            setupMap(this)
        }
        viewModel.isMapReadyLiveData.value = map != null
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupMap(googleMap: GoogleMap?) {
        googleMap?.run {
            this.mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.run {
                isCompassEnabled = false
                isZoomControlsEnabled = false
                isMyLocationButtonEnabled = false
                isScrollGesturesEnabled = false
            }
            isBuildingsEnabled = false
            try {
                isMyLocationEnabled = false
            } catch (ignorable: Throwable) {
            }
            setOnCameraIdleListener(this@MedicamentDetailNewActivity)
            // The cluster-item click listener returns true, which consumes marker taps so the
            // default marker behaviour does not run.
            clusterManager = ClusterManager<Pharmacy>(
                this@MedicamentDetailNewActivity,
                this@run
            ).apply {
                setOnClusterItemClickListener {
                    true
                }
            }
            // The map holds a single camera-idle listener, so registering clusterManager here
            // replaces the activity registered above. The cluster manager also takes marker and
            // info-window clicks.
            setOnCameraIdleListener(clusterManager)
            setOnMarkerClickListener(clusterManager)
            setOnInfoWindowClickListener(clusterManager)
            // Taps on empty map space open the self-pickup screen, which only navigates when the
            // cart has an id.
            setOnMapClickListener {
                openDeliverySelfPickup()
            }
        }

        configureGoogleLogoPosition()
    }

    override fun onCameraIdle() {
    }

    /**
     * Moves the watermark to the top-end corner. The layout params are cast to
     * RelativeLayout.LayoutParams, so the watermark's parent must be a RelativeLayout.
     */
    private fun configureGoogleLogoPosition() {
        mapView?.run {
            getGoogleWatermarkView()?.run {
                val lp = (this.layoutParams as RelativeLayout.LayoutParams).apply {
                    // A rule value of 0 removes the rule, so the existing left, right, bottom and
                    // end anchors are cleared before the new top and end anchors are added.
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    addRule(RelativeLayout.ALIGN_PARENT_END, 0)

                    addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }
                layoutParams = lp
                requestLayout()
            }
        }
    }

    /**
     * Waits until the lifecycle reaches CREATED. The lambda reports handled only when the
     * notification data is non-null and the action returns true, and the observeOnce with an empty
     * body subscribes to the returned LiveData.
     */
    private fun handleFcmNotification() {
        lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData { fcmInfo ->
                fcmInfo != null && HandleFcmNotificationAction(this@MedicamentDetailNewActivity)(fcmInfo)
            }.observeOnce { }
        }
    }

    private fun handleFirebaseDeepLink() {
        lifecycleScope.launchWhenCreated {
            // Treats the deep link as handled only when it is present and
            // HandleFirebaseDeepLinkAction accepts it.
            viewModel.handleFirebaseDeepLink { it != null && HandleFirebaseDeepLinkAction()(it) }
        }
    }

    private fun handleWebUrlDeepLink() {
        lifecycleScope.launchWhenCreated {
            // Web-URL deep links are always reported as handled by this lambda.
            viewModel.handleDeepLink { true }
        }
    }

    internal fun logAnalyticEvent() {
        viewModel.medicamentMobLiveData.observeOnce { medicament ->
        }
    }

    /**
     * The doctor-catalog button returns a result that carries the current city, logs the event and
     * closes, leaving navigation to the caller. The remove button opens the confirmation sheet.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_medicament_detail_appoint_to_doctor -> {
                setResult(
                    Activity.RESULT_OK,
                    medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(
                        viewModel.cityModel
                    )
                )
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_DOCTOR_CATALOG_OPEN
                    )
                )
                finish()
            }
            R.id.lb_medicament_detail_remove_from_cart -> {
                showRemoveMedicamentDialog()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Returns the current category and city to the caller through setResult before
            // finishing.
            R.id.txt_medicament_detail_category -> {
                val category = viewModel.medicamentLiveData.value?.category
                setResult(
                    Activity.RESULT_OK,
                    medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(
                        city = viewModel.cityModel,
                        categoryModel = category
                    )
                )
                finish()
            }
            R.id.vg_medicament_search_container -> {
                // The dropdown reopens only when the adapter holds results; focus moves to the
                // input either way.
                if (!adapter.isEmpty) {
                    if (!listPopupWindow.isShowing) {
                        listPopupWindow.show()
                    }
                }
                viewBinding.etxtMedicamentSearch.requestFocus()
            }
            R.id.btn_medicament_search_clear -> {
                // Setting null text fires afterTextChanged, which publishes an empty query and
                // hides the clear button. Failures from clearing the adapter are logged under the
                // "Medicament" tag instead of thrown.
                viewBinding.etxtMedicamentSearch.text = null

                try {
                    adapter.clear()
                } catch (e: Exception) {
                    Log.e("Medicament", e.message.toString())
                }
            }
            // Plays the press animation and changes the view-model counter; the count observer
            // then decides whether the cart is updated or the removal dialog appears.
            R.id.btn_cv_down -> {
                v.startAnimation(
                    AnimationUtils.loadAnimation(
                        this, R.anim.btn_widget_in
                    )
                )
                viewModel.decrementCount()
            }
            R.id.btn_cv_up -> {
                v.startAnimation(
                    AnimationUtils.loadAnimation(
                        this, R.anim.btn_widget_in
                    )
                )
                viewModel.incrementCount()
            }
            // Does nothing until the medicament is loaded. With this item in the cart at a
            // non-zero quantity the cart opens; otherwise the item is added with the same spinner,
            // notice and analytics flow as the route button.
            R.id.btn_add_to_cart -> {
                val medicamentRepoModel = viewModel.medicamentMobLiveData.value
                    ?: return
                val medicamentInCart =
                    viewModel.medicamentCartLiveData.value
                        ?.drugs
                        ?.run {
                            this.find { drug ->
                                viewModel.medicamentMobLiveData.value?.id == drug.id.toInt()
                            }
                        }
                if (medicamentInCart != null && medicamentInCart.quantity != 0) {
                    medicamentNavigable.openMedicamentCart(
                        this,
                        viewModel.cityModel,
                        11005
                    )
                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_CART_OPEN
                        )
                    )
                } else {
                    viewModel.addMedicamentFromCart(
                        medicamentId = medicamentRepoModel.id.toLong(),
                        cityId = viewModel.cityModel.id,
                        onStart = { viewBinding.spinnerPlb.spin() },
                        onSuccess = {
                            viewBinding.spinnerPlb.stopSpinning()
                            viewModel.showNotify()
                            analyticsHelper.logEvent(
                                AnalyticEvent(
                                    eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_ADD_TO_CART
                                ) {
                                    AddToCartEventProperties(medicamentRepoModel)(this)
                                }
                            )
                        },
                        onError = { viewBinding.spinnerPlb.stopSpinning() }
                    )
                }
            }
            // Always opens the cart with the current city, whatever the cart holds.
            R.id.btn_medicament_detail_cart -> {
                medicamentNavigable.openMedicamentCart(
                    this,
                    viewModel.cityModel,
                    11005
                )
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_CART_OPEN
                    )
                )
            }
        }
    }

    /**
     * Creates the marker with the owner pin on first use and only moves it afterwards; nothing
     * happens before the map is ready.
     */
    private fun invalidateMyLocationMarker(location: LatLng) {
        googleMap?.run {
            if (userLocationMarker == null) {
                userLocationMarker = addMarker(
                    MarkerOptions()
                        .position(location)
                        .icon(this@MedicamentDetailNewActivity.getDrawableAsBitmapDescriptor(R.drawable.ic_marker_pin_owner))
                )
            } else {
                userLocationMarker?.position = location
            }
        }
    }

    /**
     * Clusters depend on the zoom level, so they are recomputed when the animation finishes. The
     * isInitialized check covers a camera move before setupMap has created the manager.
     */
    private fun zoomToLocation(location: LatLng, zoomValue: Float) {
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(location, zoomValue), object :
                GoogleMap.CancelableCallback {
                override fun onFinish() {
                    if (::clusterManager.isInitialized) {
                        clusterManager.cluster()
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Common
     */

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        // When the remove request stops being active, the dialog's loading state is stopped and
        // the sheet dismissed, completing the flow that kept the dialog open after its right
        // button was pressed.
        super.onLoadingStateChanged(state)
        when (state.request) {
            MedicamentCartRemoveMedicamentLaunchRequest -> {
                if (state !is ActiveLoadingState) {
                    supportFragmentManager.stopDialogLoading(removeMedicamentDialog)?.dismiss()
                }
            }
            // The detail-load spinner is visible only while the load is active; both completion
            // and any other state hide it.
            MedicamentDetailLaunchRequest -> {
                if (state is ActiveLoadingState) {
                    viewBinding.run {
                        btnEmptyLoading.visibility = View.VISIBLE
                    }
                } else if (state is CompleteLoadingState) {
                    viewBinding.run {
                        btnEmptyLoading.visibility = View.GONE
                    }
                } else {
                    viewBinding.run {
                        btnEmptyLoading.visibility = View.GONE
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Dialog Callbacks
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // Only the remove-medicament sheet is handled. Its right button removes the loaded
        // medicament and logs the deletion on success; its left button cancels the running removal
        // job.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        when (dialogType) {
            RegularDialogType -> {
                when (dialog.tag) {
                    removeMedicamentDialog -> {
                        when (buttonType) {
                            is RightDialogButton -> {
                                val selectedMedicament =
                                    viewModel.medicamentMobLiveData.value
                                        ?: return
                                viewModel.removeMedicamentFromCart(
                                    medicamentId = selectedMedicament.id.toLong(),
                                    cityId = viewModel.cityModel.id,
                                    onSuccess = {
                                        analyticsHelper.logEvent(
                                            AnalyticEvent(
                                                eventName = AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_DELETE_FROM_CART
                                            ) {
                                                BottomSheetMedicamentProperties(selectedMedicament)(this)
                                            }
                                        )
                                    }
                                )
                            }
                            is LeftDialogButton -> viewModel.cancelRemoveMedicamentFromCartRequestJob()
                            else -> Unit
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Returns true for the sort dialog and for the remove sheet's right button. That sheet then
     * shows loading and stays open until onLoadingStateChanged dismisses it; every other case
     * defers to the base class.
     */
    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) = if (dialogType == MedicamentSortDialogType) {
        true
    } else {
        when (dialogType) {
            RegularDialogType -> {
                when (dialog.tag) {
                    removeMedicamentDialog -> when (buttonType) {
                        is RightDialogButton -> true
                        else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                            dialog,
                            dialogType,
                            buttonType,
                            data
                        )
                    }
                    else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                        dialog,
                        dialogType,
                        buttonType,
                        data
                    )
                }
            }
            else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                dialog,
                dialogType,
                buttonType,
                data
            )
        }
    }

    /**
     * Dismissing the remove sheet, including after a completed removal, cancels the removal job,
     * so closing the sheet mid-request stops that request.
     */
    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)
        when (dialogType) {
            RegularDialogType -> {
                when (dialog.tag) {
                    removeMedicamentDialog -> {
                        viewModel.cancelRemoveMedicamentFromCartRequestJob()
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Activity Result
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Relays child results to this screen's caller. apply returns its receiver, so the
        // search-category fallback in run executes only when no navigation type could be parsed.
        super.onActivityResult(requestCode, resultCode, data)

        medicamentNavigable
            .parseMedicamentNavigationType(
                resultCode,
                data
            )?.apply {
                when (this) {
                    MedicamentNavigable.MedicamentNavigationType.DoctorCatalog -> {
                        // Doctor-catalog results are forwarded with the returned city, and the
                        // screen finishes only when a city was parsed.
                        medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)?.run {
                            setResult(
                                Activity.RESULT_OK,
                                medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(
                                    city = this
                                )
                            )
                            finish()
                        }
                    }
                    MedicamentNavigable.MedicamentNavigationType.MedicamentCatalog -> {
                        // Medicament-catalog results are forwarded only when the returned pair
                        // holds a non-null city; the category may be null.
                        medicamentNavigable.parseMedicamentNavigationMedicamentCatalog(data)?.run {
                            val city = this.first
                            val category = this.second

                            city?.run {
                                setResult(
                                    Activity.RESULT_OK,
                                    medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(
                                        city = this,
                                        categoryModel = category
                                    )
                                )
                                finish()
                            }
                        }
                    }
                }
            } ?: run {
            medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)?.run {
                setResult(
                    Activity.RESULT_OK,
                    medicamentNavigable.prepareMedicamentSearchCategory(this)
                )
                finish()
            }
        }
    }

    /**
     * Dialog
     */

    private fun showRemoveMedicamentDialog() {
        // Cancels any in-flight count update before the sheet appears, so a pending quantity
        // change does not run alongside the removal decision.
        viewModel.cancelUpdateMedicamentInCarRequestJob()

        RegularBottomSheetDialogFragment
            .newInstance { }
            .show(supportFragmentManager, removeMedicamentDialog)
    }

    private fun configureSearchInput() {
        // Each edit publishes the trimmed text as the search query and refreshes the clear button.
        // Example: "  aspirin " becomes "aspirin".
        viewBinding.etxtMedicamentSearch.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchQueryLiveData.value = s.getNonNull().trim().toString()
                invalidateClearButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // None
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // None
            }
        })
        // Text already in the field at setup is published untrimmed, and only when non-empty, so
        // an empty field leaves the query LiveData untouched.
        val searchQuery = viewBinding.etxtMedicamentSearch.text.getNonNull().takeIf {
            it.isNotEmpty()
        }
        if (searchQuery != null) {
            viewModel.searchQueryLiveData.value = searchQuery
        }

        invalidateClearButton()

        // Touches on the input are also sent to the container. A copy of the event is fed to the
        // lgvMedicamentSearch view and recycled, while the original event is returned unchanged.
        viewBinding.etxtMedicamentSearch.propagateTouchEventToTargetView(
            viewBinding.vgMedicamentSearchContainer
        ) {
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvMedicamentSearch.onTouchEvent(eventCopy) }.recycle()
            this
        }
    }

    /**
     * The clear button is shown only when the input has text, with a transition on the container
     * animating the change.
     */
    private fun invalidateClearButton() {
        val isEditTextEmpty = viewBinding.etxtMedicamentSearch.text.getNonNull().isEmpty()

        viewBinding.vgMedicamentSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnMedicamentSearchClear.visibility = if (isEditTextEmpty) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Navigates only when the cart already has an id; with no cart or no id the call has no
     * effect.
     */
    private fun openDeliverySelfPickup() {
        viewModel.medicamentCartLiveData.value?.cartId?.let { cartId ->
            deliveryNavigable.openDeliverySelfPickup(
                this,
                cartId,
                viewModel.cityModel.id,
                true
            )
        }
    }

    /**
     * Finishes first so the analog's detail page replaces this one, then opens it with the same
     * city and request code as the search result path.
     */
    private fun onMedicamentAnalogItemSelected(medicament: Medicine) {
        finish()
        medicamentNavigable.openMedicamentDetail(
            context = this,
            medicament = medicament.id,
            city = viewModel.cityModel,
            requestCode = 11000,
        )
    }

    /**
     * Opens the region search with a null city type; the city label under the pharmacy count
     * triggers it.
     */
    private fun openPharmacySearch() {
        searchNavigable.openSearchRegion(this, true, cityType = null)
    }
}
