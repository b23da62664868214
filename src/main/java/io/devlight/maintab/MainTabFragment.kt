/*
 * Builds the app's main tab screen: a city selector, search and section buttons, a loyalty bonus
 * button with pull-to-refresh, and an online-consultation entry. The view model supplies city,
 * section-availability and loyalty state through LiveData, and the observers here turn it into
 * view changes, navigation gates and updates to the shared city controller. The location manager
 * is created in configureView and then receives permission and activity results. Deep links are
 * handled only once a city name is known. Suspend helpers wrap the view model's callback lookups
 * so coroutine code can fetch a doctor, medicament or city and open the matching screen.
 */
package io.devlight.maintab

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.appointment.chat.ChatActivity
import com.peldatix.chat.utils.chat.ChatHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.Constant
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.getApplicationContext
import io.devlight.core.platform.extension.getToast
import io.devlight.core.platform.extension.observeHeightDifference
import io.devlight.core.platform.extension.observeNotNullOnce
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.shake
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.core.platform.resource.request.MainTabLoadQBLaunchRequest
import io.devlight.core.platform.toolbox.helper.AppSignatureHelper
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.location.LocationManager
import io.devlight.maintab.databinding.FragmentMainTabBinding
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.navigation.SearchCityNavigable
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.instance

/**
 * Fragment for the main tab that also receives clicks from plain views and from the loyalty
 * LoadingButton, and sends them through onClick and onLoadingButtonClick.
 */
