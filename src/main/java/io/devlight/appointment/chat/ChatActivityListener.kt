/*
 * Callbacks for in-call controls: mic, camera and speaker toggles, camera switching, and
 * accepting, rejecting or ending calls.
 */
package io.devlight.appointment.chat

interface ChatActivityListener {
    fun turnOnOffMic(isOn: Boolean)
    fun turnOnOffCamera(isOn: Boolean)
    fun turnOnOffSpeaker(isOn: Boolean)
    fun switchCamera()
    fun endCall()
    fun acceptCall(isAudioCall: Boolean)
    fun rejectCall()
}
