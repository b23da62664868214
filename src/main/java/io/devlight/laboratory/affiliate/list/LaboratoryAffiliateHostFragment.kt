/*
 * Hosts an affiliate-laboratory screen that swaps between a list child fragment and a map child
 * fragment inside one container. The fragment's own view model is bound in its DI scope under both
 * child interfaces, so both children share one state. A connective view model supplies the
 * selected laboratory/city pair, and each pair makes the shared view model load affiliates. The
 * map-mode flag then drives the child swap and a one-time location-permission request.
 * configureView must create the LocationManager before configureObserver and the children use it.
 */
package io.devlight.laboratory.affiliate.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.applicationContext
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.core.platform.toolbox.util.IntentUtil
import io.devlight.laboratory.affiliate.list.R
import io.devlight.laboratory.affiliate.list.databinding.FragmentLaboratoryAffiliateHostBinding
import io.devlight.laboratory.affiliate.list.list.LaboratoryAffiliateListFragment
import io.devlight.laboratory.affiliate.list.list.LaboratoryAffiliateListViewModelInterface
import io.devlight.laboratory.affiliate.list.map.LaboratoryAffiliateMapFragment
import io.devlight.laboratory.affiliate.list.map.LaboratoryAffiliateMapViewModelInterface
import io.devlight.location.LocationManager
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider

