/*
 * Sits between DoctorViewModel and the screen's toolbar, filter chips, child fragments and clinic
 * sheet. configureView wires click and long-click listeners, both adapters and a hidden clinic
 * sheet, creates the LocationManager, and starts deep-link and pending-booking handling.
 * configureObserver must run after it, because it observes the LocationManager created there.
 * Observers push view-model state into views and switch the child fragment between list and map by
 * showing and hiding it. User actions either call the view model or open bottom sheets whose
 * results return through onBottomSheetDialogFragmentClick, and a distance sort waits for location
 * access, with shouldActivateDistanceSorting carrying it across the wait.
 */
package io.devlight.maintab.doctor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.DayPickerBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicServiceDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DayPickerDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DoctorSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.list.ClinicServicesBottomSheetDialogFragment
import io.devlight.core.platform.extension.applicationContext
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicDoctorListLoadMoreLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.location.LocationManager
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorBinding
import io.devlight.maintab.doctor.adapter.list.ClinicDoctorListAdapter
import io.devlight.maintab.doctor.dialog.bottomsheet.ClinicSortBottomSheetDialogFragment
import io.devlight.maintab.doctor.dialog.bottomsheet.DoctorSortBottomSheetDialogFragment
import io.devlight.maintab.doctor.list.DoctorListFragment
import io.devlight.maintab.doctor.map.DoctorMapFragment
import io.devlight.model.TimeSlotModel
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import java.text.SimpleDateFormat
import java.util.Date
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import io.devlight.core.platform.R as CoreR

/**
 * The doctor catalogue: hosts the doctor list and the clinic map, and owns the toolbar (date,
 * filter, sort, search, list/map switch), the filter chips and the clinic details sheet of the map.
 * Its view model is the activity's one, shared with the list, map and filter screens.
 */
