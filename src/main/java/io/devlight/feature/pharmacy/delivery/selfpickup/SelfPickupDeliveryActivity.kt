/*
 * Runs the screen for choosing a self-pickup point: one container holds either a map fragment or a
 * list fragment, chosen by the view model's map-mode LiveData, under a header for picking the city
 * and the address. A user location reaches viewModel.userLocationLiveData from one of four
 * sources: a picked suggestion, an address-search result, the first saved address, or the
 * LocationManager fix. Typed text goes to searchQueryLiveData, and the view model's
 * searchListLiveData fills the popup of suggestions. The LocationManager is built in
 * onPreContentView, so configureView, configureObserver and the DI provider can use it later.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLaunchRequest
import io.devlight.core.platform.toolbox.util.IntentUtil
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.ActivitySelfPickupDeliveryBinding
import io.devlight.feature.pharmacy.delivery.selfpickup.list.SelfPickupDeliveryListFragment
import io.devlight.feature.pharmacy.delivery.selfpickup.map.SelfPickupDeliveryMapFragment
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.extensions.latLng
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.SearchAddressNavigable
import io.devlight.navigation.SearchCityNavigable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.DI
import org.kodein.di.Copy
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Base activity tied to the self-pickup launch request, binding and view model. It is also the
 * click listener for the header views registered in configureView; their ids are dispatched in
 * onClick.
 */
