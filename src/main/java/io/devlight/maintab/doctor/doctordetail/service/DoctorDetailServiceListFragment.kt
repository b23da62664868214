/*
 * Shows, for one selected day, a doctor's clinics with their services, time slots and suggested
 * doctors, and turns taps on them into appointment booking, map navigation or another doctor's
 * page. Date input from the arrow buttons, long presses and the day picker goes to
 * DoctorDetailViewModel, whose LiveData then update the date label, the arrow states and the
 * adapter contents. Results from the bottom sheets come back through
 * onBottomSheetDialogFragmentClick and are routed by dialog type. For requests that go to the view
 * model, the adapter spinners are set before the call. They are cleared in onLoadingStateChanged
 * once that request type is no longer active. Most user actions also log an analytics event.
 */
package io.devlight.maintab.doctor.doctordetail.service

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.DayPickerBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicServiceDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DayPickerDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DoctorSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.list.ClinicServicesBottomSheetDialogFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setLongClickListenerTo
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailServiceLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailServiceTimeSlotsLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailSuggestedDoctorLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorDetailServiceBinding
import io.devlight.maintab.doctor.adapter.list.DoctorDetailListItemAdapter
import io.devlight.maintab.doctor.di.adapter.list.doctorListModule
import io.devlight.maintab.doctor.doctordetail.DoctorDetailViewModel
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import java.util.Date
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Acts as its own click, long-click and adapter listener, so every button and list callback is
 * dispatched by view id or by callback method inside this class.
 */
