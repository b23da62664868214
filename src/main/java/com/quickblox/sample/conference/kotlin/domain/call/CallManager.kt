/*
 * Runs a dialog's conference call. joinCall asks the repository for a video session and registers
 * one listener for both session and video-track events. It then applies the chosen mic and camera
 * states, starts the audio manager and joins the room as publisher. The session and audio manager
 * stay in fields so the toggles act on them and leaveCall can stop both. While no session is held,
 * every toggle returns null and does nothing.
 */
package com.quickblox.sample.conference.kotlin.domain.call

import android.content.Context
import com.quickblox.conference.ConferenceSession
import com.quickblox.conference.QBConferenceRole
import com.quickblox.conference.callbacks.ConferenceSessionCallbacks
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.domain.repositories.call.CallRepository
import com.quickblox.sample.conference.kotlin.executor.resultCallback
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager
import com.quickblox.videochat.webrtc.AppRTCAudioManager
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks

/**
 * The call of a dialog: its conference room joined as a publisher, the local media switches and
 * the audio route.
 */
class CallManager(
    private val context: Context,
    private val resourcesManager: ResourcesManager,
    private val callRepository: CallRepository
) {
    /**
     * One object receives both kinds of callbacks, so joinCall registers the same listener twice
     * with one session.
     */
    interface CallListener : ConferenceSessionCallbacks, QBRTCClientVideoTracksCallbacks<ConferenceSession>

    private var session: ConferenceSession? = null
    private var audioManager: AppRTCAudioManager? = null

    /** Joins the dialog's room; the callback gets the members already in it. */
    fun joinCall(dialogId: String, userId: Int, micEnabled: Boolean, cameraEnabled: Boolean, listener: CallListener,
                 callback: (Result<List<Int>>) -> Unit) {
        // true always asks for a video session; whether the camera sends is set afterwards through
        // setVideoEnabled.
        callRepository.createSession(userId, true) { created ->
            val session = created.getOrElse {
                // The failure wraps the cause under a localized message; a cause without a message
                // adds an empty string to it.
                callback(Result.failure(Exception(resourcesManager.getString(R.string.conference_call_error, it.message ?: ""), it)))
                return@createSession
            }
            this.session = session
            session.addConferenceSessionListener(listener)
            session.addVideoTrackCallbacksListener(listener)
            session.mediaStreamManager.setAudioEnabled(micEnabled)
            session.mediaStreamManager.setVideoEnabled(cameraEnabled)
            // The audio manager is started with a listener that ignores every audio device change.
            audioManager = AppRTCAudioManager.create(context).also { it.start { _, _ -> } }
            // resultCallback adapts the SDK callback to the Result form the caller expects.
            session.joinDialog(dialogId, QBConferenceRole.PUBLISHER, resultCallback<ArrayList<Int>>(callback))
        }
    }

    fun setMicEnabled(enabled: Boolean) = session?.mediaStreamManager?.setAudioEnabled(enabled)

    fun setCameraEnabled(enabled: Boolean) = session?.mediaStreamManager?.setVideoEnabled(enabled)

    /**
     * null is passed as the switch callback, so the result of the camera switch is never reported.
     */
    fun switchCamera() = session?.mediaStreamManager?.videoCapturer?.switchCamera(null)

    /** Leaves the room; the listener hears of the closed session. */
    fun leaveCall() {
        val session = session ?: return
        // The field is cleared before anything else, so a second leaveCall returns at the guard
        // and the toggles stop acting on the old session.
        this.session = null
        audioManager?.stop()
        audioManager = null
        session.leave()
    }
}