@Suppress("MoveLambdaOutsideParentheses")
class SelfPickupDeliveryActivity :
    BaseActivity<SelfPickupDeliveryLaunchRequest, ActivitySelfPickupDeliveryBinding, SelfPickupDeliveryViewModel>(),
    View.OnClickListener {

    override val viewBinding: ActivitySelfPickupDeliveryBinding by viewBindingInflate()
    override val viewModel: SelfPickupDeliveryViewModel by viewModel()
    /**
     * Child container that extends the activity's parent DI and adds a LocationManager binding.
     * The provider reads the lateinit field each time it resolves, so anything resolving
     * LocationManager here gets this activity's instance. That only works after onPreContentView
     * has set it.
     */
    override val di: DI by DI.lazy(allowSilentOverride = false) {
        extend(super.di, copy = Copy.NonCached)
        bind<LocationManager>() with provider { locationManager }
    }

    private val searchAddressNavigable: SearchAddressNavigable by instance()
    private val searchNavigable: SearchCityNavigable by instance()
    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()

    private lateinit var adapter: ArrayAdapter<SearchAddressModel>
    /**
     * Starts true and is cleared after the first permission prompt. configureView and
     * invalidateShowListOrMapView share this flag, so only one of them triggers the prompt.
     */
    private var shouldAskLocationPermission by instanceState(true)
    private lateinit var listPopupWindow: ListPopupWindow
    private lateinit var locationManager: LocationManager

    /**
     * Fragment tag of the rationale bottom sheet. onBottomSheetDialogFragmentClick matches
     * dialog.tag against it to pick the settings action.
     */
    private val locationPermissionDialog = "locationPermissionDialog"

    /**
     * Theme colors are resolved on first use. invalidateAddressHeader switches between them for a
     * real address and for the placeholder.
     */
    private val colorTxt by lazy { getAttributeColor(R.attr._color_txt) }
    private val colorTxtHintSecondary by lazy { getAttributeColor(R.attr._color_txt_hint_secondary) }

    override fun onPreContentView() {
        super.onPreContentView()

        // Must run before configureView, which reads canRequestLocationLiveData, and before
        // configureObserver. The trailing lambda hands back this activity.
        locationManager = LocationManager(applicationContext = applicationContext, lifecycleOwner = this) { this }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.ivBack,
            viewBinding.llMarkOnTheMap,
            viewBinding.btnAddressSearchMap,
            viewBinding.vgAdressSearchContainer,
            viewBinding.btnAddressSearchClear,
            viewBinding.txtCity
        )

        // Asks only once, and only while the grant state is null or false.
        if (shouldAskLocationPermission && locationManager.canRequestLocationLiveData.value.isNullOrFalse()) {
            locationManager.checkOrRequestLocationPermissions(activity = this)
            shouldAskLocationPermission = false
        }
        configureSearchInput()

        // The popup drops down under the search container. It starts with an empty adapter, and
        // the searchListLiveData observer replaces that adapter with each non-empty result.
        listPopupWindow = ListPopupWindow(this, null, R.attr.listPopupWindowStyle).apply {
            anchorView = viewBinding.vgAdressSearchContainer
        }
        adapter = ArrayAdapter(this, R.layout.item_popup, listOf<SearchAddressModel>())
        listPopupWindow.setAdapter(adapter)
        // Clearing the text fires afterTextChanged, so the query becomes an empty string. The
        // search area collapses back to its "select address" state. Coordinates are pushed only
        // when both lat and lon are non-null, but the picked model always becomes
        // viewModel.address.
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            listPopupWindow.dismiss()
            viewBinding.etxtAdressSearch.setText(null)
            viewBinding.etxtAdressSearch.clearFocus()
            viewBinding.etxtAdressSearch.hideKeyboard()
            (adapter.getItem(position) as SearchAddressModel).apply {
                if (lat != null && lon != null) {
                    viewModel.userLocationLiveData.value = LatLng(lat!!, lon!!)
                }
                viewModel.address = this
            }
            viewBinding.searchWrap.isVisible = false
            viewBinding.tvTitleSelectAddress.text = getString(R.string.select_adress_title)
            viewBinding.selectAddressArrowButton.setImageResource(R.drawable.ic_down_icon)
        }
        viewBinding.txtCity.underline()
        // Fills the city label after getCity returns. A city named "Lviv" is shown as "Lviv,", and
        // a failed lookup leaves the label empty.
        lifecycleScope.launchWhenCreated {
            viewBinding.txtCity.text = getCity(viewModel.cityId, CityType.PHARMACY)?.let { "${it.name}," }.orEmpty()
        }
    }

    /**
     * Bridges the view model's callback API into a suspend call. It suspends until one callback
     * fires, and a failure resumes with null instead of throwing.
     */
    private suspend fun getCity(cityId: Long, type: CityType): CityModel? = suspendCoroutine { cont ->
        viewModel.getCity(cityId, type,
            onSuccess = {
                cont.resume(it)
            },
            onFailure = {
                cont.resume(null)
            })
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.apply {

            // Only a true value acts. It reloads the city label, then clears the typed text and
            // viewModel.address so an address from the previous city is not kept.
            updateCity.observeNotNull {
                if (it) {
                    lifecycleScope.launchWhenCreated {
                        viewBinding.txtCity.text = getCity(viewModel.cityId, CityType.PHARMACY)?.let { "${it.name}," }.orEmpty()

                        viewBinding.etxtAdressSearch.setText(null)
                        viewModel.address = null
                    }
                }
            }

            // Runs toggleShowMode once during setup when the view model's isMap flag is set,
            // before the mode observer below is attached.
            if (isMap) {
                toggleShowMode()
            }
            // Each mode change swaps the fragment in the container and logs which mode opened. A
            // null value counts as list mode in both places.
            isInMapModeLiveData.observe(this@SelfPickupDeliveryActivity) { isInMapMode ->
                invalidateShowListOrMapView(isInMapMode = isInMapMode.isTrue())
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = if (isInMapMode == true)
                            AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_MAP_MODE_OPEN
                        else
                            AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DELIVERY_LIST_MODE_OPEN
                    )
                )
            }

            // One-shot observer. The first non-null address seeds the user location and then
            // removes itself, so later address changes do not move the location through here.
            // onActivityResult sets the location explicitly instead.
            userAddressLiveData.observe(this@SelfPickupDeliveryActivity, object : Observer<AddressModel?> {
                override fun onChanged(t: AddressModel?) {
                    if (t != null) {
                        userAddressLiveData.removeObserver(this)
                        t.apply {
                            if (lat != null && lon != null) {
                                viewModel.userLocationLiveData.value = LatLng(lat!!, lon!!)
                            }
                        }
                    }
                }
            })

            // Stays attached, so every change, including null, redraws the address header.
            userAddressLiveData.observe(
                this@SelfPickupDeliveryActivity,
                Observer { address -> invalidateAddressHeader(address) }
            )

            // An empty result dismisses the popup. A non-empty one installs a new adapter and
            // shows the popup only if it is not already visible.
            searchListLiveData.observe(this@SelfPickupDeliveryActivity) { addressList ->
                if (addressList.isEmpty()) {
                    if (listPopupWindow.isShowing)
                        listPopupWindow.dismiss()
                } else {
                    adapter = ArrayAdapter(this@SelfPickupDeliveryActivity, R.layout.item_popup, addressList)
                    listPopupWindow.setAdapter(adapter)
                    if (!listPopupWindow.isShowing)
                        listPopupWindow.show()
                }
            }
        }

        locationManager.run {
            // Each non-null trigger shows the rationale sheet under the locationPermissionDialog
            // tag. Its right button is handled in onBottomSheetDialogFragmentClick.
            shouldShowRequestLocationPermissionRationaleTriggerLiveData.observeNotNull {
                RegularBottomSheetDialogFragment.newInstance<Any> {
                    isCloseButtonVisible = true
                    isCancelable = true
                    titleTextResId = R.string.doctor_map_location_permissions_required
                    descriptionTextResId = R.string.delivery_department_map_location_permission_description
                    rightButtonTextResId = R.string.app_ok
                    leftButtonTextResId = R.string.app_cancel
                }.show(supportFragmentManager, locationPermissionDialog)
            }

            // Copies the grant state to the view model, but seeds a location only when none is set
            // yet. When granted, the last known fix is used, or the default location constant if
            // there is none. A forever observer then replaces it with the first fix, removes
            // itself and stops updates. For example, granted with no fix yet shows the default
            // first, then jumps to the first Location delivered.
            canRequestLocationLiveData.observe(this@SelfPickupDeliveryActivity) { isGranted ->
                viewModel.apply {
                    canRequestUserLocationLiveData.value = isGranted
                    if (userLocationLiveData.value?.latitude == null && userLocationLiveData.value?.longitude == null) {
                        userLocationLiveData.value = if (isGranted) {
                            locationManager.locationLiveData.value?.latLng
                                ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
                        } else {
                            Constant.Location.DEFAULT_UKRAINE_LOCATION
                        }
                        if (isGranted) {
                            val locationLiveData = locationManager.locationLiveData
                            locationLiveData.observeForever(object : Observer<Location> {
                                override fun onChanged(t: Location) {
                                    locationLiveData.removeObserver(this)
                                    userLocationLiveData.value = t.latLng
                                    locationManager.locationLiveData.stopLocationUpdates()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When every location permission is already granted, the check runs again on each resume,
        // including the resume after coming back from app settings.
        if (locationManager.isAllLocationPermissionGrantedLiveData.value.isTrue()) {
            locationManager.checkOrRequestLocationPermissions(this)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // In map mode, when isMap is false, back returns to the list instead of leaving. Every
            // other case falls through to the normal back behavior.
            R.id.iv_back -> {
                if (viewModel.isInMapModeLiveData.value == true && !viewModel.isMap) {
                    viewModel.toggleShowMode()
                } else onBackPressed()

            }
            R.id.txt_city -> {
                // Opens the region search for a result, with no city type filter.
                searchNavigable.openSearchRegion(context = this, isForResult = true, cityType = null)
            }
            R.id.ll_mark_on_the_map -> {
                // Toggles the search area. Expanding it pre-fills the field with the current
                // address text, and through the TextWatcher that also starts a search for it.
                if (viewBinding.searchWrap.isVisible) {
                    viewBinding.searchWrap.isVisible = false
                    viewBinding.tvTitleSelectAddress.text = getString(R.string.select_adress_title)
                    viewBinding.selectAddressArrowButton.setImageResource(R.drawable.ic_down_icon)
                } else {
                    viewBinding.searchWrap.isVisible = true
                    viewBinding.tvTitleSelectAddress.text = getString(R.string.select_adress_collapse_title)
                    viewBinding.selectAddressArrowButton.setImageResource(R.drawable.ic_up_icon)
                    if(viewModel.userAddressLiveData.value?.address != null){
                        viewBinding.etxtAdressSearch.setText(viewModel.userAddressLiveData.value?.address)
                    }
                }
            }
            R.id.btn_address_search_map -> {
                // Opens the full address search for self-delivery in the current city. Its result
                // comes back through onActivityResult.
                searchAddressNavigable.openSearchAddress(
                    context = this,
                    deliveryType = DeliveryType.SELF_DELIVERY,
                    cityId = viewModel.cityId
                )
            }

            // Tapping anywhere in the container moves focus to the edit text.
            R.id.vg_adress_search_container -> {
                viewBinding.etxtAdressSearch.requestFocus()
            }
            R.id.btn_address_search_clear -> {
                viewBinding.etxtAdressSearch.setText(null)
                viewModel.address = null
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // LocationManager sees the result first. parseSearchAddress returns null when the result
        // is not an address search, which skips the block. Coordinates are set only when both are
        // present, but the address is always stored, which also refreshes the header.
        locationManager.onActivityResult(requestCode, resultCode, data)
        searchAddressNavigable.parseSearchAddress(requestCode, resultCode, data)
            ?.let { searchAddressModel ->
                viewModel.apply {
                    if (searchAddressModel.lat != null && searchAddressModel.lon != null) {
                        userLocationLiveData.value = LatLng(searchAddressModel.lat!!, searchAddressModel.lon!!)
                    }
                    userAddressLiveData.value = searchAddressModel
                }
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // LocationManager processes the grant result and updates its LiveData, which the observers
        // in configureObserver react to.
        locationManager.onRequestPermissionResult(this, requestCode, permissions, grantResults)
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Only the right button of the regular sheet tagged locationPermissionDialog acts. It
        // opens this app's settings page so the permission can be granted there. Every other
        // dialog and button is ignored.
        when (dialogType) {
            RegularDialogType -> {
                when (dialog.tag) {
                    locationPermissionDialog -> when (buttonType) {
                        RightDialogButton -> {
                            IntentUtil.Settings.openAppSettings(this)
                        }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Shows the address in the primary text color. A null model or null address text falls back to
     * the search placeholder in the secondary hint color.
     */
    private fun invalidateAddressHeader(addressModel: AddressModel?) {
        addressModel?.address?.let {
                viewBinding.txtMarkOnTheMap.text = it
                viewBinding.txtMarkOnTheMap.setTextColor(colorTxt)
            } ?: kotlin.run {
                viewBinding.txtMarkOnTheMap.text = getString(R.string.delivery_search_address)
                viewBinding.txtMarkOnTheMap.setTextColor(colorTxtHintSecondary)

            }
    }

    // region *** Map / ListView logic ***

    private fun invalidateShowListOrMapView(isInMapMode: Boolean) {
        // Entering map mode can also trigger the one-time prompt, guarded by the same flag as
        // configureView.
        if (isInMapMode) {
            if (shouldAskLocationPermission && locationManager.canRequestLocationLiveData.value.isNullOrFalse()) {
                locationManager.checkOrRequestLocationPermissions(activity = this)
                shouldAskLocationPermission = false
            }
            showFragment(
                container = R.id.fcv_container,
                fragmentClass = SelfPickupDeliveryMapFragment::class.java
            )
        } else {
            showFragment(
                container = R.id.fcv_container,
                fragmentClass = SelfPickupDeliveryListFragment::class.java
            )
        }
    }

    // Shows the fragment tagged with its class name (adding it if absent) and hides all other non-dialog fragments
    private fun showFragment(container: Int, fragmentClass: Class<out Fragment>) {
        // The tag is the class name, so switching back and forth reuses the fragment already added
        // instead of creating a new one.
        val tag = fragmentClass.name
        val existingFragment = supportFragmentManager.findFragmentByTag(tag)
        val fragment = existingFragment ?: fragmentClass.getConstructor().newInstance()
        fragment.arguments = BundleBuilder(fragment.arguments).build()
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                io.devlight.core.platform.R.anim.slide_in,
                io.devlight.core.platform.R.anim.slide_out,
                io.devlight.core.platform.R.anim.back_slide_in,
                io.devlight.core.platform.R.anim.back_slide_out
            )
            // Shows an existing fragment or adds a new one, then hides every other non-dialog
            // fragment so only one mode is visible. Dialogs such as the rationale sheet are not
            // hidden. commitAllowingStateLoss lets the switch commit even after state is saved, at
            // the cost of that transaction possibly being lost.
            if (existingFragment != null) {
                show(fragment)
            } else {
                add(container, fragment, tag)
            }
            supportFragmentManager.fragments.forEach { other ->
                if (other != fragment && other !is DialogFragment) {
                    hide(other)
                }
            }
        }.commitAllowingStateLoss()
    }

    // endregion

    private fun configureSearchInput() {
        viewBinding.etxtAdressSearch.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Pushes the trimmed text, so "  Main st " becomes "Main st", then updates which
                // of the two buttons is shown.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.searchQueryLiveData.value = s.nonNull.trim().toString()
                    invalidateClearButton()
                }
            })

            // If the field already holds text when setup runs, that text seeds the query
            // untrimmed, so suggestions can appear without a new edit.
            val text = viewBinding.etxtAdressSearch.text.nonNull
            if (text.isNotEmpty()) {
                viewModel.searchQueryLiveData.value = text
            }
            invalidateClearButton()
            // Touches on the edit text are forwarded to the container. A separate copy made by
            // MotionEvent.obtain goes to lgvAdressSearch, and the original event is returned
            // unchanged.
            this.propagateTouchEventToTargetView(targetView = viewBinding.vgAdressSearchContainer) { motionEvent ->
                viewBinding.lgvAdressSearch.onTouchEvent(MotionEvent.obtain(motionEvent))

                motionEvent
            }
        }
    }

    /**
     * Empty text shows the map-search button and hides the clear button, and non-empty text does
     * the reverse. The delayed transition animates the swap.
     */
    private fun invalidateClearButton() {
        val isEmpty = viewBinding.etxtAdressSearch.text.nonNull.isEmpty()
        viewBinding.vgAdressSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnAddressSearchClear.isVisible = !isEmpty
        viewBinding.btnAddressSearchMap.isVisible = isEmpty
    }

}
