/*
 * Shows the signed-in user's consultation orders in a paged, pull-to-refresh list and sends each
 * item action to another screen or to the view model. List data, order details and engine data
 * reach the fragment as ConsultationListViewModel LiveData. Loading states from the base fragment
 * drive the empty view, the refresh indicator and load-more. A push token from the view model
 * opens a centrifuge Client, and its status-change publications reset and reload the orders. The
 * "continue" path is a chain: the clicked item is stored, a later _order emission may request
 * engine data, and the _engineData emission starts the call screen.
 */
package io.devlight.appointment.chat

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.peldatix.chat.utils.SharedPrefsHelper
import com.peldatix.chat.utils.chat.ChatHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity
import com.quickblox.users.model.QBUser
import io.devlight.appointment.chat.adapter.ConsultationAppointmentListAdapter
import io.devlight.appointment.chat.databinding.FragmentConsultationAppointmentListBinding
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.toDate
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.CancelLaunchRequest
import io.devlight.core.platform.resource.request.ConsultationListLaunchRequest
import io.devlight.core.platform.resource.request.DoctorConsultationListDoctorDetailLaunchRequest
import io.devlight.core.platform.toolbox.helper.AppSignatureHelper
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.data.repository.model.telemed.Any
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.enums.OrderStatus
import io.devlight.model.telemed.enums.TelemedEngineType
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.ConsultationNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainNavigable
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
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Date

/**
 * One fragment is the listener for empty-view clicks, adapter item actions and load-more requests,
 * so every user action on the list ends up in a method of this class.
 */
