/*
 * Shows one consultation order and keeps it current while the view exists. configureView builds a
 * Centrifuge event listener and asks the view model for a push token, and configureObserver
 * connects a Client once that token arrives. A "telemed:status:changed" publication, a
 * pull-to-refresh or a new appointment value each call viewModel.getOrder, and its result is
 * stored in consultation and dialogId before invalidateAppointmentInfo redraws the screen. onClick
 * routes the main button by the same order status that chose its label, and file taps download
 * through the view model before onLoadingStateChanged opens the result. consultation is lateinit,
 * so it must be set by the order result or the initial appointment value before a refresh, click
 * or publication reads it.
 */
package io.devlight.appointment.chat.detail.info

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.devlight.appointment.chat.ChatActivity
import com.peldatix.chat.utils.SharedPrefsHelper
import com.peldatix.chat.utils.chat.ChatHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity
import com.quickblox.users.model.QBUser
import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.adapter.FileListAdapter
import io.devlight.appointment.chat.cancel.enums.CancelReasons
import io.devlight.appointment.chat.databinding.FragmentConsultationDetailInfoBinding
import io.devlight.appointment.chat.detail.ConsultationDetailViewModel
import io.devlight.core.common.extension.format
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.toDate
import io.devlight.core.common.extension.toDateTime
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CancelLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ConsultationDetailLaunchRequest
import io.devlight.core.platform.resource.request.FileLoadLaunchRequest
import io.devlight.core.platform.toolbox.helper.AppSignatureHelper
import io.devlight.core.platform.toolbox.helper.media.extension.getMimeType
import io.devlight.core.platform.toolbox.helper.media.extension.getUriFromProvider
import io.devlight.data.repository.model.telemed.Any
import io.devlight.data.repository.model.telemed.Object
import io.devlight.model.telemed.ConsultationFileModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.FilesModel
import io.devlight.model.telemed.enums.OrderStatus
import io.devlight.model.telemed.enums.TelemedEngineType
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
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
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

