/*
 * Runs a timed patient-to-doctor consultation screen with text chat plus audio and video calls
 * over the QuickBlox chat and WebRTC SDKs. onCreate loads stored credentials, signs in to chat and
 * puts the incoming-call, media and text fragments into one container, then only shows and hides
 * them. It also registers session callbacks that switch between those fragments as calls start and
 * end. A main-looper Handler ticks each second from onStart to onStop, counting elapsed seconds up
 * to the slot length and saving them through the view model. Closing goes through a confirmation
 * bottom sheet or an FCM notification, which ends the order or tears down the SDK.
 */
package io.devlight.appointment.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.observe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quickblox.auth.session.QBSessionManager
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.quickblox.videochat.webrtc.AppRTCAudioManager
import com.quickblox.videochat.webrtc.QBRTCCameraVideoCapturer
import com.quickblox.videochat.webrtc.QBRTCClient
import com.quickblox.videochat.webrtc.QBRTCSession
import com.quickblox.videochat.webrtc.QBRTCTypes
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack
import io.devlight.appointment.chat.databinding.ActivityChatViewBinding
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.getToast
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ChatLaunchRequest
import io.devlight.core.platform.resource.request.RefreshUserLaunchRequest
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.enums.TelemedEngineType
import io.devlight.navigation.ChatFragmentStackNavigable
import org.kodein.di.instance

/**
 * Serves as click listener for the header buttons, receiver of WebRTC video tracks for the media
 * fragment, and ChatActivityListener so the three fragments send call controls back here.
 */