class ConsultationListFragment :
    SingleRequestBaseFragment<ConsultationListLaunchRequest, FragmentConsultationAppointmentListBinding, ConsultationListViewModel>(),
    EmptyView.OnEmptyViewClickListener,
    ConsultationAppointmentListAdapter.OnConsultationItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    // TELEMED
    private var client: Client? = null
    /**
     * Copied from the last emitted order's engineData; the _engineData observer only starts a call
     * while it is non-null.
     */
    private var dialogId: String? = null
    /**
     * Item whose continue button was last pressed. While it is null, an _order emission only
     * updates dialogId and opens no screen, for example after the deep-link request.
     */
    private var consultation: ConsultationOrderDetailModel? = null

    override val viewBinding: FragmentConsultationAppointmentListBinding by ViewBindingDelegate(
        this,
        FragmentConsultationAppointmentListBinding::class,
        FragmentConsultationAppointmentListBinding::inflate
    )
    /**
     * Built lazily on first access, with the ViewModel factory supplied by Kodein through
     * direct.instance().
     */
    override val viewModel: ConsultationListViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance()
        )[ConsultationListViewModel::class.java]
    }

    // TELEMED
    private lateinit var emptyView: EmptyView
    /**
     * Assigned in configureView before getPushToken is called; the pushTokenLiveData observer
     * passes it to every new Client.
     */
    private lateinit var listener: EventListener

    private val listAdapter: ConsultationAppointmentListAdapter by lazy { ConsultationAppointmentListAdapter() }
    private val mainNavigable: MainNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()
    private val consultationNavigable: ConsultationNavigable by instance()
    private val navigable: Navigable by instance()

    override fun onEmptyViewClick(v: EmptyView) {
    }

    override fun configureObserver() {
        super.configureObserver()
        // Any change in availability re-picks the ViewSwitcher child, so the list and the sign-in
        // state swap without rebuilding the view.
        viewModel.isUserAvailableLiveData().observe(viewLifecycleOwner) {
            invalidateUserAvailability()
        }
        viewModel.pushTokenLiveData.observe(viewLifecycleOwner) {
            it?.let {
                val options = Options()
                options.token = it.token
                // The previous client is disconnected before the new one is built, so a second
                // token never leaves two live connections.
                client?.disconnect()
                client = Client(it.connectionUrl, options, listener)
                client?.connect()
            }
        }
        viewModel.orderDetail.observe(viewLifecycleOwner) {
            activity?.let { it1 -> consultationNavigable.openConsultationDetail(it1, it) }
        }
        viewModel._consultationList.observe(viewLifecycleOwner) {
            // setNewData replaces the adapter's whole content with each emitted list, so each
            // emission must carry every loaded item, not just the latest page.
            listAdapter.setNewData(it)
        }
        viewModel._engineData.observe(viewLifecycleOwner) {
            // Both the dialog id and the current order are needed; the call screen gets the engine
            // payload together with that order.
            if (dialogId != null && viewModel._order.value != null) {
                MainActivity.start(requireContext(), dialogId!!, it, viewModel._order.value!!)
            }
        }
        viewModel._order.observe(viewLifecycleOwner) {
            dialogId = it.engineData.dialogId

            consultation?.let { consultationItem ->
                if ((consultationItem.status == OrderStatus.READY.key.toInt()) || (consultationItem.status == OrderStatus.REVIEW.key.toInt())) {
                    if (consultationItem.isJoin) {
                        when (TelemedEngineType.findByValue(it.engineId)) {
                            TelemedEngineType.EngineQuickBlox -> {
                                viewModel.getEngineData()
                            }
                            else                              -> return@let
                        }
                    } else {
                        appointmentNavigable.openConsultationExpectation(
                            requireContext(), it
                        )
                    }
                } else if (consultationItem.status == OrderStatus.IN_PROGRESS.key.toInt()) {
                    when (TelemedEngineType.findByValue(it.engineId)) {
                        TelemedEngineType.EngineQuickBlox -> {
                            viewModel.getEngineData()
                        }
                        else                              -> return@let
                    }
                }
            }
        }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // finishAffinity clears this task's activities first, so the auth screen opens with no
        // screens behind it.
        viewBinding.btnConsultationAuth.setOnClickListener {
            activity?.let { it1 ->
                it1.finishAffinity()
                navigable.openAuth(it1)
            }
        }

        viewBinding.btnConsultationCatalog.setOnClickListener {
            activity?.let { it1 ->
                mainNavigable.openMainTab {
                    popLaboratoryCatalogStackIfFound()
                    popMedicamentCatalogStackIfFound()
                    popDoctorCatalogStackIfFound()
                    openConsultation(it1)
                    openConsultationList(it1, isOnline = true)
                }
            }
        }

        viewBinding.buttonCloseInstruction.setOnClickListener {
            viewBinding.instructionFixedLayout.visibility = View.GONE
        }

        viewBinding.btnStateInstructionConsultation.setOnClickListener {
             navigable.openConsultationInstruction(requireContext())
        }

        // Client callbacks arrive off the main thread, so each handler posts to the UI thread. If
        // the fragment is detached, activity is null and the event is dropped.
        listener = object : EventListener() {
            override fun onConnecting(client: Client, event: ConnectingEvent) {
                activity?.runOnUiThread {
                    Log.d(
                        "TELEMED",
                        String.format("Connecting: %s", event.reason)
                    )
                }
            }

            override fun onConnected(client: Client, event: ConnectedEvent) {
                activity?.runOnUiThread {
                    Log.d("TELEMED", "Connected " + event.client)
                }
            }

            override fun onDisconnected(client: Client, event: DisconnectedEvent) {
                activity?.runOnUiThread {
                    Log.d(
                        "TELEMED",
                        String.format("Disconnected: %s", event.reason)
                    )
                }
            }

            override fun onError(client: Client, event: ErrorEvent) {
                activity?.runOnUiThread {
                    Log.d("TELEMED", "Client error " + event.error)
                }
            }

            override fun onSubscribed(client: Client, event: ServerSubscribedEvent) {
                activity?.runOnUiThread {
                    Log.d(
                        "TELEMED",
                        "Subscribed to server-side channel " + event.channel
                    )
                }
            }

            override fun onPublication(client: Client, event: ServerPublicationEvent) {
                // The payload bytes are decoded with the platform default charset, which is UTF-8
                // on Android.
                val string = String(event.data)
                activity?.runOnUiThread {
                    val json: JsonObject = Gson().fromJson(string, JsonObject::class.java)
                    val resultPublication = json.get("event").asString

                    // A status change resets paging and loads from the start, as a refresh does.
                    // Other events are only logged.
                    if (resultPublication == "telemed:status:changed") {
                        viewModel.configureInitialData()
                        viewModel.getOrders()
                    }
                    Log.d(
                        "TELEMED",
                        String.format("Message from %s: %s", resultPublication, string)
                    )
                }
            }
        }

        // The token request, list setup, paging reset and deep-link handling run after the
        // listener exists, so the token observer never sees an unassigned listener.
        viewModel.getPushToken()
        configureList()
        viewModel.configureInitialData()
        handleFirebaseDeepLink()
    }

    override fun onResume() {
        super.onResume()
        // Orders are reloaded each time the screen resumes, after resetting through
        // configureInitialData.
        viewModel.configureInitialData()
        // Each resume resets paging and reloads, so orders changed on other screens show up when
        // the user comes back.
        viewModel.getOrders()
        viewModel.logAction(5)
    }

    override fun onDestroyView() {
        // Detaching the adapter stops its countdown timer; the next view attaches it again.
        FragmentConsultationAppointmentListBinding.bind(requireView()).rvConsultationList.adapter = null
        super.onDestroyView()
        // The socket is closed with the view, and the next view's token opens a new one.
        client?.disconnect()
    }

    private fun configureList() {
        // The empty view is built in code and handed to the adapter, which shows it while the list
        // has no items.
        emptyView = EmptyView(requireContext()).apply {
            setText(R.string.consultation_empty_title)
        }
        emptyView.setImage(io.devlight.core.platform.R.drawable.img_empty_view_appointment)

        viewBinding.srlConsultationList.setOnRefreshListener {
            viewModel.configureInitialData()
            viewModel.getOrders()
        }

        // Registered against the view lifecycle, so other screens can ask for a reload only while
        // this view exists.
        appointmentNavigable.registerConsultationAppointmentRefreshList(viewLifecycleOwner.lifecycle) {
            viewModel.configureInitialData()
            viewModel.getOrders()
        }

        listAdapter.apply {
            // Load-more is attached to this RecyclerView. onLoadingStateChanged attaches it again
            // after each completed page that has a successor.
            setOnLoadMoreListener(this@ConsultationListFragment, viewBinding.rvConsultationList)
            setLoadMoreView(LoadMoreView())
            onAppointmentItemClickListener = this@ConsultationListFragment
            setEmptyView(this@ConsultationListFragment.emptyView)
        }
        viewBinding.rvConsultationList.adapter = listAdapter
    }

    private fun invalidateUserAvailability() {
        // Child 1 is shown only when the availability value is true; null or false shows child 0.
        viewBinding.vsConsultationList.displayedChild =
            if (viewModel.isUserAvailableLiveData().value.isTrue()) 1 else 0
    }

    override fun onEmptyViewBtnClick(v: EmptyView) {
        activity?.let { it1 ->
            mainNavigable.openMainTab {
                popLaboratoryCatalogStackIfFound()
                popMedicamentCatalogStackIfFound()
                popDoctorCatalogStackIfFound()
                openConsultation(it1)
                openConsultationList(it1, isOnline = true)
            }
        }
    }

    override fun onConsultationItemClick(consultation: ConsultationOrderDetailModel) {
        activity?.let { consultationNavigable.openConsultationDetail(it, consultation) }
    }

    /**
     * Unlike refresh, no configureInitialData call comes first, so the view model keeps its paging
     * position and fetches the next page.
     */
    override fun onLoadMoreRequested() {
        viewModel.getOrders()
    }

    private fun handleFirebaseDeepLink() {
        // The lookup runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink {
                it?.let { pendingDynamicLinkData ->
                    when (pendingDynamicLinkData.deepLinkType) {
                        FirebaseDeepLinkType.ORDER_TELEMED -> {
                            pendingDynamicLinkData.telemedDoctorId?.let {
                                // A telemed order deep link passes its telemedDoctorId, converted
                                // to Int, to getOrder; other link types are ignored.
                                viewModel.getOrder(it.toInt())
                            }
                        }
                        else -> Unit
                    }
                }
                true
            }
        }
    }

    override fun onConsultationItemDoctorClick(
        doctorId: Long,
        consultation: ConsultationOrderDetailModel
    ) {
        // A startAt that is missing or cannot be parsed falls back to the current time, and the
        // same fallback is used again when the doctor screen opens.
        val date = consultation.startAt.toDate() ?: Date()

        viewModel.getDoctorDetails(
            doctorId = doctorId,
            date = getUtcDayDate(date),
            onStart = { listAdapter.setSpinnerForAppointmentDoctor(consultation.id.toLong()) },
            onSuccess = {
                activity?.let { activity ->
                    doctorNavigable.openConsultationDoctorDetail(
                        activity,
                        it,
                        it.doctor.cityId,
                        getUtcDayDate(consultation.startAt.toDate() ?: Date()),
                        false
                    )
                }
            })
    }

    override fun onConsultationContinueButtonNavigateClick(consultation: ConsultationOrderDetailModel) {
          // Requests the full order and keeps the clicked item so the _order observer can decide
          // by its status and isJoin.
          viewModel.getOrder(consultation)
          this.consultation = consultation
    }

    override fun onConsultationItemReviewNavigateClick(consultation: ConsultationOrderDetailModel) {
        activity?.let { navigable.openConsultationReview(it, consultation) }
    }

    override fun onConsultationItemRecommendationNavigateClick(consultation: ConsultationOrderDetailModel) {
        activity?.let { consultationNavigable.openConsultationDetail(it, consultation) }
    }

    override fun onConsultationCancelButtonNavigateClick(consultation: ConsultationOrderDetailModel) {
        appointmentNavigable.openConsultationAppointmentCancel(requireContext(), consultation)
    }

    override fun onLoadingStateChanged(state: LoadingState<ConsultationListLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The request value decides the handling. Cancel states are ignored, doctor-detail states
        // only clear the item spinner, and a null request means the main list load.
        when (state.request) {
            CancelLaunchRequest -> return
            DoctorConsultationListDoctorDetailLaunchRequest -> if (state !is ActiveLoadingState) {
                listAdapter.setSpinnerForAppointmentDoctor(null)
            }
            null                                            -> when (state) {
                is ActiveLoadingState -> {
                    // Load-more stays off while a page loads, so scrolling cannot fire a second
                    // overlapping request.
                    listAdapter.setEnableLoadMore(false)
                    emptyView.setLoading()
                }
                is CompleteLoadingState -> {
                    viewBinding.srlConsultationList.finishRefresh()
                    emptyView.setLoading(false)
                    // With another page, the load-more view and listener are attached again and
                    // enabled; without one, loadMoreEnd(true) ends paging until the next reset.
                    if (viewModel.hasNextPage) {
                        listAdapter.setLoadMoreView(LoadMoreView())
                        listAdapter.setOnLoadMoreListener(
                            this@ConsultationListFragment,
                            viewBinding.rvConsultationList
                        )
                        listAdapter.setEnableLoadMore(true)
                    } else listAdapter.loadMoreEnd(true)
                }
                else                    -> {
                    // Any other state, such as a failure, only stops the refresh and empty-view
                    // indicators and leaves load-more as it was.
                    viewBinding.srlConsultationList.finishRefresh()
                    emptyView.setLoading(false)
                }
            }
            else                                            -> Unit
        }
    }


    // TELEMED START
    private fun loginToChat(user: QBUser, consultation: ConsultationOrderDetailModel) {
        // Logs in to QuickBlox chat, stores the user on success and then opens a one-to-one dialog
        // with the order's doctor chat id.
        ChatHelper.loginToChat(user, object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                SharedPrefsHelper.saveQbUser(user)
                // With no doctor chat id there is nobody to open a dialog with, so only an error
                // toast is shown.
                if (consultation.engineData.docChatId.isNullOrEmpty()) {
                    showToastSimple { R.string.error_connection }
                } else {
                    createDialog(arrayListOf(QBUser(consultation.engineData.docChatId?.toInt())),
                        consultation)
                }
            }

            override fun onError(e: QBResponseException) {

                // The user is logged before the error is checked, so the already-logged-in case is
                // recorded too.
                viewModel.logError(
                    message = e.message.toString(),
                    time = Date().time,
                    type = "qb login to chat",
                    stack = e.stackTraceToString(),
                    objectVal = io.devlight.data.repository.model.telemed.Object(Any("user = $user "))
                )

                // On this exact message the login counts as successful. Every failure is logged
                // first.
                if (e.message.equals("You have already logged in chat")) {
                    onSuccess(null, null)
                } else {
                    Log.w(
                        AppSignatureHelper.TAG,
                        "Chat login onError(): $e"
                    )

                }
            }

        })
    }

    private fun createDialog(
        selectedUsers: ArrayList<QBUser>,
        consultation: ConsultationOrderDetailModel
    ) {
        // The dialog is created with an empty name. On success, ChatActivity starts for a result
        // with the dialog and the consultation.
        ChatHelper.createDialogWithSelectedUsers(selectedUsers, "",
            object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(dialog: QBChatDialog, args: Bundle?) {
                    ChatActivity.startForResult(
                        requireActivity(),
                        165,
                        dialog,
                        true,
                        consultation
                    )
                }

                override fun onError(e: QBResponseException) {

                    // The failure is logged with the comma-joined ids of the selected opponents so
                    // the dialog attempt can be traced.
                    viewModel.logError(
                        message = e.message.toString(),
                        time = Date().time,
                        type = "qb create dialog",
                        stack = e.stackTraceToString(),
                        objectVal = io.devlight.data.repository.model.telemed.Object(Any("opponents = ${
                            selectedUsers.joinToString {
                                it.id.toString()
                            }
                        } "))
                    )
                    // No user feedback is shown on this path; the error is only logged.
                    Log.d(
                        AppSignatureHelper.TAG,
                        "Creating Dialog Error: ${e.message}"
                    )
                }
            })
    }
// TELEMED END
}
