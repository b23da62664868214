/*
 * An activity that switches a shared container between a map fragment and a list fragment
 * according to the view model's mode, and feeds the user's location and a searched address into
 * the view model's LiveData. The LocationManager is created in onPreContentView, so it exists
 * before the DI binding and observers that read it. configureObserver links view model state to
 * the views, and LocationManager's permission and location LiveData to the view model. Activity
 * results and permission results are handed to LocationManager, and activity results also go to
 * the address search parser.
 */
package io.devlight.pharmacy.delivery.department

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.DepartmentDeliveryLaunchRequest
import io.devlight.core.platform.toolbox.util.IntentUtil
import io.devlight.location.Constant
import io.devlight.location.LocationManager
import io.devlight.location.extensions.getLatLng
import io.devlight.model.address.AddressModel
import io.devlight.navigation.SearchAddressNavigable
import io.devlight.pharmacy.delivery.department.databinding.ActivityDepartmentDeliveryBinding
import io.devlight.pharmacy.delivery.department.list.DepartmentDeliveryListFragment
import io.devlight.pharmacy.delivery.department.map.DepartmentDeliveryMapFragment
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider

class DepartmentDeliveryActivity : BaseActivity<DepartmentDeliveryLaunchRequest, ActivityDepartmentDeliveryBinding, DepartmentDeliveryViewModel>(), View.OnClickListener {

    override val viewBinding: ActivityDepartmentDeliveryBinding by viewBindingInflate()
    /**
     * The factory comes from DI, and ViewModelProvider is keyed to this activity, so every access
     * in this activity returns the same view model instance.
     */
    override val viewModel: DepartmentDeliveryViewModel by lazy { direct.instance<ViewModelProvider.Factory>().let { ViewModelProvider(this, it)[DepartmentDeliveryViewModel::class.java] } }

    private val searchAddressNavigable: SearchAddressNavigable by instance()

    /**
     * The LocationManager binding returns the lateinit field, so resolving it before
     * onPreContentView has run would throw UninitializedPropertyAccessException.
     */
    override val di by DI.lazy {
        extend(super.di, copy = Copy.NonCached)
        bind<LocationManager>() with provider { locationManager }
    }

    /**
     * This tag is also how onBottomSheetDialogFragmentClick tells the permission dialog's clicks
     * apart from other dialogs' clicks.
     */
    private val locationPermissionDialog = "locationPermissionDialog"

    /**
     * Starts as true and is set to false after the first request made from map mode, so later
     * switches back to the map do not prompt again.
     */
    private var shouldAskLocationPermission by instanceState(true)

    lateinit var locationManager: LocationManager

    override fun onPreContentView() {
        super.onPreContentView()
        locationManager = LocationManager(applicationContext, this, fragmentActivityCallback = { this })
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        setClickListenerTo(viewBinding.ivBack, viewBinding.tsLaboratoryShowMode, viewBinding.txtMarkOnTheMap)
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.isInMapModeLiveData.observe(this) { isInMapMode ->
            invalidateShowListOrMapView(isInMapMode.isTrue())
        }

        viewModel.userAddressLiveData.observe(this) { userAddress ->
            viewBinding.txtMarkOnTheMap.text = userAddress?.address ?: getString(R.string.delivery_search_address)
        }

        // Shows the rationale sheet with OK and Cancel buttons. Only OK is acted on, in
        // onBottomSheetDialogFragmentClick.
        locationManager.shouldShowRequestLocationPermissionRationaleTriggerLiveData.observeNotNull {
            RegularBottomSheetDialogFragment.newInstance {
                closeButtonVisible = true
                cancelable = true

                titleTextResId = R.string.doctor_map_location_permissions_required
                descriptionTextResId = R.string.delivery_department_map_location_permission_description

                rightButtonTextResId = R.string.app_ok
                leftButtonTextResId = R.string.app_cancel
            }.show(supportFragmentManager, locationPermissionDialog)
        }

        locationManager.canRequestLocationLiveData.observe(this) { canRequestLocation ->
            viewModel.canRequestUserLocationLiveData.value = canRequestLocation

            // Gives the map a position straight away. If location can be requested but no fix has
            // arrived yet, the default is used, and the first real fix replaces it below.
            viewModel.userLocationLiveData.value = if (canRequestLocation)
                locationManager.locationLiveData.value?.getLatLng() ?: Constant.Location.DEFAULT_UKRAINE_LOCATION
            else
                Constant.Location.DEFAULT_UKRAINE_LOCATION

            if (canRequestLocation) {
                // Take a single location fix, then stop the updates
                locationManager.locationLiveData.observeForever(object : Observer<Location> {
                    override fun onChanged(t: Location) {
                        // observeForever is not tied to the lifecycle, so the observer removes
                        // itself on the first fix. Each emission of true registers a new one-shot
                        // observer.
                        locationManager.locationLiveData.removeObserver(this)
                        viewModel.userLocationLiveData.value = t.getLatLng()
                        locationManager.locationLiveData.stopLocationUpdates()
                    }
                })
            }
        }
    }