class DoctorFragment :
    SingleRequestBaseFragment<DoctorLaunchRequest, FragmentDoctorBinding, DoctorViewModel>(),
    View.OnClickListener,
    View.OnLongClickListener,
    ChipsListAdapter.OnChipItemClickListener<DoctorFilterModel.DoctorFilterItemModel>,
    ClinicDoctorListAdapter.OnClinicDoctorItemListener {

    override val viewBinding: FragmentDoctorBinding by viewBindingInflate()

    /**
     * Built on first access by DoctorViewModelLoader; every observer and handler below goes
     * through this one instance.
     */
    public override val viewModel: DoctorViewModel by lazy { DoctorViewModelLoader(null, this).invoke() }

    /**
     * Built lazily on first use on top of the parent container read through super.di, with this
     * fragment passed to DoctorFragmentDiBuilder; the three navigables and the date format below
     * resolve from this container.
     */
    override val di: DI by DI.lazy {
        DoctorFragmentDiBuilder(ParentDiProvider(lazy { super.di }), Copy.NonCached, this@DoctorFragment).invoke(this)
    }

    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()

    /**
     * Assigned in configureView; configureObserver, onActivityResult and
     * onRequestPermissionsResult read it, so calling any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationManager: LocationManager

    /**
     * Set in configureView and filled by the filterListLiveData observer.
     */
    private lateinit var filterChipsListAdapter: ChipsListAdapter<DoctorFilterModel.DoctorFilterItemModel>

    /**
     * Created on first access with the SimpleDateFormat bound under the tag DATE_FORMAT in di.
     */
    private val clinicDoctorListAdapter by lazy {
        ClinicDoctorListAdapter(di.direct.instance<SimpleDateFormat>("DATE_FORMAT"))
    }

    /**
     * Looked up again on every access from the current binding, so it always belongs to the
     * current view; BottomSheetBehavior.from throws IllegalArgumentException if the sheet root
     * carries no BottomSheetBehavior.
     */
    private val clinicDetailsBehavior get() = BottomSheetBehavior.from(viewBinding.vgClinicDetails.root)

    /**
     * True while a doctor distance sort is held back until location can be requested.
     * shouldBottomSheetDialogFragmentAcceptClick sets it, and the canRequestLocationLiveData
     * observer clears it. Backed by instanceState, starting false.
     */
    private var shouldActivateDistanceSorting: Boolean by instanceState(false)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // A new LocationManager for each view, tied to viewLifecycleOwner, with the activity
        // supplied through a lambda.
        locationManager = LocationManager(applicationContext, viewLifecycleOwner) { requireActivity() }

        // onClick handles each of these IDs.
        setClickListenerTo(
            viewBinding.btnBack,
            viewBinding.btnDoctorDate,
            viewBinding.btnDoctorDateNext,
            viewBinding.btnDoctorDatePrevious,
            viewBinding.btnDoctorFilter,
            viewBinding.btnDoctorSearch,
            viewBinding.btnDoctorShowMode,
            viewBinding.btnDoctorSort
        )
        // Long presses on these two buttons reset instead of opening: onLongClick clears the
        // filters or the sorting.
        viewBinding.btnDoctorFilter.setOnLongClickListener(this)
        viewBinding.btnDoctorSort.setOnLongClickListener(this)

        // Deleting a chip calls back onChipItemDeleteClick, which removes that filter in the view
        // model.
        filterChipsListAdapter = ChipsListAdapter<DoctorFilterModel.DoctorFilterItemModel>(requireContext()).also {
            it.onChipItemClickListener = this
        }
        viewBinding.rvDoctorFilter.adapter = filterChipsListAdapter

        clinicDoctorListAdapter.onClinicDoctorItemListener = this
        viewBinding.vgClinicDetails.rvDoctorMapClinicDoctorList.adapter = clinicDoctorListAdapter
        // Pull-to-refresh is off; the list pages only through load-more, whose indicator
        // onLoadingStateChanged stops.
        viewBinding.vgClinicDetails.srlDoctorMapClinicDoctorList.setEnableRefresh(false)
        // The sheet starts hidden; invalidateClinicDetails raises it to collapsed once a clinic's
        // doctors arrive.
        clinicDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // A result from the doctor search screen sets the specialty, clinic and city in the view
        // model.
        mainTabFragmentStackNavigable.observeDoctorSearchFragmentResult(this) { specialty, clinic, city ->
            viewModel.setSearchResult(specialty, clinic, city)
        }

        // These run at the end of configureView, after the views, listeners and adapters above are
        // ready.
        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
        handlePendingDoctorAppointmentCreateData()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.isInMapModeLiveData.observe(viewLifecycleOwner, DoctorFragmentMapModeObserver {
            invalidateShowListOrMapView(it.isTrue())
        })
        viewModel.dateFormattedLiveData.observe(viewLifecycleOwner, DoctorFragmentDateFormattedObserver {
            viewBinding.txtDoctorDate.text = it
        })
        viewModel.dateAvailabilityLiveData.observe(viewLifecycleOwner, DoctorFragmentDateAvailabilityObserver {
            // first enables the previous-day button and second enables the next-day one.
            viewBinding.btnDoctorDatePrevious.isEnabled = it?.first.isTrue()
            viewBinding.btnDoctorDateNext.isEnabled = it?.second.isTrue()
        })
        viewModel.filterListLiveData.observe(viewLifecycleOwner, DoctorFragmentFilterListObserver {
            filterChipsListAdapter.setNewData(it.orEmpty())
            // A null or empty list hides the chip row entirely.
            viewBinding.rvDoctorFilter.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        // The first value only sets the indicator; later ones also tell the user.
        var isFirstHasFilters = true
        // isFirstHasFilters is local to this call, so after the view is recreated the first value
        // delivered again only sets the button state, without a toast.
        viewModel.hasFiltersLiveData.observe(viewLifecycleOwner, DoctorFragmentHasFiltersObserver {
            viewBinding.btnDoctorFilter.isChecked = it.isTrue()
            if (isFirstHasFilters) isFirstHasFilters = false else showToastSimple(FilterIndicatorToast(it.isTrue()))
        })
        viewModel.isSortingEnabledLiveData.observe(viewLifecycleOwner, DoctorFragmentSortingEnabledObserver {
            viewBinding.btnDoctorSort.isChecked = it.isTrue()
        })
        viewModel.currentMapClinicDoctorListLiveData.observe(viewLifecycleOwner, DoctorFragmentCurrentMapClinicDoctorListObserver {
            invalidateClinicDetails(it)
        })
        viewModel.shouldCloseClinicDetailsTriggerLiveData.observe(viewLifecycleOwner, DoctorFragmentCloseClinicDetailsTriggerObserver {
            // On a trigger the sheet is hidden and the view model drops the current clinic.
            if (it.isTrue()) {
                clinicDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                viewModel.clearCurrentClinic()
            }
        })
        viewModel.isLoyaltyAvailableLiveData.observe(viewLifecycleOwner, DoctorFragmentLoyaltyAvailableObserver {
            // Passed to the adapter that draws the sheet's doctor rows.
            clinicDoctorListAdapter.isServiceLoyaltyBonusVisible = it.isTrue()
        })
        viewModel.cityDistinctLiveData.observe(viewLifecycleOwner, DoctorFragmentCityDistinctObserver {
            // Each distinct non-null city is handed to the main tab stack as a fragment result; a
            // null city is skipped.
            it?.let { city -> mainTabFragmentStackNavigable.setCityChangeFragmentResult(this, city) }
        })
        // A distance sort that waited for the location is applied once location can be requested.
        locationManager.canRequestLocationLiveData.observe(viewLifecycleOwner, DoctorFragmentCanRequestLocationObserver {
            // Only the doctor distance sort is replayed here, with the default order for DISTANCE.
            // The flag is cleared first, so a later change in location access does not apply it
            // again.
            if (it.isTrue() && shouldActivateDistanceSorting) {
                shouldActivateDistanceSorting = false
                viewModel.setDoctorSorting(listOf(DoctorSortType.DISTANCE to DoctorSortBottomSheetDialogFragment.getDefaultSortOrderForType(DoctorSortType.DISTANCE)))
            }
        })
        viewModel.mapClinicShowLoadingProgressIdsDistinctLiveData.observe(viewLifecycleOwner, DoctorFragmentMapClinicLoadingProgressIdsObserver {
            // The set of loading clinic IDs changed, so the current clinic's sheet is redrawn to
            // show or hide its spinner.
            invalidateClinicDetails(viewModel.currentMapClinicDoctorListLiveData.value)
        })
        handleFcmNotification()
    }

    private fun handleFcmNotification() {
        // launchWhenCreated waits until the view lifecycle is at least CREATED before running the
        // block.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The returned LiveData is observed with viewLifecycleOwner, so observation ends with
            // the view.
            viewModel.obtainFcmNotificationLiveData(DoctorFragmentFcmNotificationHandler(this@DoctorFragment))
                .observe(viewLifecycleOwner, DoctorFragmentFcmObserver(DoctorFragmentFcmNotificationNoOp()))
        }
    }

    private fun handleFirebaseDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink(DoctorFragmentDeepLinkHandler(this@DoctorFragment))
        }
    }

    private fun handleWebUrlDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink { DeepLinkSortAndSearchHandler(this@DoctorFragment)(it) }
        }
    }

    /**
     * A booking started by a guest continues here once the doctor is loaded again.
     */
    private fun handlePendingDoctorAppointmentCreateData() {
        // On success, opens the booking screen with isReturnAsAuthorizedUser set to true, using
        // the date, doctor, clinic, service and slot supplied by the view model.
        viewModel.handlePendingDoctorAppointmentCreateData(
            onSuccess = { date, doctor, clinic, service, timeSlot ->
                appointmentNavigable.openDoctorAppointmentCreate(
                    context = requireContext(),
                    doctorModel = doctor,
                    clinicModel = clinic,
                    serviceModel = service,
                    date = date,
                    timeSlotModel = timeSlot,
                    isReturnAsAuthorizedUser = true
                )
            }
        )
    }

    private fun invalidateShowListOrMapView(isInMapMode: Boolean) {
        // Child 0 is shown in map mode and child 1 in list mode.
        viewBinding.btnDoctorShowMode.displayedChild = if (isInMapMode) 0 else 1
        // Leaving map mode hides the clinic sheet; entering it leaves the sheet as it was.
        if (!isInMapMode) clinicDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        val fragmentClass: Class<out Fragment> = if (isInMapMode) DoctorMapFragment::class.java else DoctorListFragment::class.java
        // The class name serves as the tag, so the lookup below finds a child added on an earlier
        // switch.
        val tag = fragmentClass.name
        // Children are shown and hidden, never replaced, so each keeps its state while hidden.
        val addedFragment = childFragmentManager.findFragmentByTag(tag)
        // The first switch to a mode builds its child by reflection through the public no-argument
        // constructor; a class without one makes this throw.
        val fragment = addedFragment ?: fragmentClass.getConstructor().newInstance()
        // Committed with commitAllowingStateLoss, so a switch that arrives after state is saved
        // still runs but is not kept in the saved state.
        childFragmentManager.beginTransaction().apply {
            if (addedFragment != null) show(fragment) else add(R.id.fcv_doctor, fragment, tag)
            // Every other child is hidden except DialogFragment ones, so a sheet shown through
            // childFragmentManager stays visible across the switch.
            childFragmentManager.fragments.forEach {
                if (it != fragment && it !is DialogFragment) hide(it)
            }
        }.commitAllowingStateLoss()
    }

    private fun invalidateClinicDetails(clinicDoctorList: Pair<io.devlight.model.dictionary.ClinicModel, List<DoctorModel>>?) {
        // With no clinic selected, the sheet is hidden and its contents are left untouched.
        if (clinicDoctorList == null) {
            clinicDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        val (clinic, doctors) = clinicDoctorList
        viewBinding.vgClinicDetails.vgItemMapClinicComponent.run {
            txtItemMapClinicName.text = clinic.nameFormatted
            rlvItemMapClinicRating.setRatingOrGone(clinic.rating)
            // The count text comes from a map keyed by clinic id; when there is no entry, the text
            // is set to null.
            txtItemMapClinicDoctorCount.text = viewModel.mapClinicDoctorCountFormattedLiveData.value?.get(clinic.id)
            // The spinner shows only while this clinic's id is in the loading-ID set.
            pwItemMapClinicSpinner.visibility =
                if (viewModel.mapClinicShowLoadingProgressIdsDistinctLiveData.value?.contains(clinic.id).isTrue()) View.VISIBLE else View.GONE
        }
        // The adapter gets a mutable copy of the doctors, not the view model's list.
        clinicDoctorListAdapter.setNewData(doctors.toMutableList())
        // Only a hidden sheet is raised, and only to collapsed; a collapsed or expanded sheet
        // keeps its state when the data refreshes.
        if (clinicDetailsBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            clinicDetailsBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onChipItemDeleteClick(data: DoctorFilterModel.DoctorFilterItemModel) {
        viewModel.removeDoctorFilterItem(data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> activity?.onBackPressed()
            R.id.btn_doctor_date_previous -> viewModel.switchToPreviousDay()
            R.id.btn_doctor_date_next -> viewModel.switchToNextDay()
            R.id.btn_doctor_date -> {
                DayPickerBottomSheetDialogFragment.newInstance {
                    titleTextResId = R.string.profile_date
                    minDateUtc = viewModel.minDateStamp
                    dateUtc = viewModel.currentDateStamp
                    maxDateUtc = viewModel.maxDateStamp
                }.show(childFragmentManager)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_DATE_PICKER_OPEN))
            }
            R.id.btn_doctor_filter -> context?.let {
                mainTabFragmentStackNavigable.openDoctorFilter(it)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTERING_DOCTOR_LIST_OPEN))
            }
            R.id.btn_doctor_search -> context?.let {
                // Opens search with the current city id, or 1L when no city is set, along with the
                // current date stamp and true.
                mainTabFragmentStackNavigable.openDoctorSearch(
                    it,
                    viewModel.cityDistinctLiveData.value?.id ?: 1L,
                    viewModel.currentDateStamp,
                    true
                )
            }
            R.id.btn_doctor_show_mode -> {
                viewModel.toggleShowMode()
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_MAP_MODE_TOGGLE_CLICK))
            }
            // In map mode the button opens the clinic sort sheet, and otherwise the doctor sort
            // sheet; each is seeded with the current priority list, or an empty one.
            R.id.btn_doctor_sort -> if (viewModel.isInMapModeLiveData.value.isTrue()) {
                ClinicSortBottomSheetDialogFragment.newInstance(viewModel.clinicSortPriorityListLiveData.value.orEmpty())
                    .show(childFragmentManager)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_SORTING_CLINIC_MAP_OPEN))
            } else {
                DoctorSortBottomSheetDialogFragment.newInstance(viewModel.doctorFilterModelLiveData.value?.sortPriorityList.orEmpty())
                    .show(childFragmentManager)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_SORTING_DOCTOR_LIST_OPEN))
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.btn_doctor_filter -> viewModel.clearFilters()
            // In map mode the clinic sort list is emptied directly; otherwise setDoctorSorting
            // with its default argument resets the doctor sort.
            R.id.btn_doctor_sort -> if (viewModel.isInMapModeLiveData.value.isTrue()) {
                viewModel.clinicSortPriorityListLiveData.value = emptyList()
            } else {
                viewModel.setDoctorSorting()
            }
        }
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // super runs first; the branches below only add what this screen does with each dialog's
        // result.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            DoctorSortDialogType -> if (buttonType == ItemListDialogButton) {
                // The sort sheet is found again in childFragmentManager to read its selection; if
                // it is not found, the sorting stays as it is.
                DoctorSortBottomSheetDialogFragment.getActiveSortPriorityList(childFragmentManager)?.let {
                    viewModel.setDoctorSorting(it)
                }
            }
            ClinicSortDialogType -> if (buttonType == ItemListDialogButton) {
                ClinicSortBottomSheetDialogFragment.getActiveSortPriorityList(childFragmentManager)?.let {
                    viewModel.clinicSortPriorityListLiveData.value = it
                }
            }
            // The picked day arrives as data; anything that is not a Date is ignored, and the view
            // model decides whether the day is allowed.
            DayPickerDialogType -> if (buttonType == ActionSingleDialogButton) {
                (data as? Date)?.let { viewModel.switchToDayIfEligible(it) }
            }
            ClinicServiceDialogType -> if (buttonType is ListDialogButton) {
                // The cast throws ClassCastException if a dialog of this type is any other class;
                // the dialog supplies the doctor and clinic ids.
                val servicesDialog = dialog as ClinicServicesBottomSheetDialogFragment
                // Data that is not a service model ends the whole method here.
                val newService = data as? DoctorClinicServiceModel ?: return
                // After the new time slots load, the whole doctor list is redrawn; onStart does
                // nothing.
                viewModel.getClinicServiceTimeSlots(
                    servicesDialog.doctorId,
                    servicesDialog.clinicId,
                    newService.id,
                    onStart = {},
                    onSuccess = { clinicDoctorListAdapter.notifyDataSetChanged() }
                )
            }
            else -> Unit
        }
    }

    override fun shouldBottomSheetDialogFragmentAcceptClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean {
        // A distance sort needs the location; until it can be requested the click is held back
        // and applied by the canRequestLocationLiveData observer.
        val (type, _, _) = data as? Triple<*, *, *> ?: return super.shouldBottomSheetDialogFragmentAcceptClick(dialog, dialogType, buttonType, data)
        // isNullOrFalse makes an unknown location state hold the click back too. Example: choosing
        // distance in the doctor sort sheet while location cannot be requested returns false here
        // and starts the location request instead.
        if ((type == DoctorSortType.DISTANCE || type == ClinicSortType.DISTANCE) &&
            locationManager.canRequestLocationLiveData.value.isNullOrFalse()
        ) {
            // Only a doctor distance sort is stored for replay; a clinic distance click sets the
            // flag to false and has to be chosen again once location is available.
            shouldActivateDistanceSorting = type == DoctorSortType.DISTANCE
            locationManager.checkOrRequestEnableLocationUpdates(requireActivity())
            return false
        }
        return super.shouldBottomSheetDialogFragmentAcceptClick(dialog, dialogType, buttonType, data)
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Once the load-more request for the clinic's doctors is no longer active, whether it
        // succeeded or failed, the load-more indicator is stopped.
        if (state.request == DoctorMapClinicDoctorListLoadMoreLaunchRequest && state !is ActiveLoadingState) {
            viewBinding.vgClinicDetails.srlDoctorMapClinicDoctorList.finishLoadMore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both the view model and the location manager, in that order.
        viewModel.onActivityResult(requestCode, resultCode, data)
        locationManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationManager.onRequestPermissionResult(this, requestCode, permissions, grantResults)
    }

    //region clinic details (map) doctor list
    override fun onClinicDoctorItemClick(data: DoctorModel) {
        // Full doctor details are fetched before the detail screen opens; the city falls back to
        // 1L as in search, and nothing opens without an activity.
        viewModel.getDoctorDetails(data.id, onSuccess = {
            activity?.let { activity ->
                doctorNavigable.openDoctorDetail(activity, it, viewModel.cityDistinctLiveData.value?.id ?: 1L, viewModel.currentDateStamp)
            }
        })
    }

    /**
     * All three booking callbacks funnel into openAppointmentCreate: a slot click passes both
     * service and slot, a clinic click passes neither, and a service click passes only the
     * service.
     */
    override fun onClinicDoctorItemClinicServiceHourClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel
    ) = openAppointmentCreate(doctor, clinic, service, timeSlot)

    override fun onClinicDoctorItemClinicAppointmentClick(doctor: DoctorModel, clinic: DoctorClinicModel) =
        openAppointmentCreate(doctor, clinic, null, null)

    override fun onClinicDoctorItemClinicServiceAppointmentClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) = openAppointmentCreate(doctor, clinic, service, null)

    override fun onClinicDoctorItemClinicServiceClick(
        view: View,
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        currentService: DoctorClinicServiceModel
    ) {
        ClinicServicesBottomSheetDialogFragment.newInstance(
            doctorId = doctor.id,
            clinicId = clinic.id,
            selectedService = currentService,
            services = clinic.services
        ).show(childFragmentManager)
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_MAP_CLINIC_DETAILS_DOCTOR_LIST_ITEM_SERVICE_CHANGE_OPEN))
    }

    override fun onClinicDoctorItemClinicTimeSlotRefreshClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) {
        // Reloads the slots for the row's current service and redraws the whole list on success.
        viewModel.getClinicServiceTimeSlots(doctor.id, clinic.id, service.id, onStart = {}, onSuccess = {
            clinicDoctorListAdapter.notifyDataSetChanged()
        })
    }

    override fun onClinicDoctorItemClinicNavigateClick(clinic: DoctorClinicModel) {
        context?.let { NavigatorUtil.startNavigation(it, clinic.latitude, clinic.longitude) }
    }

    override fun onClinicDoctorListScrolledToBottom() {
        // Pages only when a clinic is shown and the view model marks a next page for its id.
        val clinic = viewModel.currentlyShownClinic ?: return
        if (viewModel.hasMapClinicDoctorListNextPage[clinic.id].isTrue()) {
            viewModel.loadMoreDoctorsForClinic(clinic)
        }
    }

    private fun openAppointmentCreate(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel?,
        timeSlot: TimeSlotModel?
    ) {
        // Details are fetched first. The date is the service's next appointment date only when no
        // slot is given and that date exists; otherwise it is the current date. Example: a clinic
        // click passes no service, so currentDateStamp is used, while a service click whose
        // nextAppointmentUtcDate is set uses that date.
        viewModel.getDoctorDetails(doctor.id, onSuccess = {
            appointmentNavigable.openDoctorAppointmentCreate(
                context = requireContext(),
                doctorModel = it,
                clinicModel = clinic,
                serviceModel = service,
                date = service?.nextAppointmentUtcDate.takeIf { timeSlot == null } ?: viewModel.currentDateStamp,
                timeSlotModel = timeSlot
            )
        })
        // Logged at the moment of the click, before the details request has finished or succeeded.
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_MAP_CLINIC_DETAILS_DOCTOR_LIST_ITEM_CREATE_APPOINTMENT_CLICK))
    }
    //endregion
}
