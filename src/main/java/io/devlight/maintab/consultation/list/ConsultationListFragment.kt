/*
 * Shows the paged list of consultation doctors, either on-duty (online) or slot-based as set by
 * the launch argument, and routes the user from a doctor card to detail screens or into creating a
 * consultation. The observers in configureObserver feed view model LiveData into the adapter, the
 * realtime client and toasts. configureView builds the adapter, the realtime listener and the
 * filter pager, then asks for the push token, whose arrival connects the client. Booking goes
 * through createConsult, which records the chosen model in checkedDoctorSlotModel and checks
 * camera and microphone permission for the consultation type. It then either opens creation or
 * shows a permission sheet whose button leads on to onRequestPermissionsResult. A spotlight
 * tutorial is tracked by viewModel.currentTutorialId, which moves from 0 to 3.
 */
package io.devlight.maintab.consultation.list

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.effet.FlickerEffect
import com.takusemba.spotlight.shape.Circle
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DoctorSlotSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MainDoctorListLaunchRequest
import io.devlight.core.platform.resource.request.MainFiltersLaunchRequest
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.maintab.R
import io.devlight.maintab.consultation.filters.ConsultationFiltersViewPagerAdapter
import io.devlight.maintab.consultation.list.adapter.ConsultationDoctorAdapter
import io.devlight.maintab.databinding.FragmentConsultationListBinding
import io.devlight.maintab.databinding.LayoutConsultationSpotlighOverlayFirstBinding
import io.devlight.maintab.databinding.LayoutConsultationSpotlighOverlaySecondBinding
import io.devlight.maintab.databinding.LayoutConsultationSpotlighOverlayThirdBinding
import io.devlight.maintab.doctor.dialog.bottomsheet.DoctorSlotSortBottomSheetDialogFragment
import io.devlight.model.doctor.sort.DoctorSlotSortType
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.DoctorSlotStatusType
import io.devlight.model.telemed.slot.SlotModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.Navigable
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectedEvent
import io.github.centrifugal.centrifuge.ConnectingEvent
import io.github.centrifugal.centrifuge.DisconnectedEvent
import io.github.centrifugal.centrifuge.ErrorEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import io.github.centrifugal.centrifuge.ServerSubscribedEvent
import java.nio.charset.StandardCharsets
import java.util.Date
import org.kodein.di.instance

/**
 * Shared by all three permission sheets (camera, microphone and both), so the result handler
 * cannot tell which sheet asked and requires every returned grant.
 */
private const val PERMISSION_CODE = 3
private const val PERMISSION_BLUETOOTH = 4