class MainTabFragment :
        SingleRequestBaseFragment<MainTabLaunchRequest, FragmentMainTabBinding, MainTabViewModel>(),
        View.OnClickListener,
        LoadingButton.OnLoadingButtonClickListener {

    override val viewBinding: FragmentMainTabBinding by viewBindingInflate()

    public override val viewModel: MainTabViewModel by viewModel()

    private val mainNavigable: Navigable by instance()
    private val searchNavigable: SearchCityNavigable by instance()
    internal val medicamentNavigable: MedicamentNavigable by instance()
    internal val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()
    internal val cityControllerInterface : CityControllerInterface by instance()

    /**
     * Child DI container that inherits every binding of the parent container and adds none, so all
     * the navigables below come from the parent.
     */
    override val di: DI by subDI(lazy { super.di }) {}

    /**
     * Lazy because getString needs the fragment to be attached, and the first read happens only
     * when a bonus is shown.
     */
    private val formatBonus: String by lazy { getString(R.string.format_app_price) }

    /**
     * Created in configureView; any use before that throws UninitializedPropertyAccessException,
     * including from the permission and activity-result callbacks.
     */
    internal lateinit var locationManager: LocationManager
    /**
     * Location that still needs to be turned into a city; onNetworkConnectivityStatusChanged
     * retries it and clears it only after a successful lookup.
     */
    internal var pendingSearchCityLatLng: LatLng? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The activity is supplied through a lambda, so it is read when the manager needs it
        // rather than captured here.
        locationManager = LocationManager(
                getApplicationContext(),
                viewLifecycleOwner
        ) { requireActivity() }

        setClickListenerTo(
                viewBinding.btnMainCity,
                viewBinding.btnMainSearch,
                viewBinding.btnMainAppointment,
                viewBinding.btnMainMedicaments,
                viewBinding.btnMainLaboratories,
                viewBinding.btnMainOnlineConsultation
        )

        viewBinding.lbMainLoyalty.setOnLoadingButtonClickListener(this)

        // Reads the flag once when the view is configured and does not observe it, so the button's
        // visibility stays as it was until the view is configured again; the click handler checks
        // the flag again.
        setStateChat(viewModel.isEnable.value == true)

        configureToolbar()
        configureHeaderHeight()
        configureSrl()

        // Runs last, after the toolbar, header and refresh setup, so any screens it opens sit on
        // top of a fully configured tab.
        handlePendingPharmacyOrderCreateData()
    }

    /**
     * Success is ignored; on failure the error is passed to the view model with the current time,
     * a "qb login" label, the stack trace and the user id as extra data.
     */
    internal fun loginToChat(user: QBUser) {
        ChatHelper.loginToChat(user, object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, args: Bundle?) {}

            override fun onError(e: QBResponseException) {
                viewModel.logError(
                        e.message.toString(),
                        Date().time,
                        "qb login",
                        e.stackTraceToString(),
                        io.devlight.data.repository.model.telemed.Object(
                                io.devlight.data.repository.model.telemed.Any("user = " + user.id + " ")
                        )
                )
            }
        })
    }

    /**
     * Creates a QuickBlox chat dialog with the given users and opens it in ChatActivity; failures
     * are logged with the opponents' ids joined by commas.
     */
    internal fun createDialog(selectedUsers: ArrayList<QBUser>, chatName: String) {
        ChatHelper.createDialogWithSelectedUsers(selectedUsers, chatName, object : QBEntityCallback<QBChatDialog> {
            override fun onSuccess(dialog: QBChatDialog, args: Bundle?) {
                ChatActivity.startForResult(requireActivity(), 165, dialog, true, null)
            }

            override fun onError(e: QBResponseException) {
                viewModel.logError(
                        e.message.toString(),
                        Date().time,
                        "qb create dialog",
                        e.stackTraceToString(),
                        io.devlight.data.repository.model.telemed.Object(
                                io.devlight.data.repository.model.telemed.Any(
                                        "opponents = " + selectedUsers.joinToString { it.id.toString() } + " "
                                )
                        )
                )
                // Also written to the debug log under the signature helper's tag.
                Log.d(AppSignatureHelper.TAG, "Creating Dialog Error: " + e.message)
            }
        })
    }

    /**
     * GONE rather than INVISIBLE, so the hidden consultation button takes no layout space.
     */
    private fun setStateChat(enable: Boolean) {
        if (enable) {
            viewBinding.btnMainOnlineConsultation.visibility = View.VISIBLE
        } else {
            viewBinding.btnMainOnlineConsultation.visibility = View.GONE
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // A city picked on the search-region screen comes back as a fragment result and becomes
        // the view model's city.
        mainTabFragmentStackNavigable.observeCityChangeFragmentResult(this) {
            viewModel.setCity(it)
        }

        // The emitted value is ignored; invalidateCityName reads the current value itself.
        viewModel.cityNameLiveData.observe(viewLifecycleOwner) {
            invalidateCityName()
        }

        // Copies every city change into the shared city controller, which
        // getPharmacyMedicamentDetailsAndOpen reads as its fallback city.
        viewModel.cityLiveData.observe(viewLifecycleOwner) { cityModel ->
            cityControllerInterface.cityLiveData.value = cityModel
        }

        // Kept observed so the values are available when the section buttons are clicked
        viewModel.isClinicCityLiveData.observe(viewLifecycleOwner) { }

        viewModel.isLaboratoryCityLiveData.observe(viewLifecycleOwner) { }

        viewModel.isPharmacyCityLiveData.observe(viewLifecycleOwner) { }

        // The emitted value is ignored; invalidateLoyaltyButton reads the current value itself.
        viewModel.loyaltyButtonRefreshLiveData.observe(viewLifecycleOwner) {
            invalidateLoyaltyButton()
        }

        // Runs after the observers above are registered.
        checkOrRequestLocationUpdatesForUnregisteredUser()
    }

    /**
     * observeNotNullOnce reacts only to the first non-null value, so location is checked or
     * requested at most once per call, and only when that value is false.
     */
    internal fun checkOrRequestLocationUpdatesForUnregisteredUser() {
        viewModel.hasUserAndCityLiveData.observeNotNullOnce { hasUserAndCityLiveData ->
            if (!hasUserAndCityLiveData) {
                locationManager.checkOrRequestEnableLocationUpdates(requireActivity())
            }
        }
    }

    private fun configureToolbar() {
        // Links the toolbar's elevation and collapse to the scroll position, with elevation from
        // zero up to the elevation_8 dimension and collapse from zero up to the offset_32
        // dimension.
        viewBinding.nsvMain.elevateTopView(
                viewBinding.ccllMainToolbar, viewBinding.vMainStatusBarOffset,
                elevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
                collapseRange = 0f..resources.getDimension(R.dimen.offset_32)
        )
    }

    private fun configureHeaderHeight() {
        // Starts the header image at the drawable's natural height, before any height difference
        // is known.
        viewBinding.imgMainHeaderSearch.updateLayoutParams {
            height = viewBinding.imgMainHeaderSearch.drawable.intrinsicHeight
        }

        viewBinding.nsvMain.observeHeightDifference(
                viewBinding.vgMainContent
        ) { _, heightDifference ->
            viewBinding.imgMainHeaderSearch.updateLayoutParams {
                // Shrinks the header by the height difference the observer reports; for example, a
                // 600 px drawable with a difference of 150 gives a 450 px header.
                height = this@MainTabFragment.viewBinding.imgMainHeaderSearch.drawable.intrinsicHeight - heightDifference
            }
        }
    }

    private fun configureSrl() {
        // A pull-to-refresh reloads bonuses and cards; onLoadingStateChanged stops the spinner
        // when that request is no longer active.
        viewBinding.srlMain.setOnRefreshListener {
            viewModel.refreshBonusesAndCardList()
        }
    }

    private fun invalidateCityName() {
        // Falls back to the default city string while the view model has no name yet.
        val cityName: String = viewModel.cityNameLiveData.value
                ?: resources.getString(R.string.app_city)

        viewBinding.btnMainCity.text = cityName

        val isCityDetailsAvailable = viewModel.cityNameLiveData.value != null
        // Deep links are handled only once a city is known, and they run again on each emission
        // that carries a non-null name.
        if (isCityDetailsAvailable) {
            handleWebUrlDeepLink()
            handleFirebaseDeepLink()
        }
    }

    private fun invalidateLoyaltyButton() {
        // The value splits into whether a loyalty status exists, whether the program is enabled,
        // and the bonus amount; a null value leaves the button unchanged.
        viewModel.loyaltyButtonRefreshLiveData.value?.let { (isLoyaltyStatusExists, isLoyaltyProgramEnabled, bonus) ->
            viewBinding.ccllMainToolbar.setCustomDividerShowFlag(if (isLoyaltyProgramEnabled) 2 else 0)
            viewBinding.lbMainLoyalty.isVisible = isLoyaltyProgramEnabled
            // Pull-to-refresh works only when both flags are true; a user with the program enabled
            // but no status cannot refresh.
            viewBinding.srlMain.setEnableRefresh(isLoyaltyProgramEnabled && isLoyaltyStatusExists)

            when {
                // With a status the button shows the formatted bonus; without one it shows the
                // invitation to join the program.
                isLoyaltyStatusExists -> {
                    viewBinding.lbMainLoyalty.setText(
                            String.format(
                                    formatBonus,
                                    bonus.toFormattedString()
                            )
                    )
                }
                else -> {
                    viewBinding.lbMainLoyalty.setText(R.string.main_unauthorized_join_loyalty_program)
                }
            }
        }
    }

    private fun handleFirebaseDeepLink() {
        // Starts in the view lifecycle's scope and waits until it reaches at least CREATED, then
        // passes each piece of link info to the overloaded handler.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink { info -> handleFirebaseDeepLink(info) }
        }
    }

    private fun handleWebUrlDeepLink() {
        // Uses the fragment's own lifecycle scope, not the view's, and likewise waits for at least
        // CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink { model -> handleWebUrlDeepLinkModel(model) }
        }
    }

    /**
     * When pending pharmacy order data exists, it opens medicament categories and then the
     * medicament list on top of them; without a current city it does nothing.
     */
    private fun handlePendingPharmacyOrderCreateData() {
        if (viewModel.hasPendingPharmacyOrderCreateData()) {
            val city = viewModel.cityLiveData.value ?: return
            mainTabFragmentStackNavigable.openMedicamentCategories(
                    context = requireActivity(),
                    searchRequestKey = "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES",
                    city = city
            )
            mainTabFragmentStackNavigable.openMedicaments(
                    context = requireActivity(),
                    city = city
            )
        }
    }

    /**
     * Suspends until the view model calls either callback: it resumes true once the doctor is
     * loaded and false on failure. Navigation is skipped if the fragment has no activity, but the
     * result is still true.
     */
    internal suspend fun getDoctorDetailsAndOpen(doctorId: Long) = suspendCoroutine<Boolean> { continuation ->
        viewModel.getDoctorDetails(
                doctorId = doctorId,
                onSuccess = { doctor ->
                    activity?.let { activity ->
                        doctorNavigable.openDoctorDetail(
                                context = activity,
                                data = doctor,
                                cityId = doctor.cityId ?: doctor.clinics.firstOrNull()?.cityId ?: 1L,
                                date = Date().getUtcDayDate()
                        )
                    }
                    continuation.resume(true)
                },
                onFailure = {
                    continuation.resume(false)
                }
        )
    }

    /**
     * Same suspend pattern as the doctor lookup; true after a successful load whether or not the
     * screen could be opened.
     */
    internal suspend fun getPharmacyMedicamentDetailsAndOpen(
            medicamentId: Long,
            cityId: Long?
    ) = suspendCoroutine<Boolean> { continuation ->
        viewModel.getMedicamentDetails(
                medicamentId = medicamentId,
                cityId = cityId ?: cityControllerInterface.cityLiveData.value?.id ?: 1L,
                onSuccess = { pharmacyMedicament, city ->
                    activity?.let { activity ->
                        medicamentNavigable.openMedicamentDetail(
                                context = activity,
                                medicament = pharmacyMedicament.id.toInt(),
                                city = city,
                                requestCode = MedicamentNavigable.REQUEST_CODE_MEDICAMENT_DETAIL
                        )
                    }
                    continuation.resume(true)
                },
                onFailure = {
                    continuation.resume(false)
                }
        )
    }

    /**
     * Resumes with the loaded city, or with null on failure, so callers handle a lookup error as a
     * null result.
     */
    internal suspend fun getCity(cityId: Long, cityType: CityType) = suspendCoroutine<CityModel?> { continuation ->
        viewModel.getCity(
                cityId = cityId,
                type = cityType,
                onSuccess = { city ->
                    continuation.resume(city)
                },
                onFailure = {
                    continuation.resume(null)
                }
        )
    }

    /**
     * Each section button is gated by its availability LiveData, and isNullOrFalse treats a
     * missing value as unavailable. An unavailable section shows a toast anchored above the
     * pressed button and shakes the city button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_main_city -> {
                // Opened for a result, which arrives through observeCityChangeFragmentResult in
                // configureObserver.
                activity?.also { activity ->
                    searchNavigable.openSearchRegion(
                            context = activity,
                            isForResult = true,
                            cityType = null
                    )
                }
            }
            R.id.btn_main_search -> {
                activity?.also { activity ->
                    val dayDate = Date().getUtcDayDate()
                    // Defaults used when no city is loaded: 1L for the id and a fixed name for the
                    // analytics event.
                    val cityId = viewModel.cityLiveData.value?.id ?: 1L
                    val cityName = viewModel.cityLiveData.value?.name ?: "Київ"
                    mainTabFragmentStackNavigable.openDoctorSearch(
                            context = activity,
                            cityId = cityId,
                            date = dayDate,
                            isForResult = false
                    )

                    analyticsHelper.logEvent(
                            AnalyticEvent(AnalyticsHelper.EventName.MAIN_SEARCH_OPEN) {
                                toValue(
                                        AnalyticsHelper.EventProperty.CITY_NAME,
                                        cityName
                                )
                            }
                    )
                }
            }
            R.id.btn_main_online_consultation -> {
                // Checked again at click time because the button's visibility was set only once.
                if (viewModel.isEnable.value == true) {
                    activity?.also { activity ->
                        mainTabFragmentStackNavigable.openConsultation(
                                context = activity
                        )
                    }
                }
            }
            R.id.btn_main_appointment -> {
                // Null counts as unavailable, so the toast shows until the clinic flag has a
                // value.
                if (viewModel.isClinicCityLiveData.value.isNullOrFalse()) {
                    showToastSimple {
                        setTextResId(R.string.main_feature_not_available_for_chosen_city)
                        anchor = viewBinding.btnMainAppointment
                        gravity = Gravity.TOP
                    }

                    viewBinding.btnMainCity.shake(offsetX = Constant.Other.SHAKE_OFFSET_X)
                } else {
                    activity?.also { activity ->
                        mainTabFragmentStackNavigable.openAppointment(
                                context = activity
                        )
                        analyticsHelper.logEvent(
                                AnalyticEvent(
                                        eventName = AnalyticsHelper.EventName.MAIN_TAB_APPOINTMENT_DOCTORS_OPEN
                                )
                        )
                    }
                }
            }
            R.id.btn_main_medicaments -> {
                // Same availability gate as appointments, using the pharmacy flag.
                if (viewModel.isPharmacyCityLiveData.value.isNullOrFalse()) {
                    showToastSimple {
                        setTextResId(R.string.main_feature_not_available_for_chosen_city)
                        anchor = viewBinding.btnMainMedicaments
                        gravity = Gravity.TOP
                    }

                    viewBinding.btnMainCity.shake(offsetX = Constant.Other.SHAKE_OFFSET_X)
                } else {
                    // Without a current city the whole click handler returns before navigating or
                    // logging.
                    activity?.also { activity ->
                        mainTabFragmentStackNavigable.openMedicamentCategories(
                                context = activity,
                                searchRequestKey = "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES",
                                city = viewModel.cityLiveData.value ?: return
                        )
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_TAB_PHARMACY_OPEN))
                    }
                }
            }
            R.id.btn_main_laboratories -> {
                // Same availability gate, using the laboratory flag; the city passed on may be
                // null.
                if (viewModel.isLaboratoryCityLiveData.value.isNullOrFalse()) {
                    showToastSimple {
                        setTextResId(R.string.main_feature_not_available_for_chosen_city)
                        anchor = viewBinding.btnMainLaboratories
                        gravity = Gravity.TOP
                    }

                    viewBinding.btnMainCity.shake(offsetX = Constant.Other.SHAKE_OFFSET_X)
                } else {
                    activity?.also { activity ->
                        mainTabFragmentStackNavigable.openLaboratories(
                                context = activity,
                                city = viewModel.cityLiveData.value
                        )
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.LABORATORY_LIST_OPEN))
                    }
                }
            }
        }
    }

    /**
     * The base class handles the click first; then, for the Play Services dialog only, the
     * right-hand button asks the location manager to check or request location updates again.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        if (dialog.tag == TAG_DIALOG_PLAY_SERVICES) {
            if (buttonType is RightDialogButton) {
                activity?.also { activity ->
                    locationManager.checkOrRequestEnableLocationUpdates(activity)
                }
            }
        }
    }

    /**
     * When the network comes back, a stored location is resolved to a city; a failed lookup keeps
     * the location, so the next connectivity change tries again.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable = isNetworkAvailable)

        if (isNetworkAvailable) {
            pendingSearchCityLatLng?.let { latLng ->
                viewModel.searchAndSetCityByLocation(
                        latLng = latLng,
                        onSuccess = {
                            pendingSearchCityLatLng = null
                        }
                )
            }
        }
    }

    /**
     * Passes every activity result to the location manager, which sorts out its own request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        locationManager.onActivityResult(
                requestCode,
                resultCode,
                data
        )
    }

    /**
     * Passes permission results to the location manager after the base class has handled them.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationManager.onRequestPermissionResult(
                fragment = this@MainTabFragment,
                requestCode = requestCode,
                permissions = permissions,
                grantResults = grantResults
        )
    }

    /**
     * Only the QuickBlox loading request matters here: while it is active a wait message is shown,
     * and any other state stops the refresh spinner.
     */
    override fun onLoadingStateChanged(loadingState: LoadingState<MainTabLaunchRequest>) {
        super.onLoadingStateChanged(loadingState)
        if (loadingState.request == MainTabLoadQBLaunchRequest) {
            if (loadingState is ActiveLoadingState) {
                getToast(
                        requestMessage = getString(R.string.app_error_description_wait_loading)
                )
            } else {
                viewBinding.srlMain.finishRefresh()
            }
        }
    }


    /**
     * Only the loyalty button is handled; it opens the loyalty screen when the fragment has an
     * activity.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_main_loyalty -> {
                activity?.also { activity ->
                    mainNavigable.openLoyalty(
                            context = activity
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Compared with the dialog tag in onBottomSheetDialogFragmentClick to recognise the Play
         * Services dialog.
         */
        const val TAG_DIALOG_PLAY_SERVICES = "TAG_DIALOG_PLAY_SERVICES"
    }
}