    private fun invalidateShowListOrMapView(isInMapMode: Boolean) {
        if (isInMapMode) {
            if (shouldAskLocationPermission) {
                // A request is made only when the manager does not yet report that location can be
                // requested; a null value counts as false.
                if (locationManager.canRequestLocationLiveData.value.isNullOrFalse()) {
                    locationManager.checkOrRequestEnableLocationUpdates(this)
                    shouldAskLocationPermission = false
                }
            }

            // Child 0 of the switcher marks map mode and child 1 marks list mode, matching the
            // fragment shown below.
            viewBinding.tsLaboratoryShowMode.displayedChild = 0

            presentFragment<DepartmentDeliveryMapFragment>(
                    containerId = R.id.fcv_container
            )
        } else {
            viewBinding.tsLaboratoryShowMode.displayedChild = 1

            presentFragment<DepartmentDeliveryListFragment>(
                    containerId = R.id.fcv_container
            )
        }
    }

    /**
     * Shows the fragment of class F in the container, reusing the one added before (looked up by
     * class name) and hiding the others, as the laboratory list/map switch does.
     */
    private inline fun <reified F : Fragment> presentFragment(containerId: Int) {
        val tag = F::class.java.name
        val addedFragment = supportFragmentManager.findFragmentByTag(tag)
        // On first use the fragment is built through reflection, so F needs a public no-argument
        // constructor or getConstructor throws NoSuchMethodException.
        val fragment: Fragment = addedFragment ?: F::class.java.getConstructor().newInstance()
        supportFragmentManager.beginTransaction().apply {
            if (addedFragment != null) show(fragment) else add(containerId, fragment, tag)
            supportFragmentManager.fragments.forEach {
                // DialogFragments are skipped so that a bottom sheet that is showing, such as the
                // permission dialog, stays visible while the content switches.
                if (it != fragment && it !is DialogFragment) hide(it)
            }
        }.commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.ts_laboratory_show_mode -> viewModel.toggleShowMode()
            R.id.txt_mark_on_the_map -> searchAddressNavigable.openSearchAddress(
                    context = this,
                    deliveryType = viewModel.deliveryType,
                    cityId = viewModel.cityId
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The manager sees the result first. The address parser below still runs for the same
        // result.
        locationManager.onActivityResult(requestCode, resultCode, data)

        searchAddressNavigable.parseSearchAddress(requestCode, resultCode, data)?.also {
            // A parsed address always updates the label through the userAddressLiveData observer,
            // but it moves the map position only when both lat and lon are present.
            if (it.lat != null && it.lon != null) viewModel.userLocationLiveData.value = LatLng(it.lat!!, it.lon!!)
            viewModel.userAddressLiveData.value = it
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume while every location permission is reported as granted, so the
        // manager checks again after the user returns from settings or another screen.
        if (locationManager.isAllLocationPermissionGrantedLiveData.value.isTrue()) {
            locationManager.checkOrRequestLocationPermissions(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go straight to the manager, which drives canRequestLocationLiveData
        // and so the location handling in configureObserver.
        locationManager.onRequestPermissionResult(this, requestCode, permissions, grantResults)
    }

    override fun onBottomSheetDialogFragmentClick(dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, buttonType: DialogButton, data: Any?) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        when(dialogType) {
            RegularDialogType -> {
                // Within regular dialogs, only the location permission dialog is handled. Its OK
                // button opens the app's settings screen, where permissions can be changed, and
                // Cancel or close does nothing here.
                when(dialog.tag) {
                    locationPermissionDialog -> {
                        when(buttonType) {
                            RightDialogButton -> IntentUtil.Settings.openAppSettings(this)
                            else -> Unit
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