class ConsultationListFragment :
    SingleRequestBaseFragment<MainTabLaunchRequest, FragmentConsultationListBinding, ConsultationListViewModel>(),
    View.OnClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    ConsultationDoctorAdapter.OnConsultationItemClickListener {

    // region: Arguments
    var isOnline: Boolean = true
    /**
     * Adapter position of the last tapped slot card, starting at 0; onConsultationSlotClick
     * redraws the row at the old value before storing the new one, so the previously opened card
     * also refreshes.
     */
    private var position = 0

    // endregion

    // region: Properties

    private lateinit var listener: EventListener
    /**
     * Set by createConsult before any permission sheet is shown, then read by the permission and
     * activity result callbacks to resume booking; reading it before the first booking throws,
     * which is why the permission handler checks isInitialized first.
     */
    private lateinit var checkedDoctorSlotModel: DoctorSlotModel

    /**
     * These tags are how onBottomSheetDialogFragmentClick tells the three permission sheets apart,
     * since all share one request code; each show helper passes its tag to FragmentManager.
     */
    private val videoPermissionDialogTag = "videoPermissionDialog"
    private val audioPermissionDialogTag = "audioPermissionDialog"
    private val audioVideoPermissionDialogTag = "audioVideoPermissionDialog"

    override val viewBinding: FragmentConsultationListBinding by viewBindingInflate<FragmentConsultationListBinding, ConsultationListFragment>()
    /**
     * Resolved on first access by ConsultationListViewModelLazy with a null owner, so the instance
     * lives in the host activity's store when the fragment is attached, and state such as
     * currentTutorialId survives view recreation.
     */
    override val viewModel : ConsultationListViewModel by lazy(ConsultationListViewModelLazy(null, this))

    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()
    private val mainNavigable: MainNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val navigable: Navigable by instance()
    /**
     * Null until a push token arrives; onDestroyView disconnects whichever client is current, and
     * the safe calls do nothing while it is null.
     */
    private var client: Client? = null
    /**
     * Size of the last delivered doctor list, used by the tutorial to decide whether step 1 has a
     * row to point at.
     */
    private var countOfData: Int = 0
    /**
     * Current tutorial overlay, or null when no anchor view was found; it is finished on pause and
     * on every overlay tap.
     */
    private var spotlight: Spotlight? = null
    private lateinit var emptyView: EmptyView
    private lateinit var rvAdapter: ConsultationDoctorAdapter
    private lateinit var pagerAdapter: ConsultationFiltersViewPagerAdapter

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the created state. A RESULT_OK result opens consultation
     * creation for checkedDoctorSlotModel with no user id; any other result does nothing.
     */
    private var requestBluetooth: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                appointmentNavigable.openConsultationCreate(
                    requireActivity(),
                    checkedDoctorSlotModel,
                    null,
                    isOnline,
                    null
                )
            }
        }

    // endregion

    // region: Lifecycle handlers
    override fun configureObserver() {
        super.configureObserver()

        // Each delivery replaces the adapter data wholesale. hasNextPage then decides whether the
        // footer stays ready for another page or shows the end state, and the pull-to-refresh
        // spinner is stopped. The deep-link check also runs on every delivery.
        viewModel.doctorsList.observe(viewLifecycleOwner) { doctorList ->
            invalidateShowFilterList()
            handleFirebaseDeepLink()
            rvAdapter.setNewData(doctorList)
            if (viewModel.hasNextPage) {
                rvAdapter.loadMoreComplete()
            } else {
                rvAdapter.loadMoreEnd(true)
            }
            viewBinding.srlDoctorList.finishRefresh()
            // Kept for the tutorial tap handler, which only re-runs the tutorial at step 1 when
            // this is non-zero.
            countOfData = doctorList.size
            // Step 1 points at a view inside the first visible row, so it waits one second after
            // non-empty data for the rows to be laid out. Calls such as requireActivity inside
            // showTutorial throw IllegalStateException if the fragment has left its activity by
            // then, and that is swallowed.
            if (viewModel.currentTutorialId == 1 && doctorList.isNotEmpty()) {
                handler.postDelayed({
                    try {
                        showTutorial()
                    } catch (e: IllegalStateException) {
                    }
                }, 1000L)
            }

        }

        // Empty observers keep these LiveData active for the view's lifetime without reacting to
        // their values.
        viewModel.specialtiesRepoList.observe(viewLifecycleOwner) { }
        viewModel.diseasesList.observe(viewLifecycleOwner) { }

        // A slot pushed by the view model enters the same booking path as a tap, with isBook
        // false, so the doctor's status decides what happens.
        viewModel.doctorSlot.observe(viewLifecycleOwner) { doctorSlot ->
            if (doctorSlot != null) {
                createConsult(doctorSlot)
            }
        }

        // The token object supplies both the connection URL and the auth token; a new Client is
        // built and connected for every non-null token.
        viewModel.pushTokenLiveData.observe(viewLifecycleOwner) { token ->
            if (token != null) {
                val options = Options()
                options.token = token.token
                client = Client(token.connectionUrl, options, listener)
                client?.connect()
            }
        }

        // Shows a toast built from the response, then asks the view model to clean it, so the same
        // response is not shown again when this observer is attached anew.
        viewModel.subscribeDoctorLiveData.observe(viewLifecycleOwner) { subscribeResponse ->
            if (subscribeResponse != null) {
                showToastSimple(SubscribeToastConfigurer(subscribeResponse))
                viewModel.cleanSubscribeResp()
            }
        }

        // Only a true value reloads; false and null are ignored.
        viewModel.needLoadDoctorsList.observe(viewLifecycleOwner) { needLoad ->
            if (needLoad == true) {
                viewModel.refreshDoctorList()
            }
        }
        viewModel.isChildDoctorLiveData.observe(viewLifecycleOwner) { }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Get arguments with switch online doctor or slot doctor
        arguments?.let { bundle ->
            isOnline =
                bundle.getBoolean("EXTRA_KEY_DOCTOR_IS_ONLINE_KEY")
            // getBoolean returns false for a missing key, so a bundle without it selects slot
            // doctors; with no bundle at all isOnline keeps its default true and the title is not
            // set here. The view model gets the same flag.
            viewBinding.listTitle.text = if (isOnline) {
                getString(R.string.consultation_online_doctor_list_title)
            } else {
                getString(R.string.consultation_slot_doctor_list_title)
            }
            viewModel.setIsOnline(isOnline)
        }

        // Every callback logs under the TELEMED tag; only a publication can change data.
        listener = object : EventListener() {
            override fun onConnecting(client: Client, event: ConnectingEvent) {
                Log.d(
                    "TELEMED",
                    "Connecting: " + event.reason
                )
            }

            override fun onConnected(client: Client, event: ConnectedEvent) {
                Log.d(
                    "TELEMED",
                    "Connected " + event.client
                )
            }

            override fun onDisconnected(client: Client, event: DisconnectedEvent) {
                Log.d(
                    "TELEMED",
                    "Disconnected: " + event.reason
                )
            }

            override fun onError(client: Client, event: ErrorEvent) {
                Log.d(
                    "TELEMED",
                    "Client error " + event.error
                )
            }

            override fun onSubscribed(client: Client, event: ServerSubscribedEvent) {
                Log.d(
                    "TELEMED",
                    "Subscribed to server-side channel " + event.channel
                )
            }

            override fun onPublication(client: Client, event: ServerPublicationEvent) {
                // The payload bytes are decoded as UTF-8 JSON, and its string field event picks
                // the action. A payload that is not a JSON object throws from Gson, and one
                // without an event field throws on asString.
                val dataStr = String(event.data, StandardCharsets.UTF_8)

                val eventName = Gson().fromJson(dataStr, JsonObject::class.java).get("event").asString
                    // Специфическая обработка ивентов от сервера напрямую
                when (eventName) {
                    "telemed:status:changed" -> {
                        // A status change clears the view model data and reloads the list, the
                        // same pair pull-to-refresh uses; other event names are only logged.
                        viewModel.clearData()
                        viewModel.refreshDoctorList()
                    }
                }

                Log.d("TELEMED",  String.format("Message from %s: %s", eventName, dataStr))
            }
        }
        // The realtime channel: its token connects the client that the listener above serves.
        viewModel.getPushToken()

        // Setup views
        setClickListenerTo(
            viewBinding.cflDoctorFilterChildDoctor,
            viewBinding.btnDoctorSort,
            viewBinding.buttonCloseInstruction,
            viewBinding.btnStateInstructionConsultation,
        )

        // Pull-to-refresh clears first and then reloads; the doctorsList observer and
        // onLoadingStateChanged both stop the spinner when data comes back.
        viewBinding.srlDoctorList.setOnRefreshListener {
            viewModel.clearData()
            viewModel.refreshDoctorList()
        }

        // Shown by the adapter whenever its data is empty; onLoadingStateChanged switches its
        // loading look on and off.
        emptyView =
            EmptyView(requireContext())
        emptyView.setText(R.string.consultation_empty_view_text)
        emptyView.setImage(R.drawable.ic_consultation_empty_view)

        // Built after the arguments were read above, so the adapter gets the final isOnline value;
        // it starts with an empty list so the empty view shows until the first delivery.
        rvAdapter = ConsultationDoctorAdapter(this, isOnline).apply {
            setNewData(emptyList())
            setEmptyView(this@ConsultationListFragment.emptyView)
        }

        rvAdapter.apply {
            setLoadMoreView(LoadMoreView())
            // Reaching the end of the list calls onLoadMoreRequested, which asks the view model
            // for the next page; the doctorsList observer then marks loading complete or ended.
            setOnLoadMoreListener(this@ConsultationListFragment, viewBinding.rvConsultationList)
            setEnableLoadMore(true)

        }
        viewBinding.rvConsultationList.adapter = rvAdapter
        configureViewPager()

        // Marks the list as seen in shared preferences; onDestroyView reads this flag to decide
        // whether to call setAlarm.
        requireContext()
            .getSharedPreferences("UserLocalSourceImpl", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("EVENT_STATE_SEE_LIST", true)
            .apply()
    }

    override fun onPause() {
        // Finishing the spotlight before the fragment pauses keeps the overlay from staying on the
        // activity after the screen leaves.
        spotlight?.finish()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val sh = requireContext().getSharedPreferences("UserLocalSourceImpl", Context.MODE_PRIVATE)
        // Nothing here resets the seen flag, so after the first configureView every view
        // destruction calls setAlarm.
        if (sh.getBoolean("EVENT_STATE_SEE_LIST", false)) {
            mainNavigable.setAlarm()
        }
        // The view model outlives the view, so its data is cleared here and the realtime
        // connection is closed; a new view requests a fresh token in configureView.
        viewModel.clearData()
        client?.disconnect()
    }

    override fun onLoadMoreRequested() {
        viewModel.loadMoreDoctorSlots()
    }

    private fun configureViewPager() {
        // The pager adapter is given the pager, the tab layout and isOnline directly; the fragment
        // keeps only the reference.
        pagerAdapter = ConsultationFiltersViewPagerAdapter(
            requireContext(),
            childFragmentManager,
            lifecycle,
            viewBinding.vpConsultationFilters,
            viewBinding.consultationFilterTabs,
            isOnline
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Logs the child-doctor event for the current mode, then passes the filter view's
            // checked state to the view model.
            R.id.cfl_doctor_filter_child_doctor -> {
                if (isOnline) {
                    analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_CHILDREN_DOCTOR_DEZH_DOCTOR))
                } else {
                    analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_CHILDREN_DOCTOR_SLOT_DOCTOR))
                }
                viewModel.setChildDoctorEnabled(viewBinding.cflDoctorFilterChildDoctor.isChecked)

            }
            R.id.btn_doctor_sort -> {

            }
            R.id.button_close_instruction -> {
                // Hides the instruction banner for this view only; nothing is saved.
                viewBinding.instructionFixedLayout.visibility = View.GONE
            }
            R.id.btn_state_instruction_consultation -> {
                navigable.openConsultationInstruction(requireContext())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Step 0 points at a fixed hint view rather than a list row, so it can start as soon as
        // the view exists; later steps start from the list observer or from overlay taps.
        if (viewModel.showTutorial2() && viewModel.currentTutorialId == 0) {
            try {
                showTutorial()
            } catch (e: IllegalStateException) {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs loadData and logAction on every resume, including returns from the detail and
        // creation screens opened from here.
        viewModel.loadData()
        viewModel.logAction(5)
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // A list click on the sort sheet logs only the first entry of its active priority list; a
        // different sheet class or an empty list logs nothing.
        when {
            dialogType == DoctorSlotSortDialogType && buttonType == ItemListDialogButton -> {
                (dialog as? DoctorSlotSortBottomSheetDialogFragment)
                    ?.getActiveSortPriorityList()?.firstOrNull()
                    ?.let { sortPriority ->
                        sendDoctorSortPriorityAnalyticEvent(sortPriority.first, sortPriority.second)
                    }
            }
        }

        // Separately from the sort check, a right button on a permission sheet, matched by tag,
        // requests that sheet's permissions under PERMISSION_CODE; any other button or tag does
        // nothing.
        when (dialog.tag) {
            videoPermissionDialogTag -> {
                when (buttonType) {
                    is RightDialogButton -> {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.CAMERA),
                            PERMISSION_CODE
                        )
                    }

                    else -> {}
                }
            }

            audioPermissionDialogTag -> {
                when (buttonType) {
                    is RightDialogButton -> {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            PERMISSION_CODE
                        )
                    }

                    else -> {}
                }
            }
            audioVideoPermissionDialogTag -> {
                when (buttonType) {
                    is RightDialogButton -> {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                            ),
                            PERMISSION_CODE
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 3 needs every requested permission granted. Code 4 reads only grantResults[0].
        // Code 3 opens the consultation only when a QB user id exists. Code 4
        // falls back to the doctor detail screen for today when the id is null.
        if (requestCode == PERMISSION_CODE && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            && this::checkedDoctorSlotModel.isInitialized
        ) {
            val userId = viewModel.qbUserID
            if (userId != null) {
                appointmentNavigable.openConsultationCreate(
                    requireActivity(),
                    checkedDoctorSlotModel,
                    userId,
                    isOnline,
                    null
                )
                viewModel.clearDoctorSlot()
            }
        } else if (requestCode == PERMISSION_BLUETOOTH && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && this::checkedDoctorSlotModel.isInitialized
        ) {
            // Получить пользователя QB
            val userId = viewModel.qbUserID
            if (userId != null) {
                appointmentNavigable.openConsultationCreate(
                    requireActivity(),
                    checkedDoctorSlotModel,
                    userId,
                    isOnline,
                    null
                )
                viewModel.clearDoctorSlot()
            } else {
                doctorNavigable.openConsultationDoctorDetail(
                    requireContext(), checkedDoctorSlotModel,
                    checkedDoctorSlotModel.doctor.cityId,
                    Date(),
                    isOnline
                )
            }
        }
    }

    override fun shouldBottomSheetDialogFragmentAcceptClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean {
        // The sort sheet's click is accepted only when data is a Triple; anything else returns
        // false at once. Generic types are erased, so the cast does not check the three element
        // types.
        return when (dialogType) {
            is DoctorSlotSortDialogType -> {
                val (sortType, sortOrder, fromUser) =
                    data as? Triple<DoctorSlotSortType, DoctorSortOrder, Boolean> ?: return false
                true
            }
            else -> {
                super.shouldBottomSheetDialogFragmentAcceptClick(dialog, dialogType, buttonType, data)
            }
        }
    }

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        return when (dialogType) {
            DoctorSlotSortDialogType -> {
                true
            }
            else ->  super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(dialog, dialogType, buttonType, data)
        }
    }

    /**
     * Runs one step of the tutorial chosen by viewModel.currentTutorialId. Step 0 circles
     * hintHelperView at 280dp with the first overlay; step 1 circles the audio flag in the first
     * visible row and step 2 the online label there, both at 50dp with their own overlays; step 3
     * means finished and returns at once. The default duration is 100 ms. Each overlay tap
     * finishes the current spotlight and moves on: 0 to 1, which shows again only if the list has
     * rows; 1 to 2, which always shows; and 2 to 3, which saves false through
     * saveFlagShowTutorial2.
     */
    @Throws(IllegalStateException::class)
    private fun showTutorial(duration: Long = 100L) {
        // Проверка, что туториал полностью завершен
        if (viewModel.currentTutorialId == 3) {
            return
        }

        // Step 1 and later search inside whichever row is first visible; if the adapter finds no
        // such view there, the anchor is null and nothing is shown.
        val viewToTarget: View? = when (viewModel.currentTutorialId) {
            0 -> viewBinding.hintHelperView
            1 ->
                rvAdapter.getViewByPosition(
                    (viewBinding.rvConsultationList.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition(),
                    R.id.consultation_flag_audio
                )
            else ->
                rvAdapter.getViewByPosition(
                    (viewBinding.rvConsultationList.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition(),
                    R.id.txt_consultation_doctor_online
                )
        }

        val overlay: ViewBinding
        val overlayRoot: View
        val overlayRadius = when (viewModel.currentTutorialId) {
            0 -> 280f
            else -> 50f
        }
        when (viewModel.currentTutorialId) {
            0 -> {
                val binding = LayoutConsultationSpotlighOverlayFirstBinding.inflate(layoutInflater)
                overlayRoot = binding.vgTutorialContainer
                overlay = binding
            }
            1 -> {
                val binding = LayoutConsultationSpotlighOverlaySecondBinding.inflate(layoutInflater)
                overlayRoot = binding.vgTutorialContainer
                overlay = binding
            }
            else -> {
                val binding = LayoutConsultationSpotlighOverlayThirdBinding.inflate(layoutInflater)
                overlayRoot = binding.vgTutorialContainer
                overlay = binding
            }
        }

        // The radius is given in dp and converted with the screen density, e.g. 50dp at density
        // 3.0 gives 150px; the flicker ring drawn around it is 4px larger, 154px.
        val overlayRadiusInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, overlayRadius, resources.displayMetrics
        )

        val spotTarget = viewToTarget?.let {
            Target.Builder()
                .setAnchor(it)
                .setShape(Circle(overlayRadiusInPixels))
                .setEffect(
                    FlickerEffect(
                        overlayRadiusInPixels + 4,
                        resources.getColor(R.color.surface)
                    )
                )
                .setOverlay(overlay.root)
                .build()
        }

        // With no anchor there is no target, so spotlight stays null and the start call at the end
        // does nothing.
        spotlight = spotTarget?.let {
            Spotlight.Builder(requireActivity())
                .setTargets(it)
                .setBackgroundColorRes(R.color.primary_92)
                .setDuration(duration)
                .build()
        }

        // The tap listener sits on the overlay's tutorial container, so tapping the overlay is
        // what advances the steps; overlay.root is what the target displays.
        overlayRoot.setOnClickListener {
            spotlight?.finish()
            when (viewModel.currentTutorialId) {
                0 -> {
                    viewModel.currentTutorialId = 1
                    // With no rows step 1 has nothing to point at, so the tutorial waits at step 1
                    // until the doctorsList observer sees non-empty data and starts it.
                    if (countOfData != 0) {
                        try {
                            showTutorial()
                        } catch (e: IllegalStateException) {
                        }
                    }
                }

                1 -> {
                    viewModel.currentTutorialId = 2
                    try {
                        showTutorial()
                    } catch (e: IllegalStateException) {
                    }
                }

                else -> {
                    // Завершаем туториал
                    viewModel.currentTutorialId = 3
                    // Step 3 makes every later showTutorial call return at once while this view
                    // model lives; the saved flag is passed to the view model as false.
                    viewModel.saveFlagShowTutorial2(false)
                }
            }
        }

        spotlight?.start()
    }

    /**
     * Header and review taps log the same pay event for the current mode and then open the doctor;
     * they differ only in isReview, which the review tap sets to true.
     */
    override fun onConsultationHeaderClick(doctorSlotModel: DoctorSlotModel) {
        val doctor = doctorSlotModel.doctor
        if (isOnline) {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    EventName.TELEMED_BUTTON_CLICK_PAY
                )
            )
        } else {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    EventName.TELEMED_BUTTON_CLICK_SLOT_PAY
                )
            )
        }
        openDoctor(doctor.id)
    }

    override fun onConsultationReviewClick(doctorSlotModel: DoctorSlotModel) {
        val doctor = doctorSlotModel.doctor
        if (isOnline) {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    EventName.TELEMED_BUTTON_CLICK_PAY
                )
            )
        } else {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    EventName.TELEMED_BUTTON_CLICK_SLOT_PAY
                )
            )
        }
        openDoctor(id =  doctor.id, isReview = true)
    }

    override fun onConsultationPurchaseClick(doctorSlotModel: DoctorSlotModel) {
        // Purchasing without a slot empties the model's slots in place and books with isBook
        // false, so the doctor's status decides whether creation opens or the user is subscribed.
        doctorSlotModel.slots = listOf()
        createConsult(doctorSlotModel)
    }

    override fun onConsultationSlotClick(
        posution: Int,
        doctorSlotModel: DoctorSlotModel,
        slot: SlotModel?
    ) {
        // Redraws the row at the previous position before replacing it, then the tapped row; e.g.
        // a tap at 5 after one at 2 refreshes rows 2 and 5. A first tap toggles isChooseSlot to
        // open the card. A tap with a slot while open narrows slots to the one with the same
        // startAt, or to none, and books it.
        rvAdapter.notifyItemChanged(position)
        position = posution
        if (doctorSlotModel.isChooseSlot && slot != null) {
            val slotSchedule = doctorSlotModel.slots.find { it.startAt == slot.startAt }

            doctorSlotModel.slots = slotSchedule?.let { listOf(it) } ?: listOf()
            createConsult(doctorSlotModel, true)
        } else {

            doctorSlotModel.isChooseSlot = !doctorSlotModel.isChooseSlot
        }
        rvAdapter.notifyItemChanged(posution)
    }

    /**
     * Shared booking path. A booked slot always runs the permission check; otherwise ONLINE status
     * runs the same check, BUSY or OFFLINE subscribes to the doctor, and any other status does
     * nothing. The check reads only the first consultation type, so an empty types list throws
     * NoSuchElementException. Video with audio needs both camera and microphone, video alone needs
     * the camera, and audio alone needs the microphone. A missing grant shows the matching sheet
     * and stops; otherwise creation opens with no user id, on every SDK level.
     */
    private fun createConsult(doctorSlotModel: DoctorSlotModel, isBook: Boolean = false) {
        if (isOnline) {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    EventName.TELEMED_BUTTON_CLICK_ORDER_DEZH_DOCTOR
                )
            )
        } else {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    EventName.TELEMED_BUTTON_CLICK_ORDER_SLOT_DOCTOR
                )
            )
        }
        // Stored, and the view model slot cleared, before the checks, so a permission result can
        // resume with this model.
        checkedDoctorSlotModel = doctorSlotModel
        viewModel.clearDoctorSlot()
            if (isBook) {
                var needPermission = true
                if (doctorSlotModel.types.first().flags.video && doctorSlotModel.types.first().flags.audio
                ) {

                    // если разрешение не получено
                    if ((ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.RECORD_AUDIO
                        )
                                != PackageManager.PERMISSION_GRANTED)
                        || ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        needPermission = false
                        showMicCameraPermissionDialog(childFragmentManager, audioVideoPermissionDialogTag)
                    }
                } else if (doctorSlotModel.types.first().flags.video) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        needPermission = false
                        showCameraPermissionDialog(childFragmentManager, videoPermissionDialogTag)
                    }
                } else if (doctorSlotModel.types.first().flags.audio
                ) {
                    if ((ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.RECORD_AUDIO
                        )
                                != PackageManager.PERMISSION_GRANTED)
                    ) {
                        needPermission = false
                        showMicPermissionDialog(childFragmentManager, audioPermissionDialogTag)
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (needPermission) {
                        appointmentNavigable.openConsultationCreate(
                            requireActivity(),
                            doctorSlotModel,
                            null,
                            isOnline,
                            null
                        )
                    }
                } else {
                    if (needPermission) {
                        appointmentNavigable.openConsultationCreate(
                            requireActivity(),
                            doctorSlotModel,
                            null,
                            isOnline,
                            null
                        )
                    }
                }

            } else {
                when (doctorSlotModel.status) {
                    DoctorSlotStatusType.ONLINE -> {
                        var needPermission = true

                        // Проверяем, нужно ли разрешение на аудио и видео и получены ли они
                        if (doctorSlotModel.types.first().flags.video && doctorSlotModel.types.first()
                                .flags.audio) {

                            // если разрешение не получено
                            if ((ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.RECORD_AUDIO
                                )
                                        != PackageManager.PERMISSION_GRANTED)
                                 || ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CAMERA
                                )
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                needPermission = false
                                showMicCameraPermissionDialog(childFragmentManager, audioVideoPermissionDialogTag)
                            }
                        } else if (doctorSlotModel.types.first().flags.video
                        ) {
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CAMERA
                                )
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                needPermission = false
                                showCameraPermissionDialog(childFragmentManager, videoPermissionDialogTag)
                            }
                        } else if (doctorSlotModel.types.first().flags.audio
                        ) {
                            if ((ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.RECORD_AUDIO
                                )
                                        != PackageManager.PERMISSION_GRANTED)
                            ) {
                                needPermission = false
                                showMicPermissionDialog(childFragmentManager, audioPermissionDialogTag)
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (needPermission) {
                                appointmentNavigable.openConsultationCreate(
                                    requireActivity(),
                                    doctorSlotModel,
                                    null,
                                    isOnline,
                                    null
                                )
                            }
                        } else {
                            if (needPermission) {
                                appointmentNavigable.openConsultationCreate(
                                    requireActivity(),
                                    doctorSlotModel,
                                    null,
                                    isOnline,
                                    null
                                )
                            }
                        }
                    }
                    DoctorSlotStatusType.BUSY, DoctorSlotStatusType.OFFLINE -> {
                        // The doctor id is narrowed from Long with toInt, which keeps only the low
                        // 32 bits for larger ids.
                        viewModel.subscribeDoctor(doctorSlotModel.doctor.id.toInt())
                    }
                    else ->
                        null
                }
            }

    }

    /**
     * The three show helpers differ only in builder and tag; the tag is what routes the sheet's
     * button back to the right permission request.
     */
    private fun showMicPermissionDialog(
        fragmentManager: FragmentManager,
        audioPermissionDialogTag: String
    ) {
        RegularBottomSheetDialogFragment.newInstance(MicPermissionDialogBuilder)
            .show(fragmentManager, audioPermissionDialogTag)
    }

    private fun showCameraPermissionDialog(
        fragmentManager: FragmentManager,
        videoPermissionDialogTag: String
    ) {
        RegularBottomSheetDialogFragment.newInstance(CameraPermissionDialogBuilder)
            .show(fragmentManager, videoPermissionDialogTag)
    }

    private fun showMicCameraPermissionDialog(
        fragmentManager: FragmentManager,
        audioVideoPermissionDialogTag: String
    ) {
        RegularBottomSheetDialogFragment.newInstance(MicCameraPermissionDialogBuilder)
            .show(fragmentManager, audioVideoPermissionDialogTag)
    }

    // endregion

    // region: Update views
    private fun invalidateShowFilterList() {

    }

    private fun sendDoctorSortPriorityAnalyticEvent(
        type: DoctorSlotSortType,
        order: DoctorSortOrder
    ) {
        // Each of the five sort types maps to its own enable event; the when is an exhaustive
        // expression over them, so a new sort type will not compile until it is added here.
        val eventName = when (type) {
            DoctorSlotSortType.Experience -> EventName.MAIN_SORTING_EXPERIENCE_ENABLE
            DoctorSlotSortType.Rating -> EventName.MAIN_SORTING_RATING_ENABLE
            DoctorSlotSortType.FeedbackCount -> EventName.MAIN_SORTING_FEEDBACK_COUNT_ENABLE
            DoctorSlotSortType.Popularity -> EventName.MAIN_SORTING_POPULARITY_ENABLE
            DoctorSlotSortType.Price -> EventName.MAIN_SORTING_PRICE_ENABLE
        }
        // The order travels as the SORT_ORDER property, converted by getAnalyticProperty.
        analyticsHelper
            .logEvent(
                event = AnalyticEvent(
                    eventName = eventName,
                    eventProps = {
                        toValue(
                            property = EventProperty.SORT_ORDER,
                            value = order.getAnalyticProperty()
                        )
                    }
                )
            )
    }

    private fun invalidateSortingIndicator(
        showToast: Boolean = true,
    ) {
        // The toast text follows the sort button's checked state: checked reads as applied and
        // unchecked as cleared; passing false shows nothing.
        if (showToast) {
            showToastSimple {
                setTextResId(
                    if (viewBinding.btnDoctorSort.isChecked) {
                        R.string.app_sorting_applied
                    } else {
                        R.string.app_sorting_cleared
                    }
                )
            }
        }
    }

    // endregion

    // region: Handle events

    private val sortListMock = listOf(
        DoctorSortType.WORKING_YEARS to DoctorSortOrder.ASCENDING,
        DoctorSortType.RATING to DoctorSortOrder.ASCENDING,
        DoctorSortType.FEEDBACK_COUNT to DoctorSortOrder.ASCENDING,
        DoctorSortType.SCORE to DoctorSortOrder.ASCENDING,
        DoctorSortType.PRICE to DoctorSortOrder.DESCENDING,
    )

    private fun DoctorSortOrder.getAnalyticProperty(): AnalyticsHelper.EventValue {
        // Maps both sort orders one to one onto the analytic values; the exhaustive when makes a
        // new order a compile error here.
        return when (this) {
            DoctorSortOrder.ASCENDING -> AnalyticsHelper.EventValue.ASCENDING
            DoctorSortOrder.DESCENDING -> AnalyticsHelper.EventValue.DESCENDING
        }
    }

    // endregion

    // region: Handle state/error
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A cancelled consultation creation returns the main tab stack to its host; any other
            // request or result is ignored.
            requestCode == AppointmentTabNavigable.REQUEST_CODE_CONSULTATION_CREATE && resultCode == Activity.RESULT_CANCELED -> {
                mainTabFragmentStackNavigable.clearStackToHost()
            }
        }
    }

    // endregion

    // region: Data requests
    private fun handleFirebaseDeepLink() {
        // launchWhenCreated ties the coroutine to the view's lifecycle, so it is cancelled with
        // the view; any deep-link info found is passed to the deep-link info handler.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink { handleFirebaseDeepLinkInfo(it) }
        }
    }

    internal fun openDoctor(id: Long, isReview : Boolean = false) {
            // Loads details for today's date with an empty third callback. The detail screen opens
            // only if the fragment still has an activity when the details arrive, and isReview is
            // forwarded.
            viewModel.getDoctorDetails(id, Date(), { }) { doctorDetail ->
                activity?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        doctorNavigable.openConsultationDoctorDetail(
                            it,
                            doctorDetail,
                            cityId = doctorDetail.doctor.cityId,
                            Date(),
                            isOnline, isReview
                        )
                    } else {
                        doctorNavigable.openConsultationDoctorDetail(
                            it,
                            doctorDetail,
                            cityId = doctorDetail.doctor.cityId,
                            Date(),
                            isOnline, isReview
                        )
                    }
                }
            }
    }

    override fun onLoadingStateChanged(state: LoadingState<MainTabLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only the doctor list request turns the empty view's loading look off and stops the
        // refresh spinner. The filter request turns loading on but leaves turning it off to a
        // completed list load. Other requests change nothing here.
        when (state.request) {
            MainDoctorListLaunchRequest -> {
                if (state is CompleteLoadingState) {
                    viewBinding.srlDoctorList.finishRefresh()
                    emptyView.setLoading(false)
                }
                if (state is ActiveLoadingState) {
                    emptyView.setLoading(true)
                }
            }
            MainFiltersLaunchRequest -> {
                if (state is ActiveLoadingState) {
                    emptyView.setLoading(true)
                }
            }
            else -> Unit
        }
    }
    // endregion
}
