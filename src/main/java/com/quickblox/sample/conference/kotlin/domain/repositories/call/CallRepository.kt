/*
 * Creates conference sessions through the ConferenceClient singleton. It picks the video or audio
 * conference type and reports the session or the failure through a Result callback.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.call

import android.content.Context
import com.quickblox.conference.ConferenceClient
import com.quickblox.conference.ConferenceSession
import com.quickblox.sample.conference.kotlin.executor.resultCallback
import com.quickblox.videochat.webrtc.QBRTCTypes

class CallRepository(private val context: Context) {
    fun createSession(userId: Int, video: Boolean, callback: (Result<ConferenceSession>) -> Unit) {
        // false selects an audio-only conference; CallManager always passes true.
        val type = if (video) QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO else QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO
        ConferenceClient.getInstance(context).createSession(userId, type, resultCallback(callback))
    }
}