class ChatActivity :
    BaseActivity<ChatLaunchRequest, ActivityChatViewBinding, ChatViewModel>(),
    View.OnClickListener,
    QBRTCClientVideoTracksCallbacks<QBRTCSession>,
    ChatActivityListener{

    companion object {
        /**
         * Extra keys under which the doctor name and consultation id go to
         * ConnectionProblemsActivity when the retried sign-in fails.
         */
        val EXTRA_KEY_DOCTOR_NAME = "EXTRA_KEY_PATIENT_NAME"
        val EXTRA_KEY_CONSULTATION_ID = "EXTRA_KEY_CONSULTATION_ID"

        /**
         * The chat of an order opened from the lists, the detail and the waiting room once their
         * dialog with the doctor exists; the chat signs in and takes its dialog with the doctor
         * itself. The order reaches it as the model the chat reads, the doctor as its slot's.
         */
        fun startForResult(activity: Activity, code: Int, dialog: QBChatDialog, isNewDialog: Boolean, order: ConsultationOrderDetailModel?) {
            val intent = Intent(activity, ChatActivity::class.java).apply {
                putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", order?.run {
                    // The detail model is converted to ConsultationOrderModel under the same key
                    // show uses, so both launches deliver the same extra type; a missing
                    // waitingEndAt becomes 0L, a null order puts a null extra, and engineId is
                    // mapped through TelemedEngineType.findByValue.
                    ConsultationOrderModel(id, price, DoctorSlotModel(doctor = doctor), null, waitingEndTime = waitingEndAt ?: 0L,
                        isJoin = isJoin, status = status, engineData = engineData, engineType = TelemedEngineType.findByValue(engineId))
                })
            }
            activity.startActivityForResult(intent, code)
        }

        /**
         * Plain launch with a ready order model, for callers that expect no result.
         */
        fun show(activity: Activity, consultationOrderModel: ConsultationOrderModel){
            val intent = Intent(activity, ChatActivity::class.java).apply {
                putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
            }
            activity.startActivity(intent)
        }
    }
    override val viewBinding: ActivityChatViewBinding by viewBindingInflate()
    override val viewModel: ChatViewModel by viewModel()

    private var audioManager: AppRTCAudioManager? = null
    /**
     * The one current call, set by an incoming session or by doCall and cleared by most session
     * callbacks; every call control reaches it through safe calls, so with no call they do
     * nothing.
     */
    private var qbRtcSession: QBRTCSession? = null
    private var qbRTCSessionEventsCallback: QBRTCSessionEventsCallback? = null

    /**
     * Tags let onBottomSheetDialogFragmentClick tell the user's own close confirmation apart from
     * the doctor's close request.
     */
    private val closeChatDialogTag = "closeChatDialogTag"
    private val closeChatRequestDialogTag = "closeChatRequestDialogTag"

    private val chatFragmentStackNavigable: ChatFragmentStackNavigable by instance()

    /**
     * Stays 0 when the order model has no id; it keys the saved elapsed time and finishOrder.
     */
    private var consultationId: Long = 0L

    //fragments
    private var mediaChatFragment: MediaChatFragment? = null
    private var textChatFragment: TextChatFragment? = null
    private var incomingCallFragment: IncomingCallFragment? = null
    private val tagTextChat = "textChat"
    private val tagMediaChat = "mediaChat"
    private val tagIncomingCall = "incomingCall"

    //constants
    private var PERMISSION_REQUEST_AUDIO_IN_CALL = 0
    /**
     * Request codes matched in onRequestPermissionsResult: the IN codes resume accepting an
     * incoming call via startCall, the OUT codes resume placing one via doCall.
     */
    private val PERMISSION_REQUEST_AUDIO_OUT_CALL = 1
    private val PERMISSION_REQUEST_VIDEO_IN_CALL = 2
    private val PERMISSION_REQUEST_VIDEO_OUT_CALL = 3

    //timer and progress
    private var handler: Handler? = null
    private var handlerCallback: Runnable? = null
    /**
     * Slot length in seconds, since the timer adds one per 1000 ms tick; 1200 gives a "20:00"
     * countdown.
     */
    private val DEFAULT_TIME_FOR_SLOT = 1200
    private var timeForSlot = DEFAULT_TIME_FOR_SLOT
    /**
     * Seconds already spent in this consultation, restored from the view model so a reopened
     * screen continues the countdown.
     */
    private var currentTimeOfConsultation = 0



    private var isActiveTextChat = true
    /**
     * Visibility of the call buttons saved by prepareUIForCall and put back by restoreUIAfterCall.
     */
    private var visibilityChatVideo = View.GONE;
    private var visibilityChatAudio = View.GONE;
    private var isTurnedOnSpeaker = true
    private var isTurnedOnCamera = true
    private var isTurnedOnMicrophone = true

    /**
     * Set when the first sign-in fails; with the stashed credentials it lets onLoadingStateChanged
     * retry once the user refresh completes.
     */
    private var isErrorQBLogin = false
    private var userIdForRelogin: String = ""
    private var tokenForRelogin: String = ""
    private var doctorName = ""

    var currentUser: QBUser = QBUser()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the check below and before onStart, because the timer and the saved time
        // are both keyed by this id.
        consultationId = viewModel.consultationOrderModel?.id?.toLong() ?: 0L
        currentTimeOfConsultation = viewModel.getTimeConsultationForUser(consultationId)

        // Only strictly greater time finishes at once; with exactly 1200 saved the screen opens
        // and the first tick shows the close dialog instead.
        if(currentTimeOfConsultation>timeForSlot){
            finish()
            return
        }

        viewBinding.apply {
            tvBackToMediaChat.visibility = GONE
            tvBackToTextChat.visibility = GONE
            btnBackTo.visibility = GONE
            viewBackground.visibility = GONE

            txtChatTimer.text = "00:00"
        }
        // Credentials arrive as a list read by position: login, token, then the QuickBlox user id;
        // an empty list is ignored and a non-empty one must hold all three.
        viewModel.getUserCredential().observe(this) { credentials->
            if(credentials.isNotEmpty()){
                val userId = credentials[0]
                val token = credentials[1]
                val quickBloxUserId= credentials[2]

                // With a known user id and a still-valid session, the REST sign-in is skipped and
                // the session token is reused as the chat password.
                if (quickBloxUserId.isNotEmpty() && QBSessionManager.getInstance().isValidActiveSession){
                    qbChatLogin(Integer.parseInt(quickBloxUserId), QBSessionManager.getInstance().token)
                } else{
                    val qbUser = QBUser(userId, token)
                    QBUsers.signIn(qbUser).performAsync(object : QBEntityCallback<QBUser> {
                        override fun onSuccess(user: QBUser?, args: Bundle?) {
                            // Saving the id lets a later open take the shorter branch above.
                            viewModel.saveQuickBloxUserId(user!!.id)
                            qbChatLogin(user.id, QBSessionManager.getInstance().token)
                        }

                        // Failure does not retry here; it stashes the credentials and asks for a
                        // user refresh, and the retry runs when that request completes in
                        // onLoadingStateChanged.
                        override fun onError(error: QBResponseException?) {
                            userIdForRelogin = userId
                            tokenForRelogin = token
                            isErrorQBLogin = true
                            viewModel.refreshUser()
                        }

                    })
                }
            }
        }

        // A finished order closes the chat, passing on whether a review may be written; a finish
        // request from the other side only asks the user through a bottom sheet.
        viewModel.lastFcmNotification.observe(this) {
            if(it?.type == FcmNotificationType.TELEMED_ORDER_FINISHED)
                closeChat((it as FcmNotificationConsultationFinishedModel).canCreateReview)
            else if(it?.type == FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST)
                chatFragmentStackNavigable.showCloseChatRequestDialog(supportFragmentManager, closeChatRequestDialogTag)
        }
        // Loading starts after the observer above is registered, so the credentials are delivered
        // to it.
        viewModel.loadUserCredential()
        with(viewBinding) {
            setClickListenerTo(
                btnChatClose,
                btnChatVideo,
                btnChatAudio,
                btnBackTo,
                tvBackToMediaChat,
                tvBackToTextChat
            )
        }

        // Each fragment gets this activity as listener before it is added; all three stay attached
        // for the screen's life, and later transactions only show and hide them.
        mediaChatFragment = MediaChatFragment()
        mediaChatFragment?.listener = this
        // The order model must be present here; the !! calls throw when the screen was started
        // without one.
        textChatFragment = TextChatFragment.get(viewModel.consultationOrderModel!!)
        textChatFragment?.listener = this
        incomingCallFragment = IncomingCallFragment.get(viewModel.consultationOrderModel!!)
        incomingCallFragment?.listener = this

        supportFragmentManager.beginTransaction()
            .apply {
                add(R.id.fcv_container, incomingCallFragment!!, tagIncomingCall)
                add(R.id.fcv_container, mediaChatFragment!!, tagMediaChat)
                add(R.id.fcv_container, textChatFragment!!, tagTextChat)
            }
            .commit()

        // Audio routing starts with an empty device-change callback; it is stopped in onDestroy,
        // and turnOnOffSpeaker picks the device.
        audioManager = AppRTCAudioManager.create(this)
        audioManager?.start { audioDevice, availableAudioDevices -> }

        qbRTCSessionEventsCallback = object : QBRTCClientSessionCallbacks {
            override fun onReceiveNewSession(qbrtcSession: QBRTCSession?) {
                this@ChatActivity.qbRtcSession = qbrtcSession
                // Tells the incoming-call fragment whether the offer is audio-only, then shows
                // only that fragment; this needs the session and its description to be non-null.
                incomingCallFragment?.showCallInfo(this@ChatActivity.qbRtcSession!!.sessionDescription!!.conferenceType ==
                        QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO)
                viewBinding.progressBarView.visibility = GONE
                supportFragmentManager.beginTransaction()
                    .apply{
                        show(incomingCallFragment!!)
                        hide(textChatFragment!!)
                        hide(mediaChatFragment!!)

                    }
                    .commit()

            }

            //abonent call is missed
            override fun onUserNoActions(qbrtcSession: QBRTCSession?, integer: Int?) {
                viewBinding.progressBarView.visibility = GONE
                this@ChatActivity.qbRtcSession = null
                restoreUIAfterCall()
            }

            // Only clears the session; the UI is restored when onSessionClosed follows.
            override fun onSessionStartClose(qbrtcSession: QBRTCSession?) {
                viewBinding.progressBarView.visibility = GONE
                this@ChatActivity.qbRtcSession = null
            }

            override fun onUserNotAnswer(qbrtcSession: QBRTCSession?, integer: Int?) {
                viewBinding.progressBarView.visibility = GONE
                this@ChatActivity.qbRtcSession = null
                restoreUIAfterCall()
            }

            override fun onCallRejectByUser(
                qbrtcSession: QBRTCSession?,
                integer: Int?,
                map: MutableMap<String, String>?
            ) {
                viewBinding.progressBarView.visibility = GONE
                this@ChatActivity.qbRtcSession = null
                restoreUIAfterCall()
            }

            override fun onCallAcceptByUser(
                qbrtcSession: QBRTCSession?,
                integer: Int?,
                map: MutableMap<String, String>?
            ) {
                // The spinner shown by doCall stays up until the doctor answers, declines, times
                // out or the session closes.
                viewBinding.progressBarView.visibility = GONE
            }

            //abonent hangup the call
            override fun onReceiveHangUpFromUser(
                qbrtcSession: QBRTCSession?,
                integer: Int?,
                map: MutableMap<String, String>?
            ) {
                this@ChatActivity.qbRtcSession = null
                restoreUIAfterCall()
            }

            //end of call
            override fun onSessionClosed(qbrtcSession: QBRTCSession?) {
                viewBinding.progressBarView.visibility = GONE
                this@ChatActivity.qbRtcSession = null
                restoreUIAfterCall()
            }

        }
        // Callbacks are registered before prepareToProcessCalls so the first incoming session
        // already reaches onReceiveNewSession.
        QBRTCClient.getInstance(applicationContext)
            .addSessionCallbacksListener(qbRTCSessionEventsCallback)
        QBRTCClient.getInstance(applicationContext).prepareToProcessCalls()
    }

    /**
     * Runs only while the chat service is logged in; otherwise it does nothing and the screen
     * stays open. The listener is removed before hangUp so closing the session no longer drives
     * this activity's UI, and the service and RTC client are destroyed before logout.
     */
    private fun closeChat(isCanReview: Boolean){
        if(QBChatService.getInstance().isLoggedIn) {
            QBRTCClient.getInstance(applicationContext)
                .removeSessionsCallbacksListener(qbRTCSessionEventsCallback)
            qbRtcSession?.hangUp(emptyMap())
            QBChatService.getInstance().destroy()
            QBRTCClient.getInstance(this).destroy()
            qbLogout(isCanReview)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.btn_chat_close-> {
                // The button only asks for confirmation; ending the call and the order happens in
                // onBottomSheetDialogFragmentClick.
                chatFragmentStackNavigable.showCloseChatDialog(supportFragmentManager, closeChatDialogTag)
            }
            R.id.btn_chat_audio->{
                // An audio call needs only the microphone, while video below needs camera and
                // microphone; a missing grant defers the call to onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    doCall(true)
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        PERMISSION_REQUEST_AUDIO_OUT_CALL
                    )
                }
            }
            R.id.btn_chat_video-> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                    doCall(false)
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                        PERMISSION_REQUEST_VIDEO_OUT_CALL
                    )
                }
            }
            R.id.btn_back_to->{
                // During a call this toggles between text and media views; the label offers the
                // view not shown, the incoming-call fragment stays hidden both ways, and returning
                // to text refreshes it.
                isActiveTextChat = !isActiveTextChat
                viewBinding.tvBackToMediaChat.visibility = if(isActiveTextChat) VISIBLE else GONE
                viewBinding.tvBackToTextChat.visibility = if(isActiveTextChat) GONE else VISIBLE
                val isAudioCall = qbRtcSession?.sessionDescription?.conferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO

                supportFragmentManager.beginTransaction().apply {
                    if(isActiveTextChat){
                        hide(mediaChatFragment!!)
                        hide(incomingCallFragment!!)
                        show(textChatFragment!!)
                        viewModel.updateTextChat()
                    }else{
                        show(mediaChatFragment!!)
                        hide(incomingCallFragment!!)
                        hide(textChatFragment!!)
                    }
                }.commit()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request gives empty results and counts as denied. Every permission asked for
        // in the request must be granted.
        val granted =
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // Denied or cancelled requests start nothing; the user has to press the button or accept
        // again.
        if (requestCode == PERMISSION_REQUEST_AUDIO_IN_CALL) {
            if (granted) {
                startCall(true)
            }
        } else if (requestCode == PERMISSION_REQUEST_VIDEO_OUT_CALL) {
            if (granted) {
                doCall(false)
            }
        }
        else if (requestCode == PERMISSION_REQUEST_AUDIO_OUT_CALL) {
            if (granted) {
                doCall(true)
            }
        } else if (requestCode == PERMISSION_REQUEST_VIDEO_IN_CALL) {
            if (granted) {
                startCall(false)
            }
        }

    }
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // The user's own close confirmation ends any call and finishes the order with true.
        if(dialog.tag == closeChatDialogTag){
            if(buttonType is RightDialogButton){
                endCall()
                viewModel.finishOrder(consultationId, true)
            }
        }else if(dialog.tag == closeChatRequestDialogTag){
            // On the doctor's close request, the right button ends the call and finishes with
            // true; the left-list button finishes with false and leaves the call running.
            if(buttonType is RightDialogButton){
                endCall()
                viewModel.finishOrder(consultationId, true)
            }else if(buttonType is LeftListDialogButton){
                viewModel.finishOrder(consultationId, false)
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<ChatLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the completion of the user refresh started after a failed sign-in changes
        // behaviour; the other states are only logged.
        val isRefreshUserRequest = state.request == RefreshUserLaunchRequest
        when (state) {
            is ActiveLoadingState -> {
                Log.d("String", "active")
                if (isRefreshUserRequest) {
                }
            }
            is CompleteLoadingState -> {
                Log.d("String", "complete")
                if(isErrorQBLogin){
                    if (isRefreshUserRequest) {
                        // Second and last sign-in attempt with the stashed credentials; success
                        // continues into chat login like the first path.
                        QBUsers.signIn(QBUser(userIdForRelogin, tokenForRelogin)).performAsync(object :
                            QBEntityCallback<QBUser> {
                            override fun onSuccess(user: QBUser?, args: Bundle?) {
                                viewModel.saveQuickBloxUserId(user!!.id)
                                qbChatLogin(user.id, QBSessionManager.getInstance().token)
                            }

                            override fun onError(error: QBResponseException?) {
                                // On a second failure the screen is replaced by
                                // ConnectionProblemsActivity, which gets this launch's extras plus
                                // the consultation id and doctor name.
                                startActivity(
                                    Intent(
                                        this@ChatActivity,
                                        ConnectionProblemsActivity::class.java
                                    ).apply {
                                        putExtras(intent)
                                        putExtra(EXTRA_KEY_CONSULTATION_ID, consultationId)
                                        putExtra(EXTRA_KEY_DOCTOR_NAME, doctorName)
                                    })
                                finish()
                            }
                        })
                    }
                }
            }
            is FailureLoadingState -> {
                Log.d("String", "fail")
                if (isRefreshUserRequest) {
                }
            }
            else -> Unit
        }
    }

    override fun onStart() {
        super.onStart()
        // The runnable is built once and reused across restarts, while a new Handler is made each
        // start; onStop removes pending ticks, so only one chain runs.
        if(handlerCallback == null){
            handlerCallback = object : Runnable {
                override fun run() {
                    // Each tick adds one second and shows the rest as mm:ss; from 0, the first
                    // tick gives 1199, shown as "19:59".
                    if(currentTimeOfConsultation<timeForSlot){
                        currentTimeOfConsultation++;
                        val time = timeForSlot - currentTimeOfConsultation

                        val minutes = String.format("%02d", time/60);
                        val seconds = String.format("%02d", time%60);
                        viewBinding.txtChatTimer.text = resources.getString(R.string.chat_screen_consultation_time_to_the_end, "$minutes:$seconds")

                        // Progress is saved when the remaining seconds are a multiple of 5, so at
                        // most a few seconds are lost if the process dies before onStop.
                        if(time%5 == 0){
                            viewModel.saveTimeConsultationForUser(consultationId, currentTimeOfConsultation)
                        }
                        // At 300 seconds left, after elapsed goes from 899 to 900, the view model
                        // shows its five-minute notification once.
                        if(time == 300){
                            viewModel.showNotification()
                        }

                        handler?.postDelayed(this, 1000)
                    }else{
                        // When time runs out the chain stops reposting and shows the close dialog
                        // instead; this branch also runs at once if the saved time already equals
                        // the slot.
                        chatFragmentStackNavigable.showCloseChatDialog(supportFragmentManager, closeChatDialogTag, false, false, false)
                    }
                }
            }
        }
        handler = Handler(Looper.getMainLooper())
        // Posting without delay draws the first tick immediately instead of after a second.
        handler?.post(handlerCallback!!)
    }

    override fun onStop() {
        super.onStop()
        handler?.removeCallbacks(handlerCallback!!)
        // Saves the exact elapsed seconds, beyond the periodic saves, so a return resumes where
        // the screen left.
        viewModel.saveTimeConsultationForUser(consultationId, currentTimeOfConsultation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed again here because closeChat is not the only way out; without this the client
        // would keep calling a destroyed activity.
        QBRTCClient.getInstance(applicationContext)
            .removeSessionsCallbacksListener(qbRTCSessionEventsCallback)
        audioManager?.stop()
    }

    /**
     * Accepts the pending incoming session; the video-track listener is added before acceptCall so
     * the first tracks reach the media fragment.
     */
    private fun startCall(isAudioCall: Boolean){
        turnOnOffSpeaker(true)
        isActiveTextChat = false
        if (isAudioCall) {
            mediaChatFragment?.prepareUIForAudioCall()
        }else {
            mediaChatFragment?.prepareUIForVideoCall()
        }
        prepareUIForCall()
        if(!isAudioCall) {
            qbRtcSession?.addVideoTrackCallbacksListener(this@ChatActivity)
        }

        qbRtcSession?.acceptCall(emptyMap())
    }

    /**
     * Places a new call to the doctor, whose chat id comes from the order's engine data, and shows
     * a spinner that the session callbacks hide.
     */
    private fun doCall(isAudioCall: Boolean){
        turnOnOffSpeaker(true)
        isActiveTextChat = false
        if (isAudioCall) {
            mediaChatFragment?.prepareUIForAudioCall()
        }else {
            mediaChatFragment?.prepareUIForVideoCall()
        }
        prepareUIForCall()
        viewBinding.progressBarView.visibility = View.VISIBLE
        val consultationModel = viewModel.consultationOrderModel

        // Parsing throws when docChatId is set but not numeric.
        val doctorId: Int? = consultationModel?.engineData?.docChatId?.let { Integer.parseInt(it) }


        qbRtcSession = QBRTCClient.getInstance(this).createNewSessionWithOpponents(arrayListOf(doctorId),
            if(isAudioCall)  QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO else QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO)

        if (!isAudioCall) {
            qbRtcSession?.addVideoTrackCallbacksListener(this@ChatActivity)
        }

        qbRtcSession?.startCall(emptyMap())
    }

    override fun onLocalVideoTrackReceive(
        session: QBRTCSession?,
        qbrtcVideoTrack: QBRTCVideoTrack?
    ) {
        // Both track handlers hand the track straight to the media fragment and need a non-null
        // track.
        mediaChatFragment?.showLocalVideo(qbrtcVideoTrack!!)
    }

    override fun onRemoteVideoTrackReceive(
        qbrtcSession: QBRTCSession?,
        qbrtcVideoTrack: QBRTCVideoTrack?,
        userid: Int?
    ) {
        mediaChatFragment?.showRemoteVideo(qbrtcVideoTrack!!)
    }

    override fun onBackPressed() {
        // Back does not leave directly; it goes through the same confirmation as the close button.
        chatFragmentStackNavigable.showCloseChatDialog(supportFragmentManager, closeChatDialogTag)
    }

    // Call interface listener
    override fun endCall() {
        // Hangs up if a call exists and returns to the text view either way, so it is also safe to
        // call from the close dialogs with no call.
        qbRtcSession?.hangUp(emptyMap())
        restoreUIAfterCall()
    }

    override fun acceptCall(isAudioCall: Boolean) {
        if (isAudioCall) {
            // The same permission gate as placing a call; after a grant,
            // onRequestPermissionsResult resumes with startCall.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                startCall(isAudioCall)
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    PERMISSION_REQUEST_AUDIO_IN_CALL
                )
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                startCall(isAudioCall)
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                    PERMISSION_REQUEST_VIDEO_IN_CALL
                )
            }
        }

    }

    override fun rejectCall() {
        // qbRtcSession is not cleared here; the session callbacks clear it when the session
        // closes.
        qbRtcSession?.rejectCall(emptyMap())
        supportFragmentManager.beginTransaction()
            .apply{
                hide(incomingCallFragment!!)
                hide(mediaChatFragment!!)
                show(textChatFragment!!)

            }
            .commit()
    }

    override fun turnOnOffSpeaker(isOn: Boolean) {
        isTurnedOnSpeaker = isOn
        // Loudspeaker when on and earpiece when off; each call starts on the loudspeaker.
        audioManager?.selectAudioDevice(if(isOn) AppRTCAudioManager.AudioDevice.SPEAKER_PHONE else AppRTCAudioManager.AudioDevice.EARPIECE)
    }

    override fun turnOnOffMic(isOn: Boolean) {
        isTurnedOnMicrophone = isOn
        // Mic and camera flags are stored even with no call, but only a live session's media is
        // changed.
        qbRtcSession?.mediaStreamManager?.setAudioEnabled(isOn)
    }

    override fun turnOnOffCamera(isOn: Boolean) {
        isTurnedOnCamera = isOn
        qbRtcSession?.mediaStreamManager?.setVideoEnabled(isOn)
    }

    override fun switchCamera() {
        (qbRtcSession?.mediaStreamManager?.videoCapturer as QBRTCCameraVideoCapturer)
            .switchCamera(null)
    }

    private fun prepareUIForCall(){
        // The current button visibility is saved before hiding, so restoreUIAfterCall puts back
        // whatever state they had.
        visibilityChatVideo = viewBinding.btnChatVideo.visibility
        visibilityChatAudio = viewBinding.btnChatAudio.visibility
        viewBinding.apply {
            btnChatVideo.visibility = View.GONE
            btnChatAudio.visibility = View.GONE
            tvBackToMediaChat.visibility = GONE
            // Media is shown first, so the toggle offers the way back to text.
            tvBackToTextChat.visibility = VISIBLE
            btnBackTo.visibility = VISIBLE
            viewBackground.visibility = VISIBLE
        }

        supportFragmentManager.beginTransaction()
            .apply{
                hide(textChatFragment!!)
                hide(incomingCallFragment!!)
                show(mediaChatFragment!!)
            }.commit()
    }

    /**
     * Returns to the text view and the saved buttons after any call end; it runs from several
     * callbacks and endCall, so it may run twice for one call.
     */
    private fun restoreUIAfterCall(){
        viewBinding.apply {
            btnChatVideo.visibility = visibilityChatVideo
            btnChatAudio.visibility = visibilityChatAudio
            tvBackToMediaChat.visibility = GONE
            tvBackToTextChat.visibility = GONE
            btnBackTo.visibility = GONE
            viewBackground.visibility = GONE
        }

        supportFragmentManager.beginTransaction()
            .apply{
                hide(mediaChatFragment!!)
                hide(incomingCallFragment!!)
                show(textChatFragment!!)
            }.commit()
    }

    internal fun qbChatLogin(userId: Int, token: String){
        // Stream management is turned on before login, and the password is the session token
        // rather than the user's password.
        QBChatService.getInstance().setUseStreamManagement(true)
        currentUser = QBUser(userId)

        currentUser.password = token
        QBChatService.getInstance().login(currentUser, object : QBEntityCallback<Any> {
            override fun onSuccess(o: Any?, bundle: Bundle?) {
                val signalingManager = QBChatService.getInstance().videoChatWebRTCSignalingManager
                // Only signalings the SDK reports as not created locally are passed to the RTC
                // client; that is how incoming call offers reach the session callbacks.
                signalingManager.addSignalingManagerListener { qbSignaling, b ->
                    if (!b) {
                        QBRTCClient.getInstance(applicationContext).addSignaling(qbSignaling)
                    }
                }
                // Tells observers of the view model that the chat can be used.
                viewModel.readyChat.value = true
            }

            override fun onError(e: QBResponseException) {
                getToast(e.toString())
            }
        })
    }

    private fun qbLogout(isCanReview: Boolean) {
        // Both logout outcomes lead to the same exit, so a failed logout still leaves the screen.
        QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
            override fun onError(error: QBResponseException?) {
                if(isCanReview){
                    showConsultationFeedbackActivity()
                }else{
                    finish()
                }
            }
            override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                if(isCanReview){
                    showConsultationFeedbackActivity()
                }else{
                    finish()
                }
            }
        })
    }

    internal fun showConsultationFeedbackActivity(){
        finish()
    }

}