class LaboratoryAffiliateHostFragment :
    SingleRequestBaseFragment<LaboratoryDetailLaunchRequest, FragmentLaboratoryAffiliateHostBinding, LaboratoryAffiliateViewModel>(),
    View.OnClickListener {

    /**
     * These are used only as displayedChild indices of the show-mode switcher, not as mode flags:
     * map mode displays index 0 (LIST) and list mode displays index 1 (MAP).
     */
    companion object {
        const val LIST = 0
        const val MAP = 1
    }

    /**
     * Assigned in configureView; configureObserver and the DI provider below dereference it, so
     * reading it before configureView throws UninitializedPropertyAccessException.
     */
    private lateinit var locationManager: LocationManager

    override val viewBinding: FragmentLaboratoryAffiliateHostBinding by viewBindingInflate()

    /**
     * Built lazily through the ViewModelProvider.Factory from DI, so the instance is scoped to
     * this fragment and reused by both children through the bindings below.
     */
    override val viewModel: LaboratoryAffiliateViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(LaboratoryAffiliateViewModel::class.java)
    }

    private val connectiveViewModel by instance<LaboratoryAffiliateViewModelInterface<LaboratoryDetailLaunchRequest>>()

    /**
     * The same tag is used to show the rationale sheet and to recognise its button clicks in
     * onBottomSheetDialogFragmentClick.
     */
    private val locationPermissionDialog = "locationPermissionDialog"

    /**
     * Starts true and is cleared once a permission request has actually been made, so entering map
     * mode again does not re-prompt while the flag stays false.
     */
    private var shouldAskLocationPermission by instanceState(true)

    /**
     * Keeps the rationale sheet from being shown more than once when the trigger emits repeatedly.
     */
    private var isLocationPermissionDialogShown by instanceState(false)

    /**
     * Copy.NonCached extends the parent container, and the provider bindings are evaluated on each
     * retrieval. The list and map children therefore get this same viewModel, and the current
     * locationManager field is returned at lookup time.
     */
    override val di: DI by DI.lazy {
        extend(super.di, copy = Copy.NonCached)
        bind<LaboratoryAffiliateListViewModelInterface<LaboratoryDetailLaunchRequest>>() with provider { viewModel }
        bind<LaboratoryAffiliateMapViewModelInterface<LaboratoryDetailLaunchRequest>>() with provider { viewModel }
        bind<LocationManager>() with provider { locationManager }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        locationManager = LocationManager(
            applicationContext = applicationContext,
            lifecycleOwner = viewLifecycleOwner,
            fragmentActivityCallback = { requireActivity() }
        )

        setClickListenerTo(viewBinding.vgLaboratoryAffiliateShowMode)

        arguments?.clear()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Each emitted pair starts a fresh load: first and second are passed straight through to
        // getAffiliateLaboratories.
        connectiveViewModel.laboratoryAffiliateCityPairLiveData.observe(viewLifecycleOwner) {
            viewModel.getAffiliateLaboratories(it.first, it.second)
        }

        viewModel.showAffiliateLaboratoryOnMapTriggerLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so only a non-null trigger switches to map mode.
            it ?: return@observe
            viewModel.showMapMode()
        }

        // For example, with 3 items and city "X", the text becomes the plural for 3 formatted with
        // X. Zero goes through the zero-aware plural helper, and the city name is null if no pair
        // has been emitted yet.
        viewModel.affiliateLaboratoryListLiveData.observe(viewLifecycleOwner) {
            viewBinding.txtLaboratoryAffiliateAffiliatesCount.text = getString(
                R.string.format_laboratory_affiliate_count_with_city,
                resources.getQuantityStringZeroCompat(R.plurals.plurals_laboratory_affiliate, it.size, it.size.toString()),
                connectiveViewModel.laboratoryAffiliateCityPairLiveData.value?.second?.name
            )
        }

        // isTrue maps a null value to false, so an unset mode shows the list.
        viewModel.isInMapModeLiveData.observe(viewLifecycleOwner) { invalidateShowListOrMapView(it.isTrue()) }

        locationManager
            .shouldShowRequestLocationPermissionRationaleTriggerLiveData
            .observe(viewLifecycleOwner, Observer {
                it ?: return@Observer
                if (!isLocationPermissionDialogShown) {
                    isLocationPermissionDialogShown = true

                    RegularBottomSheetDialogFragment
                        .newInstance {
                            setCloseButtonVisible(true)
                            setCancelable(true)
                            setTitleTextResId(R.string.laboratory_map_location_permissions_required)
                            setDescriptionTextResId(R.string.laboratory_map_location_permission_description)
                            setRightButtonTextResId(R.string.app_ok)
                            setLeftButtonTextResId(R.string.app_cancel)
                        }.show(childFragmentManager, locationPermissionDialog)
                }
            })
    }

    /**
     * The else branch yields Unit, so the expression body still returns Unit for clicks on other
     * views.
     */
    override fun onClick(v: View?) =
        when (v?.id) {
            R.id.vg_laboratory_affiliate_show_mode -> viewModel.toggleShowMode()
            else -> run {}
        }

    /**
     * Results are forwarded so the LocationManager can finish flows it started from this fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        locationManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationManager.onRequestPermissionResult(
            fragment = this,
            requestCode = requestCode,
            permissions = permissions,
            grantResults = grantResults
        )
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // Only the right button of the location-permission sheet acts here, opening the app's
        // system settings; every other dialog or button is left to the base handling.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            RegularDialogType -> {
                when (dialog.tag) {
                    locationPermissionDialog -> {
                        when (buttonType) {
                            RightDialogButton -> activity?.let { IntentUtil.Settings.openAppSettings(it) }
                            else -> Unit
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Re-run on every mode change: map mode may request location permission first and then shows
     * the map child, while list mode shows the list child.
     */
    private fun invalidateShowListOrMapView(isInMapMode: Boolean) {
        if (isInMapMode) {
            if (shouldAskLocationPermission) {
                // The request is made only when canRequestLocationLiveData is null or false, and
                // only then is shouldAskLocationPermission cleared; if location can already be
                // requested, the flag stays true.
                if (locationManager.canRequestLocationLiveData.value.isNullOrFalse()) {
                    locationManager.checkOrRequestLocationPermissions(requireActivity())
                    shouldAskLocationPermission = false
                }
            }
            viewBinding.tsLaboratoryAffiliateShowMode.displayedChild = LIST
            showAndHideChildFragmentsCompat<LaboratoryAffiliateMapFragment>(
                container = R.id.fcv_laboratory_affiliate_host,
                tag = LaboratoryAffiliateMapFragment::class.java.name,
                enterAnim = io.devlight.core.platform.R.anim.slide_in,
                exitAnim = io.devlight.core.platform.R.anim.slide_out,
                popEnterAnim = io.devlight.core.platform.R.anim.back_slide_in,
                popExitAnim = io.devlight.core.platform.R.anim.back_slide_out,
            )
        } else {
            viewBinding.tsLaboratoryAffiliateShowMode.displayedChild = MAP
            showAndHideChildFragmentsCompat<LaboratoryAffiliateListFragment>(
                container = R.id.fcv_laboratory_affiliate_host,
                tag = LaboratoryAffiliateListFragment::class.java.name,
                enterAnim = io.devlight.core.platform.R.anim.slide_in,
                exitAnim = io.devlight.core.platform.R.anim.slide_out,
                popEnterAnim = io.devlight.core.platform.R.anim.back_slide_in,
                popExitAnim = io.devlight.core.platform.R.anim.back_slide_out,
            )
        }
    }

    // Shows the child fragment of type F (adding it if absent) and hides every other non-dialog child.
    private inline fun <reified F : BaseFragment<*, *, *, *>> showAndHideChildFragmentsCompat(
        container: Int,
        tag: String,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int,
    ) {
        // The lookup uses F's class name while add uses the tag argument; both callers pass that
        // same name, so an added child is found again rather than duplicated.
        val existing = childFragmentManager.findFragmentByTag(F::class.java.name) as? BaseFragment<*, *, *, *>
        // Creating the child reflectively requires F to have a public no-argument constructor, or
        // getConstructor throws.
        val fragment = existing ?: F::class.java.getConstructor().newInstance()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        if (existing != null) {
            transaction.show(fragment)
        } else {
            transaction.add(container, fragment, tag)
        }
        // DialogFragments are skipped so that an open bottom sheet, such as the permission
        // rationale, is not hidden by the mode switch.
        childFragmentManager.fragments.forEach {
            if (it != fragment && it !is DialogFragment) {
                transaction.hide(it)
            }
        }
        // This allows the commit even after state has been saved, at the cost that the show/hide
        // change can be lost if the fragment is restored.
        transaction.commitAllowingStateLoss()
    }
}
