/*
 * Runs an address search screen that switches between a map fragment and a list fragment according
 * to the view model's mode and hands the chosen address back to its caller as an activity result.
 * A LocationManager is created in onPreContentView and offered to child components through an
 * extended DI container, and its permission and location data feed the view model a user position.
 * A selected address goes to an address detail screen for courier delivery, is saved first when
 * the switcher is on, or is returned at once. Each successful path ends in setResultOk, which sets
 * the result and finishes.
 */
package io.devlight.feature.searchaddress

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.SearchAddressLaunchRequest
import io.devlight.feature.searchaddress.databinding.ActivitySearchAddressBinding
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.extensions.getLatLng
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.navigation.SearchAddressNavigable
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider

class SearchAddressActivity : BaseActivity<SearchAddressLaunchRequest, ActivitySearchAddressBinding, SearchAddressViewModel>(), View.OnClickListener {

    override val viewBinding: ActivitySearchAddressBinding by lazy { ActivitySearchAddressBinding.inflate(layoutInflater) }
    override val viewModel: SearchAddressViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(SearchAddressViewModel::class.java)
    }

    private val searchAddressNavigable: SearchAddressNavigable by instance()

    private val locationPermissionDialog = "locationPermissionDialog"

    private lateinit var locationManager: LocationManager

    /**
     * The provider hands out whatever the lateinit locationManager field holds when it is
     * resolved, so resolving LocationManager before onPreContentView has assigned it throws.
     */
    override val di: DI by DI.lazy(allowSilentOverride = false) {
        extend(super.di, copy = Copy.NonCached)
        bind<LocationManager>() with provider { locationManager }
    }

    override fun onPreContentView() {
        super.onPreContentView()

        // Both configureObserver and the DI provider read this lateinit field, so it must be
        // assigned before either runs.
        locationManager = LocationManager(applicationContext, this) { this@SearchAddressActivity }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        setClickListenerTo(
            viewBinding.ivBackBtn
        )
        setupExtras()
    }

    override fun configureObserver() {
        super.configureObserver()

        // True shows the map and false shows the list; showFragment reuses an existing fragment,
        // so switching back and forth keeps each fragment's state.
        viewModel.isInMapModeLiveData.observe(this) {
            if (it) {
                showFragment(SearchAddressMapFragment::class.java)
            } else {
                showFragment(SearchAddressListFragment::class.java)
            }
        }

        viewModel.selectedAddressLiveData.observeNotNull(::onAddressSelected)
        viewModel.saveAddressLiveData.observe(this, ::setResultOk)

        // Each non-null trigger opens a new bottom sheet under a fixed tag.
        locationManager.shouldShowRequestLocationPermissionRationaleTriggerLiveData.observeNotNull {
            RegularBottomSheetDialogFragment.newInstance<Any> {
                isCloseButtonVisible = true
                isCancelable = true
                titleTextResId = R.string.doctor_map_location_permissions_required
                descriptionTextResId = R.string.delivery_department_map_location_permission_description
                rightButtonTextResId = R.string.app_ok
                leftButtonTextResId = R.string.app_cancel
            }.show(supportFragmentManager, locationPermissionDialog)
        }

        locationManager.canRequestLocationLiveData.observe(this) { canRequestLocation ->
            viewModel.canRequestUserLocationLiveData.value = canRequestLocation

            // The last known position, or the default, gives the view model a value at once;
            // without permission it always gets the default.
            viewModel.userLocationLiveData.value = if (canRequestLocation) {
                locationManager.locationLiveData.value?.getLatLng() ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
            } else {
                Constant.Location.DEFAULT_UKRAINE_LOCATION
            }

            if (canRequestLocation) {
                // observeForever is not tied to a lifecycle, so the observer removes itself and
                // stops updates after the first fix. Every true emission registers a fresh
                // one-shot observer.
                locationManager.locationLiveData.observeForever(object : Observer<Location> {
                    override fun onChanged(location: Location) {
                        locationManager.locationLiveData.removeObserver(this)
                        viewModel.userLocationLiveData.value = location.getLatLng()
                        locationManager.locationLiveData.stopLocationUpdates()
                    }
                })
            }
        }
    }

    // Shows the fragment tagged with its class name (adding it if absent) and hides all other non-dialog fragments
    private fun showFragment(fragmentClass: Class<out Fragment>) {
        val tag = fragmentClass.name
        // takeIf ignores a fragment with the same tag but another class. A new fragment needs a
        // public no-argument constructor, because getConstructor throws otherwise.
        val existingFragment = supportFragmentManager.findFragmentByTag(tag)?.takeIf { fragmentClass.isInstance(it) }
        val fragment: Fragment = existingFragment ?: fragmentClass.getConstructor().newInstance()
        fragment.arguments = BundleBuilder(fragment.arguments).build()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            io.devlight.core.platform.R.anim.slide_in,
            io.devlight.core.platform.R.anim.slide_out,
            io.devlight.core.platform.R.anim.back_slide_in,
            io.devlight.core.platform.R.anim.back_slide_out
        )
        if (existingFragment != null) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_container, fragment, tag)
        }
        // Dialog fragments are left visible so an open permission bottom sheet is not hidden by a
        // mode switch.
        supportFragmentManager.fragments.forEach {
            if (it != fragment && it !is DialogFragment) {
                transaction.hide(it)
            }
        }
        // Allowing state loss keeps a mode change that arrives after the state is saved from
        // throwing, though such a change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun onAddressSelected(addressModel: AddressModel) {
        if (viewModel.deliveryTypeLiveData.value == DeliveryType.COURIER) {
            searchAddressNavigable.openAddressDetail(
                this,
                addressModel,
                viewModel.isSwitcherCheckedLiveData.value ?: false,
                viewModel.cityId
            )
        } else {
            if (viewModel.isSwitcherCheckedLiveData.value.isTrue()) {
                // Nothing else happens here: the saved address comes back through
                // saveAddressLiveData, whose observer calls setResultOk.
                viewModel.saveAddress(addressModel)
            } else {
                setResultOk(addressModel)
            }
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.iv_back_btn) {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results that parseAddressDetail recognizes give a non-null address, so unrelated
        // results do not close this screen.
        searchAddressNavigable.parseAddressDetail(requestCode, resultCode, data)?.let {
            setResultOk(it)
        }
    }

    private fun setResultOk(addressModel: AddressModel) {
        setResult(
            Activity.RESULT_OK,
            searchAddressNavigable.prepareSearchAddressResult(
                address = addressModel
            )
        )
        finish()
    }

    private fun setupExtras() {
        intent?.let {
            // A missing extra leaves the delivery type unchanged. A value of the wrong type
            // becomes null through as?, and onAddressSelected then takes its non-courier branch.
            if (it.hasExtra("EXTRA_KEY_DELIVERY_TYPE")) {
                viewModel.deliveryTypeLiveData.value =
                    it.getSerializableExtra("EXTRA_KEY_DELIVERY_TYPE") as? DeliveryType
            }
        }
    }
}