class DoctorDetailServiceListFragment :
    SingleRequestBaseFragment<DoctorDetailLaunchRequest, FragmentDoctorDetailServiceBinding, DoctorDetailViewModel>(),
    View.OnClickListener,
    View.OnLongClickListener,
    DoctorDetailListItemAdapter.OnDoctorDetailListItemClickListener {

    /**
     * Builds a child container on top of the inherited one, with NonCached copying, plus
     * doctorListModule; the adapter and both navigables below are resolved from it.
     */
    override val di: DI by DI.lazy {
        extend(super.di, copy = Copy.NonCached)
        import(doctorListModule)
    }

    override val viewBinding by ViewBindingDelegate(
        this,
        FragmentDoctorDetailServiceBinding::class
    ) { inflater, container, attachToParent ->
        FragmentDoctorDetailServiceBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Uses the activity as store owner when attached, so the view model is shared with other
     * fragments of the same activity; only without an activity at first access is it scoped to
     * this fragment.
     */
    override val viewModel: DoctorDetailViewModel by lazy {
        val owner: ViewModelStoreOwner = activity ?: this
        ViewModelProvider(owner, direct.instance<ViewModelProvider.Factory>()).get(DoctorDetailViewModel::class.java)
    }

    private val doctorDetailListItemAdapter: DoctorDetailListItemAdapter by instance()

    private val appointmentNavigable: AppointmentTabNavigable by instance()

    private val doctorNavigable: DoctorNavigable by instance()

    /**
     * Assigned in configureServiceList and read in onLoadingStateChanged, so a loading callback
     * must not arrive before configureView has run.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The same three buttons get both click and long-click handling; onClick and onLongClick
        // tell them apart by id.
        setClickListenerTo(
            viewBinding.btnDoctorDetailServiceDatePrevious,
            viewBinding.btnDoctorDetailServiceDateNext,
            viewBinding.btnDoctorDetailServiceDate
        )
        setLongClickListenerTo(
            viewBinding.btnDoctorDetailServiceDatePrevious,
            viewBinding.btnDoctorDetailServiceDateNext,
            viewBinding.btnDoctorDetailServiceDate
        )
        configureServiceList()
    }

    override fun configureObserver() {
        super.configureObserver()
        // Each observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
        // and resume with a new view.
        viewModel.dateFormattedLiveData.observe(viewLifecycleOwner) {
            viewBinding.txtDoctorDetailServiceDate.setText(it)
        }
        // The emitted pair is ignored here; invalidateDateSwitchButtons rereads the current value
        // itself.
        viewModel.dateAvailabilityLiveData.observe(viewLifecycleOwner) {
            invalidateDateSwitchButtons()
        }
        viewModel.doctorResultListLiveData.observe(viewLifecycleOwner) {
            // Replaces the adapter data with both parts of the emitted pair; the third argument is
            // always true here.
            doctorDetailListItemAdapter.setNewData(it.first, it.second, true)
        }
        viewModel.isLoyaltyAvailableLiveData.observe(viewLifecycleOwner) {
            doctorDetailListItemAdapter.isServiceLoyaltyBonusVisible = it
        }
    }

    private fun configureServiceList() {
        // The refresh indicator is finished in onLoadingStateChanged when the service request
        // stops being active, not here.
        viewBinding.srlDoctorDetailService.setOnRefreshListener {
            viewModel.refreshDoctorDataForDate()
        }
        // Shown by the adapter in place of the list; its loading state is toggled per service
        // request in onLoadingStateChanged.
        emptyView = EmptyView(requireContext()).apply {
            setText(R.string.doctor_empty_text_no_clinics)
        }
        doctorDetailListItemAdapter.apply {
            onDoctorDetailListItemClickListener = this@DoctorDetailServiceListFragment
            setEmptyView(this@DoctorDetailServiceListFragment.emptyView)
        }
        viewBinding.rvDoctorDetailService.apply {
            adapter = doctorDetailListItemAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Header is activated while the list can still scroll up
                    viewBinding.vgDoctorDetailServiceHeader.isActivated =
                        recyclerView.canScrollVertically(-1)
                }
            })
        }
    }

    /**
     * The first component of the availability pair enables the previous-day arrow and the second
     * enables the next-day arrow; a missing value is passed to isTrue as null.
     */
    private fun invalidateDateSwitchButtons() {
        viewBinding.btnDoctorDetailServiceDatePrevious.isEnabled =
            viewModel.dateAvailabilityLiveData.value?.first.isTrue()
        viewBinding.btnDoctorDetailServiceDateNext.isEnabled =
            viewModel.dateAvailabilityLiveData.value?.second.isTrue()
    }

    /**
     * Hands the view model two callbacks: one starts the spinner for this doctor's clinic services
     * and the other clears it; the view model decides when each runs. onLoadingStateChanged also
     * clears that spinner when a time-slot request stops being active.
     */
    private fun loadTimeSlotsForService(doctorId: Long, clinicId: Long, serviceId: String) {
        viewModel.getClinicServiceTimeSlots(
            doctorId,
            clinicId,
            serviceId,
            { doctorDetailListItemAdapter.setSpinnerForDoctorClinicServices(doctorId, clinicId) },
            { doctorDetailListItemAdapter.setSpinnerForDoctorClinicServices(null, null) }
        )
    }

    /**
     * Doctor fields are added only when doctorModelLiveData holds a value, and price only when a
     * service with a price is given. Price is divided by 100, so 12550 is logged as 125.5.
     */
    private fun PropertyBundleBuilder.buildBaseProperties(service: DoctorClinicServiceModel? = null) {
        viewModel.doctorModelLiveData.value?.also {
            toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, it.id)
            toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, it.fullName)
            toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, it.specialtyIdsString)
        }
        service?.price?.also {
            toValue(AnalyticsHelper.EventProperty.PRICE, it.toDouble() / 100)
        }
    }

    /**
     * The arrows move one day at a time. The date button opens the picker, bounded by the view
     * model's min and max stamps; the chosen date returns through
     * onBottomSheetDialogFragmentClick.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_doctor_detail_service_date_previous -> {
                viewModel.switchToPreviousDay()
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_DATE_SELECTION_DATE_CHANGED_ARROWS))
            }

            R.id.btn_doctor_detail_service_date_next -> {
                viewModel.switchToNextDay()
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_DATE_SELECTION_DATE_CHANGED_ARROWS))
            }

            R.id.btn_doctor_detail_service_date -> {
                DayPickerBottomSheetDialogFragment.newInstance {
                    titleTextResId = R.string.profile_date
                    minDateUtc = viewModel.minDateStamp
                    dateUtc = viewModel.currentDateStamp
                    maxDateUtc = viewModel.maxDateStamp
                }.show(childFragmentManager)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_DATE_SELECTION_OPEN))
            }
        }
    }

    /**
     * A long press jumps to the first or last allowed day. On the date button it goes to the first
     * day and logs nothing. Returning true consumes the press, so no click follows.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.btn_doctor_detail_service_date_previous -> {
                viewModel.switchToMinDay()
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_DATE_SELECTION_DATE_CHANGED_ARROWS))
            }

            R.id.btn_doctor_detail_service_date_next -> {
                viewModel.switchToMaxDay()
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_DATE_SELECTION_DATE_CHANGED_ARROWS))
            }

            R.id.btn_doctor_detail_service_date -> viewModel.switchToMinDay()
        }
        return true
    }

    override fun onDoctorDetailListItemClinicNavigateClick(clinic: DoctorClinicModel) {
        // When the fragment has no context, neither navigation nor the analytics event happens.
        context?.also {
            NavigatorUtil.startNavigation(it, clinic.latitude, clinic.longitude)
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_CLINIC_NAVIGATION_CLICK))
        }
    }

    override fun onDoctorDetailListItemClinicServiceClick(
        view: View,
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        currentService: DoctorClinicServiceModel
    ) {
        // Doctor and clinic ids travel with the dialog so the handler can read them back from it
        // when a service is picked.
        ClinicServicesBottomSheetDialogFragment.newInstance(
            doctor.id,
            clinic.id,
            currentService,
            clinic.services
        ).show(childFragmentManager)
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_CLINIC_SERVICE_CHANGE_OPEN))
    }

    override fun onDoctorDetailListItemClinicServiceAppointmentClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) {
        // This is one of three booking entry points. This one passes a service but no time slot;
        // the clinic-only one passes a null service, and the hour click also passes the slot. All
        // three use the view model's current date.
        appointmentNavigable.openDoctorAppointmentCreate(
            requireContext(),
            doctor,
            clinic,
            service,
            viewModel.currentDateStamp
        )
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_CREATE_APPOINTMENT_CLINIC_ITEM_CLICK) {
            buildBaseProperties(service)
        })
    }

    override fun onDoctorDetailListItemClinicAppointmentClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel
    ) {
        appointmentNavigable.openDoctorAppointmentCreate(
            requireContext(),
            doctor,
            clinic,
            null,
            viewModel.currentDateStamp
        )
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_CREATE_APPOINTMENT_CLINIC_ITEM_CLICK) {
            buildBaseProperties()
        })
    }

    override fun onDoctorDetailListItemClinicServiceHourClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel
    ) {
        appointmentNavigable.openDoctorAppointmentCreate(
            requireContext(),
            doctor,
            clinic,
            service,
            viewModel.currentDateStamp,
            timeSlot
        )
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_CREATE_APPOINTMENT_CLINIC_ITEM_CLICK) {
            buildBaseProperties(service)
        })
    }

    override fun onDoctorDetailListItemSectionHeaderClick(text: String, position: Int) {
        // Scrolls to the adapter position reported for the tapped section header.
        viewBinding.rvDoctorDetailService.smoothSnapToPosition(position)
    }

    override fun onDoctorDetailListItemSuggestedDoctorClick(v: View, doctor: DoctorModel) {
        // Does nothing while no date is selected. The captured date is handed to the new doctor
        // page.
        viewModel.dateUtcLiveData.value?.also { date ->
            doctorDetailListItemAdapter.setSpinnerForDoctor(doctor.id)
            // The activity is checked inside the callback because it runs after the request and
            // the fragment may have been detached by then.
            viewModel.getDoctorDetails(doctor.id) { doctorDetail ->
                activity?.also { activity ->
                    doctorNavigable.openDoctorDetail(
                        activity, doctorDetail, viewModel.cityId, date
                    )
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_SUGGESTED_DOCTOR_ITEM_CLICK) {
                        toValue(AnalyticsHelper.EventProperty.ID, doctorDetail.id)
                        toValue(AnalyticsHelper.EventProperty.NAME, doctorDetail.fullName)
                        toValue(
                            AnalyticsHelper.EventProperty.SPECIALTY_IDS,
                            doctorDetail.specialtyIdsString
                        )
                    })
                }
            }
        }
    }

    /**
     * Reloads slots for the service already shown on the item, without changing the selection.
     */
    override fun onDoctorDetailListItemClinicTimeSlotRefreshClick(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) = loadTimeSlotsForService(doctor.id, clinic.id, service.id)

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // The base handler runs first, and type-specific handling follows.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        if (dialogType == DayPickerDialogType) {
            when (buttonType) {
                ActionSingleDialogButton -> {
                    (data as? Date)?.also {
                        viewModel.switchToDayIfEligible(it)
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_DATE_SELECTION_DATE_CHANGED_DATE_PICKER))
                    }
                }
                else -> Unit
            }
        } else if (dialogType == ClinicServiceDialogType) {
            if (buttonType is ListDialogButton) {
                // Expects every ClinicServiceDialogType dialog to be a
                // ClinicServicesBottomSheetDialogFragment, since the ids are read from it rather
                // than from data.
                val fragment = dialog as ClinicServicesBottomSheetDialogFragment
                val doctorId = fragment.doctorId
                val clinicId = fragment.clinicId
                (data as? DoctorClinicServiceModel)?.also {
                    // The selection is updated in the adapter before the new service's time slots
                    // are requested, so the item shows the chosen service while its slots load.
                    doctorDetailListItemAdapter.setSelectedService(clinicId, it.id)
                    loadTimeSlotsForService(doctorId, clinicId, it.id)
                }
            }
        }
    }

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? = when (dialogType) {
        // Returns true only for the sort dialog and defers every other dialog type to the base
        // class.
        DoctorSortDialogType -> true
        else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog,
            dialogType,
            buttonType,
            data
        )
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Dispatches on the request type. Active states start indicators and other states stop
        // them, with no check of whether the request succeeded.
        when (state.request) {
            is DoctorDetailServiceLaunchRequest -> {
                // For the main service request, the empty view shows loading while it is active.
                // Afterwards the pull-to-refresh finishes and the loading display is turned off.
                if (state is ActiveLoadingState) {
                    emptyView.setLoading()
                } else {
                    viewBinding.srlDoctorDetailService.finishRefresh()
                    emptyView.setLoading(false)
                }
            }

            is DoctorDetailSuggestedDoctorLaunchRequest -> {
                if (state !is ActiveLoadingState) {
                    doctorDetailListItemAdapter.setSpinnerForDoctor(null)
                }
            }

            is DoctorDetailServiceTimeSlotsLaunchRequest -> {
                if (state !is ActiveLoadingState) {
                    doctorDetailListItemAdapter.setSpinnerForDoctorClinicServices(null, null)
                }
            }

            else -> {}
        }
    }

    /**
     * Overrides the base handler with an empty body, so this fragment shows nothing of its own for
     * request errors.
     */
    override fun onError(info: RequestError<out DoctorDetailLaunchRequest>) {}
}