class ConsultationDetailInfoFragment :
    SingleRequestBaseFragment<ConsultationDetailLaunchRequest, FragmentConsultationDetailInfoBinding, ConsultationDetailViewModel>(),
    View.OnClickListener, FileListAdapter.OnConsultationFileItemClickListener {
    override val viewBinding: FragmentConsultationDetailInfoBinding by viewBindingInflate()
    /**
     * Scoped to the activity when one is attached, so other fragments of the same activity get the
     * same ConsultationDetailViewModel and its LiveData; it falls back to the fragment only when
     * activity is null.
     */
    override val viewModel: ConsultationDetailViewModel by lazy {
        ViewModelProvider(
            activity ?: this,
            direct.instance<ViewModelProvider.Factory>()
        )[ConsultationDetailViewModel::class.java]
    }
    private val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val navigable: Navigable by instance()

    private val listAdapter = FileListAdapter()
    /**
     * Holds at most one connection; each new push token disconnects and replaces it, and
     * onDestroyView disconnects it.
     */
    private var client: Client? = null

    /**
     * Read by refresh, clicks, publications and the redraw; reading it before configureObserver or
     * the order observer assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var consultation: ConsultationOrderDetailModel
    private lateinit var listener: EventListener
    /**
     * Taken from the latest order's engineData; the engine data observer opens the call screen
     * only while this is non-null.
     */
    private var dialogId: String? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Must be assigned before the pushTokenLiveData observer builds a Client, since that
        // observer passes this lateinit field to the Client constructor.
        listener = object : EventListener() {
            override fun onConnecting(client: Client, event: ConnectingEvent) {
                // Client callbacks are posted to the main thread; when the fragment has no
                // activity, activity?. skips the post and the event is not logged.
                activity?.runOnUiThread {
                    Log.d("TELEMED", "Connecting: " + event.reason)
                }
            }

            override fun onConnected(client: Client, event: ConnectedEvent) {
                activity?.runOnUiThread {
                    Log.d("TELEMED", "Connected " + event.client)
                }
            }

            override fun onDisconnected(client: Client, event: DisconnectedEvent) {
                activity?.runOnUiThread {
                    Log.d("TELEMED", "Disconnected: " + event.reason)
                }
            }

            override fun onError(client: Client, event: ErrorEvent) {
                activity?.runOnUiThread { Log.d("TELEMED", "Client error " + event.error) }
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
                // The payload bytes are decoded as UTF-8 on the callback thread, and only the
                // resulting string is handed to the UI thread.
                val data = String(event.data, StandardCharsets.UTF_8)
                activity?.runOnUiThread {
                    // The payload must be a JSON object whose "event" member is a string, because
                    // both the log line and the check below read it with asString.
                    val jsonData = Gson().fromJson(data, JsonObject::class.java)
                    val message = String.format(
                        "Message from %s: %s",
                        jsonData.get("event").asString,
                        data
                    )

                    val event = jsonData.get("event").asString

                    // Only this event refetches the order, which flows back through
                    // viewModel.order into a redraw; any other event is only logged.
                    if (event == "telemed:status:changed") {
                        viewModel.getOrder(consultation)
                    }


                    Log.d("TELEMED", message)
                }
            }
        }

        // The token comes back through pushTokenLiveData, where the observer opens the Centrifuge
        // connection.
        viewModel.getPushToken()

        configureList()
        configureSrl()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Each non-null appointment starts a full order fetch; the result arrives in
        // viewModel.order below.
        viewModel.consultationAppointmentLiveData.observe(viewLifecycleOwner) {
            it?.let {
                viewModel.getOrder(it)
            }
        }

        viewModel.order.observe(viewLifecycleOwner) {
            // Both fields are stored before the redraw because invalidateAppointmentInfo and
            // onClick read consultation, and the engine data observer reads dialogId.
            this.dialogId = it.engineData.dialogId
            this.consultation = it
            invalidateAppointmentInfo()
        }

        // Engine data is requested from onClick for QuickBlox consultations; when it arrives, the
        // call screen opens with the stored dialogId, the engine data and the current order, and
        // nothing happens if no order has supplied a dialog id yet.
        viewModel._engineData.observe(viewLifecycleOwner) {
            this.dialogId?.let { dialogId ->
                MainActivity.start(requireContext(), dialogId, it, consultation)
            }
        }

        viewModel.pushTokenLiveData.observe(viewLifecycleOwner) {
            it?.let {
                val options = Options()
                options.token = it.token
                // The old client is disconnected first so a repeated token never leaves two live
                // connections delivering publications.
                client?.disconnect()
                client = Client(it.connectionUrl, options, listener)
                client?.connect()
            }
        }

        // Seeds consultation synchronously from the current appointment, if any, so refresh and
        // clicks work before the full order returns.
        viewModel.consultationAppointmentLiveData.value?.let {
            consultation = it
        }
    }

    private fun configureSrl() {
        viewBinding.srlDoctorAppointmentDetailInfo.setOnRefreshListener {
            viewModel.getOrder(consultation)
            // The refresh indicator is stopped right away rather than when getOrder completes; the
            // redraw happens later through the order observer.
            viewBinding.srlDoctorAppointmentDetailInfo.finishRefresh()
        }
    }

    private fun configureList() {
        viewBinding.rvConsultationFiles.run {
            // Files scroll horizontally, and this fragment receives item clicks through the
            // adapter's listener.
            layoutManager = LinearLayoutManager(this@ConsultationDetailInfoFragment.context, LinearLayoutManager.HORIZONTAL, false)
            listAdapter.onConsultationFileItemClickListener = this@ConsultationDetailInfoFragment
            adapter = listAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops publications so they no longer trigger refetches or UI posts after the view is
        // gone.
        client?.disconnect()
    }

    /**
     * Redraws every view from consultation and returns true only when the order has a non-empty
     * note, i.e. when the comment block is shown.
     */
    private fun invalidateAppointmentInfo(): Boolean {
        return with(viewBinding) {
            listAdapter.apply {
                setNewData(consultation.files)
            }
            rvConsultationFiles.isVisible = true
            // The attached-files group is hidden when the file list is null or empty, even though
            // the list itself is always made visible.
            vgConsultationAttachedFiles.isVisible = consultation.files.isNullOrEmpty().not()

            val consultationDetailDate = consultation.startAt.toDate()
            // When startAt cannot be parsed, toDate yields null and the date text is cleared.
            txtConsultationDetailDate.text = consultationDetailDate?.format("dd.MM.yyyy, HH:mm")

            vgConsultationDetailPatient.isVisible = true

            // Cancel and review buttons follow the order's own flags, independent of the status
            // branches below.
            btnStateCancelConsultation.isVisible = this@ConsultationDetailInfoFragment.consultation.isCancel

            btnStateReviewConsultation.isVisible =
                this@ConsultationDetailInfoFragment.consultation.isReview

            consultation.doctor.let {
                txtConsultationDetailDoctorName.text = it.fullName
                txtConsultationDetailDoctorSpecialties.text = it.specialtiesTelemedFormatted
                val avatarUrl = it.avatar
                imgDoctorDetailAvatar.load(avatarUrl)
            }

            // Кнопка консультации для "NEW", "PAID", "READY" показывается, если уже можно присоединиться,
            // либо если до начала меньше 10 минут и статус "PAID" или "READY"

            when (consultation.status) {
                OrderStatus.NEW.key, OrderStatus.PAID.key, OrderStatus.READY.key -> {
                    if (consultation.isJoin) {
                        btnStateConsultationWrap.isVisible = true
                        btnStateConsultation.setText(getString(R.string.start_consultation))

                    } else {
                        // Seconds left until start are compared with 600. Example: start in 9
                        // minutes gives 540, under 600, so PAID or READY shows the button; start
                        // in 11 minutes gives 660 and hides it. A start time in the past gives a
                        // negative value and counts as inside the window, and an unparseable
                        // startAt falls back to now, giving 0, which also counts as inside.
                        if (((consultation.startAt.toDateTime()
                                ?: Date().time) - Date().time) / 1000 < 10 * 60
                        ) {
                            if (consultation.status == OrderStatus.PAID.key ||consultation.status == OrderStatus.READY.key  ) {
                                btnStateConsultationWrap.isVisible = true
                                btnStateConsultation.setText(getString(R.string.start_consultation))
                            } else {
                                btnStateConsultationWrap.isVisible = false
                            }
                        } else {
                            btnStateConsultationWrap.isVisible = false
                        }
                    }
                }
                OrderStatus.IN_PROGRESS.key -> {
                    btnStateConsultationWrap.isVisible = true
                    btnStateConsultation.setText(getString(R.string.start_consultation))
                }
                // Cancelled or unknown orders offer a new booking, while finished and payout
                // orders offer a repeat; both lead to the doctor page in onClick.
                OrderStatus.CANCELED.key, OrderStatus.UNKNOWN.key -> {
                    btnStateConsultationWrap.isVisible = true
                    btnStateConsultation.setText(getString(R.string.consultation_new_title))
                }
                OrderStatus.FINISHED.key, OrderStatus.PAYOUT_IN_PROGRESS.key, OrderStatus.PAYOUT_REQUIRED.key -> {
                    btnStateConsultationWrap.isVisible = true
                    btnStateConsultation.setText(getString(R.string.consultation_repeate_title))
                }
                // A status that matches none of these keys leaves the wrap's visibility and label
                // as the previous redraw left them.
                OrderStatus.WAITING_RECOMMENDATION.key, OrderStatus.REVIEW.key -> {
                    btnStateConsultationWrap.isVisible = false
                }

            }

            // Listeners are reattached on every redraw; setting the same listener again simply
            // replaces it.
            btnStateConsultation.setOnClickListener(this@ConsultationDetailInfoFragment)
            btnStateReviewConsultation.setOnClickListener(this@ConsultationDetailInfoFragment)
            btnStateCancelConsultation.setOnClickListener(this@ConsultationDetailInfoFragment)

            txtAppointmentDetailServiceCost.text =
                getString(
                    io.devlight.core.platform.R.string.format_app_service_price,
                    consultation.price.toLong().toFormattedString(
                        division = 1.0
                    )
                )
            // A real recommendation wins; otherwise the placeholder differs only for orders still
            // waiting for a recommendation.
            val isVisibleRecommendation = consultation.recommendation.isNotEmpty()
            if (isVisibleRecommendation) {
                txtConsultationDetailRecommendation.text = consultation.recommendation

            } else {
                if (consultation.status == OrderStatus.WAITING_RECOMMENDATION.key) {
                    viewBinding.txtConsultationDetailRecommendation.text =
                        getString(R.string.consultation_waiting_recommendation_placeholder)
                } else {
                    viewBinding.txtConsultationDetailRecommendation.text =
                        getString(R.string.consultation_recommendation_placeholder)
                }

            }
            val isVisibleComment = consultation.note.isNotEmpty()
            if (isVisibleComment) {
                vgConsultationDetailComment.isVisible = true
                txtConsultationDetailComment.text = consultation.note
            } else {
                vgConsultationDetailComment.isVisible = false
            }
            // The note flag is the block's result and so the method's return value.
            isVisibleComment
        }
    }

    /**
     * Branches mirror the status groups in invalidateAppointmentInfo, so the button's label and
     * its action come from the same status.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_state_consultation -> {
                when (consultation.status) {
                    OrderStatus.NEW.key, OrderStatus.PAID.key, OrderStatus.READY.key -> {
                        if (consultation.isJoin) {
                            // For QuickBlox, getEngineData starts the chain that ends in the
                            // _engineData observer opening the call screen; an unknown engine is
                            // only logged, and any other engine type does nothing.
                            when (TelemedEngineType.findByValue(consultation.engineId)) {
                                TelemedEngineType.EngineUnknown ->
                                    viewModel.logError("engine unknown", Date().time, "other", null, null)
                                TelemedEngineType.EngineQuickBlox ->
                                    viewModel.getEngineData()
                                else -> {}
                            }
                        } else {
                            // Same 10-minute window as the redraw; outside it, or for a NEW order
                            // inside it, the click does nothing, and PAID or READY orders go to
                            // the expectation screen instead of joining.
                            if (((consultation.startAt.toDateTime()
                                    ?: Date().time) - Date().time) / 1000 < 10 * 60
                            ) {
                                if (consultation.status == OrderStatus.PAID.key || consultation.status == OrderStatus.READY.key) {
                                    appointmentNavigable.openConsultationExpectation(
                                        requireContext(), consultation
                                    )
                                }
                            }
                        }
                    }
                    OrderStatus.IN_PROGRESS.key -> {
                        when (TelemedEngineType.findByValue(consultation.engineId)) {
                            TelemedEngineType.EngineUnknown ->
                                viewModel.logError("engine unknown", Date().time, "other", null, null)
                            TelemedEngineType.EngineQuickBlox ->
                                viewModel.getEngineData()
                            else -> {}
                        }
                    }
                    OrderStatus.CANCELED.key, OrderStatus.UNKNOWN.key -> {
                        // Doctor details are fetched for the UTC day of the consultation start, or
                        // of today when startAt cannot be parsed, and the callback opens the
                        // doctor page for that day only if the fragment still has an activity.
                        viewModel.getDoctorDetails(
                            (consultation.startAt.toDate() ?: Date()).getUtcDayDate()
                        ) {
                            activity?.let { context ->
                                doctorNavigable.openConsultationDoctorDetail(
                                    context,
                                    it,
                                    cityId = it.doctor.cityId,
                                    date = (consultation.startAt.toDate() ?: Date()).getUtcDayDate(),
                                    isOnline = false
                                )
                            }
                        }

                    }
                    // Repeat booking follows exactly the same path as the cancelled case above.
                    OrderStatus.FINISHED.key, OrderStatus.PAYOUT_IN_PROGRESS.key, OrderStatus.PAYOUT_REQUIRED.key -> {
                        viewModel.getDoctorDetails(
                            (consultation.startAt.toDate() ?: Date()).getUtcDayDate()
                        ) {
                            activity?.let { context ->
                                doctorNavigable.openConsultationDoctorDetail(
                                    context,
                                    it,
                                    cityId = it.doctor.cityId,
                                    date = (consultation.startAt.toDate() ?: Date()).getUtcDayDate(),
                                    isOnline = false
                                )
                            }
                        }
                    }

                }

            }

            R.id.btn_state_review_consultation -> {
                // Review opens for the current consultation regardless of status; the button's
                // visibility comes from isReview.
                navigable.openConsultationReview(requireContext(), consultation)
            }

            R.id.btn_state_cancel_consultation -> {
                val builder = android.app.AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.consultation_decline_title))
                // The order of these titles must match the index mapping in the choice listener
                // below, since the dialog reports only the chosen position.
                val reasons = arrayOf(
                    getString(R.string.consultation_cancel_reason_default_title),
                    getString(R.string.consultation_cancel_reason_change_plan_title),
                    getString(R.string.consultation_cancel_reason_need_other_doctor_title),
                    getString(R.string.consultation_cancel_reason_need_other_time_title),
                    getString(R.string.consultation_cancel_reason_invalid_information_title),
                    getString(R.string.consultation_cancel_reason_need_other_price_title),
                    getString(R.string.consultation_cancel_reason_not_relevant_title)
                )
                // Starts as DEFAULT to match the preselected index 0, so pressing Continue without
                // choosing sends the default reason.
                var checkedReasons = CancelReasons.DEFAULT
                builder.setSingleChoiceItems(reasons, 0) { _, which ->
                    checkedReasons = when (which) {
                        0 -> CancelReasons.DEFAULT
                        1 -> CancelReasons.PLANS_CHANGED
                        2 -> CancelReasons.NEEDS_ANOTHER_DOCTOR
                        3 -> CancelReasons.NEEDS_ANOTHER_TIME
                        4 -> CancelReasons.INVALID_INFORMATION
                        5 -> CancelReasons.NEEDS_ANOTHER_PRICE
                        6 -> CancelReasons.NOT_RELEVANT
                        else -> checkedReasons
                    }
                }
                // Cancelling happens only on Continue; dismissing the dialog sends nothing.
                builder.setPositiveButton(R.string.app_continue) { _, _ ->
                    viewModel.cancelOrder(consultation.id, checkedReasons.num, null)
                }

                val alert = builder.create()
                alert.show()
            }
        }
    }

    override fun onFileItemClick(file: ConsultationFileModel) {
        // Files go into a doc_files folder inside the app-specific external Documents directory;
        // mkdir creates only that last level.
        val docFolder =
            File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "doc_files")
        if (!docFolder.exists()) {
            docFolder.mkdir()
        }
        val prettyName = file.PrettyName
        File(docFolder, prettyName)
    }

    override fun onFileItemClick(file: FilesModel) {
        val docFolder =
            File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "doc_files")
        if (!docFolder.exists()) {
            docFolder.mkdir()
        }
        val name = file.name
        val outputFile = File(docFolder, name)
        // The canonical path must lie strictly inside docFolder. Example: a name "../x.pdf"
        // resolves to the Documents directory itself and is rejected, and an empty name resolves
        // to docFolder without the trailing separator, so it is rejected too; in both cases no
        // download starts.
        if (!outputFile.canonicalPath.startsWith(docFolder.canonicalPath + File.separator)) {
            return
        }
        // Download completion is reported through onLoadingStateChanged with
        // FileLoadLaunchRequest, where the saved file is opened.
        viewModel.getFile(file, outputFile)
    }

    override fun onLoadingStateChanged(state: LoadingState<ConsultationDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only file-load requests are handled here; every other request is left to the base class
        // call above.
        if (state.request == FileLoadLaunchRequest) {
            when (state) {
                is ActiveLoadingState, is CancelLoadingState -> {
                }
                is CompleteLoadingState -> {
                    // The file is opened by a content URI from the provider with its MIME type,
                    // and the read-permission flag lets the receiving app read that URI.
                    if (viewModel.fileLiveData.value != null) {
                        val file = Intent()
                        file.action = Intent.ACTION_VIEW
                        file.setDataAndType(
                            (viewModel.fileLiveData.value as File).getUriFromProvider(
                                requireContext()
                            ),
                            (viewModel.fileLiveData.value as File).getMimeType(requireContext())
                        )
                        file.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(file)
                    }
                }
                is FailureLoadingState -> viewModel.logError("${state.request}", Date().time, "other", null, null)
            }
        }
    }

    override fun onError(info: RequestError<out ConsultationDetailLaunchRequest>) {
        // Request errors are only logged, with the failing request included in the extra payload.
        viewModel.logError(info.message, Date().time, "other", null, Object(Any("request = ${info.request} ")))
    }

    /**
     * On a successful login the user is saved, the doctor's chat id becomes the single opponent,
     * and a dialog is created with it.
     */
    fun loginToChat(user: QBUser, consultation: ConsultationOrderDetailModel) {
        ChatHelper.loginToChat(user, object : QBEntityCallback<Void?> {
            override fun onSuccess(result: Void?, bundle: Bundle?) {
                SharedPrefsHelper.saveQbUser(user)
                val opponents = arrayListOf<QBUser>(QBUser(consultation.engineData.docChatId?.toInt()))
                createDialog(opponents, consultation)

            }

            override fun onError(e: QBResponseException) {
                viewModel.logError("${e.message}", Date().time, "qb login to chat", e.stackTraceToString(), Object(Any("user = $user ")))
                // Only this exact server message continues as a successful login. Any other error is
                // logged and stops the flow.
                if (e.message?.equals("You have already logged in chat") == true) {
                    onSuccess(null, null)
                } else {
                    // Any other login failure ends the flow here after the log, so no dialog is
                    // created.
                    Log.w(AppSignatureHelper.TAG, "Chat login onError(): $e")

                }
            }
        })
    }

    fun createDialog(selectedUsers: ArrayList<QBUser>, consultation: ConsultationOrderDetailModel) {
        // The dialog is created with an empty name; on success the chat screen is started for a
        // result with this consultation, and on failure the opponent ids are logged and nothing
        // opens.
        ChatHelper.createDialogWithSelectedUsers(
            selectedUsers,
            "",
            object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(dialog: QBChatDialog, args: Bundle?) {
                    ChatActivity.startForResult(requireActivity(), 165, dialog, true, consultation)
                }

                override fun onError(e: QBResponseException) {
                    // Opponent ids are joined with commas so the log shows which users the dialog
                    // was meant for.
                    viewModel.logError("${e.message}", Date().time, "qb create dialog", e.stackTraceToString(), Object(Any("opponents = ${selectedUsers.joinToString(",") { "${it.id}" }} ")))
                    Log.d(AppSignatureHelper.TAG, "Creating Dialog Error: ${e.message}")
                }
            })
    }

}
