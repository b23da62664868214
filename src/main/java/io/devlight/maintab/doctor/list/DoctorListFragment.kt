/*
 * Shows the doctor list screen: a paged, pull-to-refresh list of doctors with an optional promo
 * banner header, a floating help button, and entry points to doctor details, appointment creation,
 * clinic navigation and service choice. Data flows one way: DoctorViewModel publishes list,
 * banner, empty-stub and scroll LiveData, and configureObserver pushes each value into
 * DoctorListAdapter or the views. User actions come back through the adapter listener callbacks
 * and onClick, which call the view model and log analytics. Request progress arrives in
 * onLoadingStateChanged, which ends refreshes, arms or ends load-more paging and clears the
 * per-row spinners set when a request starts. The help button's visibility is shared state between
 * the gesture callbacks, the close button and a delayed runnable posted on the base handler.
 */
package io.devlight.maintab.doctor.list

import android.os.Bundle
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.platform.Constant
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicServiceDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.SupportDialogType
import io.devlight.core.platform.dialog.bottomsheet.list.ClinicServicesBottomSheetDialogFragment
import io.devlight.core.platform.extension.heightWithMargins
import io.devlight.core.platform.extension.scrollToEnd
import io.devlight.core.platform.extension.scrollToStart
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.smoothScrollToStart
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewBindingInflateNoContainer
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CancelLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListAndMapDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListServiceTimeSlotsLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListSupportListLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorListBinding
import io.devlight.maintab.databinding.ItemDoctorHeaderBannerBinding
import io.devlight.maintab.doctor.DoctorViewModel
import io.devlight.maintab.doctor.adapter.list.DoctorListAdapter
import io.devlight.model.BannerModel
import io.devlight.model.TimeSlotModel
import io.devlight.model.dictionary.SupportModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.Navigable
import java.text.SimpleDateFormat
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorListFragment :
    SingleRequestBaseFragment<DoctorLaunchRequest, FragmentDoctorListBinding, DoctorViewModel>(),
    View.OnClickListener,
    DoctorListAdapter.OnDoctorItemListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    DoctorListAdapter.OnDoctorItemGestureLifecycleListener {

    override val viewModel: DoctorViewModel by lazy { DoctorViewModelInitializer(null, this)() as DoctorViewModel }

    override val viewBinding: FragmentDoctorListBinding by viewBindingInflate()

    /**
     * Banner header view, inflated without a parent. invalidateBanners attaches it to the adapter
     * or detaches it, so it outlives header changes.
     */
    private val promoHeaderViewBinding: ItemDoctorHeaderBannerBinding by viewBindingInflateNoContainer()

    private val navigable by instance<Navigable>()

    private val doctorNavigable by instance<DoctorNavigable>()

    private val appointmentNavigable by instance<AppointmentTabNavigable>()

    /**
     * Assigned in configureDoctorList; observers and onLoadingStateChanged touch it, so it must be
     * set before configureObserver runs.
     */
    private lateinit var emptyView: EmptyView

    /**
     * Calls showHelpButton with all defaults, so when it fires it always shows the button with
     * animation, whatever the call that posted it asked for.
     */
    private val showHelpButtonRunnable = Runnable { showHelpButton() }

    /**
     * True after a network loss was seen and before it is recovered. This lets a repeated callback
     * with the same status be ignored.
     */
    private var isNetworkLostRegistered = false

    /**
     * Once true, showHelpButton refuses to show the button again and only hides it.
     */
    private var isHelpButtonClosedForSession by instanceState(false)

    /**
     * Lazy, so the adapter and its DI lookup of the SimpleDateFormat bound under "DATE_FORMAT"
     * happen on first use in configureDoctorList.
     */
    private val doctorListAdapter by lazy {
        DoctorListAdapter(
            appointmentDateFormatter = di.direct.instance<SimpleDateFormat>("DATE_FORMAT")
        )
    }

    /**
     * Left empty, so this fragment adds no error UI of its own; list state after a failure is
     * handled in onLoadingStateChanged.
     */
    override fun onError(info: RequestError<out DoctorLaunchRequest>) {}

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.btnDoctorListHelp, viewBinding.btnDoctorListHelpClose
        )
        // The list is configured before the help button, which then attaches the gesture listener
        // to the same adapter instance.
        configureDoctorList()
        configureHelpButton()
    }

    private fun configureDoctorList() {
        // A fresh EmptyView per view creation, so it never belongs to an older view hierarchy.
        emptyView = EmptyView(requireContext())
        viewBinding.srlDoctorList.setOnRefreshListener { viewModel.refreshDoctorList() }
        doctorListAdapter.apply {
            // Load-more listener is bound to this RecyclerView; onLoadMoreRequested then asks the
            // view model for the next page.
            setOnLoadMoreListener(this@DoctorListFragment, viewBinding.rvDoctorList)
            setLoadMoreView(LoadMoreView())
            // Keeps the banner header visible even while the empty stub is shown.
            setHeaderAndEmpty(true)
            onDoctorItemListener = this@DoctorListFragment
            setEmptyView(this@DoctorListFragment.emptyView)
            viewBinding.rvDoctorList.adapter = this
        }
    }

    private fun configureHelpButton() {
        doctorListAdapter.onDoctorItemGestureLifecycleListener = this
        // No animation on first layout, so the button appears at once instead of fading in on
        // screen open.
        showHelpButton(animate = false)
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) {
            // null while the list has results: the list shows no stub then
            it ?: return@observe
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }
        viewModel.doctorListLiveData.observe(viewLifecycleOwner) {
            // The second argument is true when the view model reports no next page. When page is 1
            // (a fresh first page), the list scrolls back to the top.
            doctorListAdapter.setNewData(it, !viewModel.hasPrimaryDoctorListNextPage, true)
            if (viewModel.page == 1) {
                viewBinding.rvDoctorList.smoothScrollToPosition(0)
            }
        }
        viewModel.bannerListLiveData.observe(viewLifecycleOwner) {
            invalidateBanners()
        }
        // Nullable Boolean: true scrolls to the first item, false to the last, and null does
        // nothing.
        viewModel.shouldDoctorListScrollToStart.observe(viewLifecycleOwner) {
            when (it) {
                true -> viewBinding.rvDoctorList.scrollToStart()
                false -> viewBinding.rvDoctorList.scrollToEnd()
                else -> return@observe
            }
        }
        viewModel.isLoyaltyAvailableLiveData.observe(viewLifecycleOwner) {
            doctorListAdapter.isServiceLoyaltyBonusVisible = it
        }
    }

    /**
     * Only the first banner is used; the list has zero or one element. The header is changed only
     * when "have banner" and "header attached" disagree. Example: a banner arrives and
     * headerLayoutCount is 0, so the header is added. No banner and the count is 1 means the
     * header is removed. Both present means no change.
     */
    private fun invalidateBanners() {
        val currentBanner = viewModel.bannerListLiveData.value?.getOrNull(0)
        val banners = currentBanner?.run(::listOf).orEmpty()
        if (banners.isNotEmpty() != doctorListAdapter.headerLayoutCount > 0) {
            when {
                banners.isNotEmpty() -> {
                    doctorListAdapter.setHeaderView(promoHeaderViewBinding.root)
                    // Turning clipping off lets banner content draw outside the header bounds.
                    doctorListAdapter.headerLayout?.apply {
                        clipChildren = false
                        clipToPadding = false
                    }
                    viewBinding.rvDoctorList.smoothScrollToStart()
                }
                else -> doctorListAdapter.removeAllHeaderView()
            }
        }
        if (currentBanner != null) {
            // The URL last loaded is kept as a view tag. The image is reloaded, and the click
            // target rebound, only when the banner's image URL differs, so the same banner posted
            // again does not restart the load.
            val bannerImageCurrentUrl =
                promoHeaderViewBinding.imgItemDoctorListBanner.getTag(R.id.image_tag) as? String
            if (bannerImageCurrentUrl != currentBanner.image) {
                promoHeaderViewBinding.imgItemDoctorListBanner.setTag(
                    R.id.image_tag,
                    currentBanner.image
                )
                val target = DoctorListBannerTarget(
                    errorBinding = promoHeaderViewBinding,
                    successBinding = promoHeaderViewBinding
                )
                // Tying the request to viewLifecycleOwner lets Coil hold or drop it with the view
                // lifecycle, not the fragment's.
                val request = ImageRequest.Builder(requireContext())
                    .data(currentBanner.image)
                    .lifecycle(viewLifecycleOwner)
                    .crossfade(true)
                    .target(target = target)
                    .build()
                Coil.imageLoader(requireContext()).enqueue(request)
                // The banner model rides on the button's tag; onClick reads it back to decide
                // between opening a doctor and opening a URL.
                promoHeaderViewBinding.btnItemDoctorListBanner.tag = currentBanner
                promoHeaderViewBinding.btnItemDoctorListBanner.setOnClickListener(this)
            }
        }
        // Any exception from scrolling here is swallowed by runCatching.
        kotlin.runCatching { viewBinding.rvDoctorList.scrollToPosition(0) }
    }

    private fun showHelpButton(show: Boolean = true, delay: Long = 0L, animate: Boolean = true) {
        // Removing a pending runnable first means at most one delayed show is queued. A new
        // gesture within the delay therefore cancels the earlier scheduled show.
        handler.removeCallbacks(showHelpButtonRunnable)
        // Once closed for the session the button is only ever hidden
        if (show && isHelpButtonClosedForSession) {
            // Alpha 0 means already hidden, so no extra hide animation is started.
            if (viewBinding.vgDoctorListHelp.alpha != 0f) {
                showHelpButton(false, animate = animate)
            }
            return
        }
        val alpha = if (show) 1f else 0f
        // Hidden means fully transparent and moved down by its own height plus margins, so it
        // slides off the bottom edge.
        val translationY =
            if (show) 0f else viewBinding.vgDoctorListHelp.heightWithMargins.toFloat()
        // A positive delay only schedules the runnable and returns. The alpha and translation
        // computed above go unused in that case, because the runnable later calls back with the
        // defaults.
        if (delay > 0) {
            handler.postDelayed(showHelpButtonRunnable, delay)
            return
        }
        viewBinding.vgDoctorListHelp.animate().alpha(alpha).translationY(translationY).apply {
            // Duration 0 makes the change take effect at once.
            duration = if (animate) Constant.Anim.Duration.PRIMARY else 0L
        }
    }

    /**
     * Fills the builder in place. Doctor fields are added only when a doctor is given, price only
     * when the service and its price are non-null. Specialty ids are comma-joined, e.g. ids 3 and
     * 7 give "3, 7". Price is divided by 100, e.g. 12550 is logged as 125.5.
     */
    private fun buildAnalyticEventAppointmentBaseProperties(
        builder: PropertyBundleBuilder,
        doctor: DoctorModel? = null,
        service: DoctorClinicServiceModel? = null,
    ) {
        doctor?.let {
            builder.toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, it.id)
            builder.toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, it.fullName)
            builder.toValue(
                AnalyticsHelper.EventProperty.SPECIALTY_IDS,
                it.specialty.joinToString(", ") { specialty -> specialty.id.toString() },
            )
        }
        service?.price?.let {
            builder.toValue(AnalyticsHelper.EventProperty.PRICE, it / 100.0)
        }
    }

    /**
     * The spinner marks the doctor and clinic row while slots load. onSuccess clears it here, and
     * onLoadingStateChanged also clears it once the time-slots request stops being active, so a
     * failed load does not leave it spinning.
     */
    private fun loadTimeSlotsForService(doctorId: Long, clinicId: Long, serviceId: String) {
        viewModel.getClinicServiceTimeSlots(
            doctorId = doctorId,
            clinicId = clinicId,
            serviceId = serviceId,
            onStart = { doctorListAdapter.setSpinnerForDoctorClinicServices(doctorId, clinicId) },
            onSuccess = { doctorListAdapter.setSpinnerForDoctorClinicServices(null, null) },
        )
    }

    /**
     * Hides the help button while the user interacts with a list item so it does not cover the
     * row.
     */
    override fun onDoctorItemGestureStart() {
        showHelpButton(show = false)
    }

    override fun onDoctorItemGestureEnd() {
        // Brings the button back one second after the gesture ends. A new gesture start before
        // then cancels it through removeCallbacks.
        showHelpButton(show = true, delay = 1_000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_item_doctor_list_banner -> {
                // Without a BannerModel tag the click is ignored. A doctor id takes priority over
                // a target URL, and a banner with neither does nothing.
                val banner = (v?.tag as? BannerModel) ?: return
                when {
                    banner.doctorId != null -> {
                        // Uses currentDateStamp for the detail screen. The city id falls back to
                        // 1L when cityDistinctLiveData has no value.
                        viewModel.getDoctorDetails(banner.doctorId!!, onSuccess = {
                            doctorNavigable.openDoctorDetail(requireContext(), it, viewModel.cityDistinctLiveData.value?.id ?: 1L, viewModel.currentDateStamp)
                        })
                        analyticsHelper.logEvent(
                            AnalyticEvent(eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_BANNER_CLICK),
                        )
                    }
                    banner.targetUrl != null -> {
                        val urlTarget = banner.targetUrl!!
                        // The web view opens only while attached to an activity, but the analytics
                        // event is logged either way.
                        activity?.let { navigable.openWebView(it, urlTarget) }
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_BANNER_CLICK,
                                eventProps = UtmTrackingLambda(urlTarget)
                            ),
                        )
                    }
                }
            }
            R.id.btn_doctor_list_help -> {
                viewModel.openSupportListBottomSheetDialog(childFragmentManager)
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.MAIN_SUPPORT_CLICK,
                    ),
                )
            }
            R.id.btn_doctor_list_help_close -> {
                // Set before hiding, so every later show request during this session is turned
                // into a hide.
                isHelpButtonClosedForSession = true
                showHelpButton(show = false)
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.MAIN_SUPPORT_CLOSE,
                    ),
                )
            }
        }
    }

    /**
     * Pull-to-refresh is off for the whole expand or collapse animation and comes back on in both
     * the cancel and end callbacks. Only expanding is logged.
     */
    override fun onDoctorItemClinicsExpansionStart(data: DoctorModel, isExpanding: Boolean) {
        viewBinding.srlDoctorList.setEnableRefresh(false)
        if (isExpanding) {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_ITEM_CLINICS_EXPAND,
                ),
            )
        }
    }

    override fun onDoctorItemClinicsExpansionCancel(data: DoctorModel, isExpanding: Boolean) {
        viewBinding.srlDoctorList.setEnableRefresh(true)
    }

    override fun onDoctorItemClinicsExpansionEnd(data: DoctorModel, isExpanding: Boolean) {
        viewBinding.srlDoctorList.setEnableRefresh(true)
    }

    override fun onDoctorItemClick(data: DoctorModel) {
        // Without a selected date the click is dropped. This date, not currentDateStamp, is passed
        // to the detail screen.
        val currentDate = viewModel.dateUtcLiveData.value ?: return
        viewModel.getDoctorDetails(data.id,
            onStart = { doctorListAdapter.setSpinnerForDoctor(data.id) },
            onSuccess = {
                activity?.also { activity ->
                    doctorNavigable.openDoctorDetail(activity, it, viewModel.cityDistinctLiveData.value?.id ?: 1L, currentDate)
                }
            },
        )
    }

    override fun onDoctorItemClinicNavigateClick(doctor: DoctorModel, clinic: DoctorClinicModel) {
        context?.also {
            // Needs a context; when detached, neither navigation nor analytics happens.
            NavigatorUtil.startNavigation(it, clinic.latitude, clinic.longitude)
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_ITEM_CLINIC_NAVIGATION_CLICK,
                    eventProps = ClinicNavigateTrackingLambda(doctor, clinic)
                ),
            )
        }
    }

    override fun onDoctorItemClinicServiceClick(
        view: View,
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        currentService: DoctorClinicServiceModel,
    ) {
        // The dialog carries doctor and clinic ids. onBottomSheetDialogFragmentClick reads them
        // back from the dialog when a service is chosen.
        ClinicServicesBottomSheetDialogFragment.newInstance(
            doctorId = doctor.id,
            clinicId = clinic.id,
            selectedService = currentService,
            services = clinic.services,
        ).show(childFragmentManager)
        analyticsHelper.logEvent(
            AnalyticEvent(
                eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_ITEM_SERVICES_CHANGE_OPEN,
            ),
        )
    }

    override fun onDoctorItemClinicServiceHourClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel,
    ) {
        // Full doctor details are fetched before opening appointment creation with the tapped time
        // slot and currentDateStamp. The analytics event below is logged at once, without waiting
        // for the fetch.
        viewModel.getDoctorDetails(
            doctor.id,
            onStart = { doctorListAdapter.setSpinnerForDoctor(doctor.id) },
            onSuccess = {
                appointmentNavigable.openDoctorAppointmentCreate(
                    context = requireContext(),
                    doctorModel = it,
                    clinicModel = clinic,
                    serviceModel = service,
                    date = viewModel.currentDateStamp,
                    timeSlotModel = timeSlot,
                )
            },
        )
        analyticsHelper.logEvent(
            AnalyticEvent(
                eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_ITEM_CREATE_APPOINTMENT_CLICK,
            ) {
                buildAnalyticEventAppointmentBaseProperties(
                    builder = this,
                    doctor = doctor,
                    service = service,
                )
            },
        )
    }

    override fun onDoctorItemClinicServiceAppointmentClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
    ) {
        viewModel.getDoctorDetails(
            doctor.id,
            onStart = { doctorListAdapter.setSpinnerForDoctor(doctor.id) },
            onSuccess = {
                val initialDate = service.nextAppointmentUtcDate ?: viewModel.currentDateStamp
                appointmentNavigable.openDoctorAppointmentCreate(
                    context = requireContext(),
                    doctorModel = it,
                    clinicModel = clinic,
                    serviceModel = service,
                    date = initialDate,
                    timeSlotModel = null,
                )
            },
        )
        analyticsHelper.logEvent(
            AnalyticEvent(
                eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_ITEM_CREATE_APPOINTMENT_CLICK,
            ) {
                buildAnalyticEventAppointmentBaseProperties(
                    builder = this,
                    doctor = doctor,
                    service = service,
                )
            },
        )
    }

    override fun onDoctorItemClinicAppointmentClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
    ) {
        // Same flow with neither service nor time slot, so the analytics event carries doctor
        // fields but no price.
        viewModel.getDoctorDetails(
            doctor.id,
            onStart = { doctorListAdapter.setSpinnerForDoctor(doctor.id) },
            onSuccess = {
                appointmentNavigable.openDoctorAppointmentCreate(
                    context = requireContext(),
                    doctorModel = it,
                    clinicModel = clinic,
                    serviceModel = null,
                    date = viewModel.currentDateStamp,
                    timeSlotModel = null,
                )
            },
        )
        analyticsHelper.logEvent(
            AnalyticEvent(
                eventName = AnalyticsHelper.EventName.MAIN_DOCTOR_LIST_ITEM_CREATE_APPOINTMENT_CLICK,
            ) {
                buildAnalyticEventAppointmentBaseProperties(
                    builder = this,
                    doctor = doctor,
                )
            },
        )
    }

    override fun onDoctorItemClinicTimeSlotRefreshClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
    ) {
        loadTimeSlotsForService(doctor.id, clinic.id, service.id)
    }

    /**
     * Only transitions matter: a loss sets the flag, and a later recovery clears it. Recovery
     * refreshes only if the list is null or empty, so loaded content is not reloaded just because
     * the network returned.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        when {
            !isNetworkAvailable && !isNetworkLostRegistered -> isNetworkLostRegistered = true
            isNetworkAvailable && isNetworkLostRegistered -> {
                isNetworkLostRegistered = false
                if (viewModel.doctorListLiveData.value.isNullOrEmpty()) {
                    viewModel.refreshDoctorList()
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        viewModel.loadMoreDoctors()
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            // Refresh: while active, load-more is off and the empty view shows loading. On
            // completion, the load-more view and listener are set up again when another page
            // exists; otherwise paging is marked ended. Any other non-cancel state also ends the
            // refresh and re-enables paging if a next page exists.
            DoctorListRefreshLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    doctorListAdapter.setEnableLoadMore(false)
                    emptyView.setLoading()
                }
                is CancelLoadingState -> Unit
                is CompleteLoadingState -> {
                    viewBinding.srlDoctorList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasPrimaryDoctorListNextPage) {
                        doctorListAdapter.setLoadMoreView(LoadMoreView())
                        doctorListAdapter.setOnLoadMoreListener(
                            this,
                            viewBinding.rvDoctorList,
                        )
                        doctorListAdapter.setEnableLoadMore(true)
                    } else doctorListAdapter.loadMoreEnd(true)
                }
                else -> {
                    viewBinding.srlDoctorList.finishRefresh()
                    emptyView.setLoading(false)
                    if (viewModel.hasPrimaryDoctorListNextPage) doctorListAdapter.setEnableLoadMore(true)
                }
            }
            // Load more: starting a page ends any pull refresh in progress. Completion either
            // allows further paging or marks the end. Every other state, cancel included, reports
            // a load-more failure to the adapter.
            DoctorListLoadMoreLaunchRequest -> when (state) {
                is ActiveLoadingState -> viewBinding.srlDoctorList.finishRefresh()
                is CompleteLoadingState -> {
                    if (viewModel.hasPrimaryDoctorListNextPage) doctorListAdapter.loadMoreComplete()
                    else doctorListAdapter.loadMoreEnd(true)
                }
                else -> doctorListAdapter.loadMoreFail()
            }
            // The help button is disabled while the support list loads, so it cannot be tapped
            // again mid-request.
            DoctorListSupportListLaunchRequest -> viewBinding.btnDoctorListHelp.isEnabled =
                state !is ActiveLoadingState
            // Clears the doctor row spinner set by the getDoctorDetails onStart callbacks.
            DoctorListAndMapDoctorDetailLaunchRequest -> if (state !is ActiveLoadingState) {
                doctorListAdapter.setSpinnerForDoctor(null)
            }
            DoctorListServiceTimeSlotsLaunchRequest -> if (state !is ActiveLoadingState) {
                doctorListAdapter.setSpinnerForDoctorClinicServices(null, null)
            }
            else -> Unit
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?,
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            SupportDialogType -> {
                when (buttonType) {
                    ItemListDialogButton -> {
                        val support = (data as? SupportModel) ?: return
                        // Only support entries of PHONE type are logged, with the default city's
                        // id and name, which may be null.
                        if (support.type == SupportModel.Type.PHONE) analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.MAIN_SUPPORT_PHONE_CALL,
                            ) {
                                toValue(
                                    AnalyticsHelper.EventProperty.CITY_ID,
                                    viewModel.defaultCityLiveData.value?.id,
                                )
                                toValue(
                                    AnalyticsHelper.EventProperty.CITY_NAME,
                                    viewModel.defaultCityLiveData.value?.name,
                                )
                            },
                        )
                    }
                    else -> Unit
                }
            }
            ClinicServiceDialogType -> {
                if (buttonType is ListDialogButton) {
                    // Reads the ids from the dialog instance shown in
                    // onDoctorItemClinicServiceClick; the cast assumes this dialog type. The
                    // adapter's selected service is updated first, then slots for it are loaded.
                    val doctorId = (dialog as ClinicServicesBottomSheetDialogFragment).doctorId
                    val clinicId = dialog.clinicId
                    val newService = (data as? DoctorClinicServiceModel) ?: return
                    doctorListAdapter.setSelectedService(
                        doctorId = doctorId,
                        clinicId = clinicId,
                        serviceId = newService.id,
                    )
                    loadTimeSlotsForService(
                        doctorId = doctorId,
                        clinicId = clinicId,
                        serviceId = newService.id,
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onStop() {
        // Drops any pending delayed show so the runnable cannot run after the fragment stops.
        handler.removeCallbacks(showHelpButtonRunnable)
        super.onStop()
    }
}
