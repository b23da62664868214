/*
 * Shows an ongoing call's controls and video surfaces, and passes each control tap to the host
 * through ChatActivityListener. The host first calls prepareUIForAudioCall or
 * prepareUIForVideoCall. These choose which views and which button row are visible, and they reset
 * the mic, speaker and camera flags to on. Each later tap flips one of those flags, swaps that
 * button's icon and label, and sends the new value to the listener. Video tracks passed to
 * showLocalVideo and showRemoteVideo are attached by fillVideoView to the matching surface view.
 */
package io.devlight.appointment.chat

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack
import io.devlight.appointment.chat.adapter.ChatAdapter
import io.devlight.appointment.chat.databinding.FragmentMediaChatBinding
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import org.kodein.di.android.x.viewmodel.viewModel
import org.webrtc.RendererCommon

class MediaChatFragment : SingleRequestBaseFragment<DefaultLaunchRequest, FragmentMediaChatBinding, MediaChatViewModel>(), View.OnClickListener {

    override val viewModel by viewModel<MediaChatViewModel>()
    override val viewBinding by viewBindingInflate<FragmentMediaChatBinding, MediaChatFragment>()

    /**
     * The host sets this; while it is null, taps still flip the flags and redraw the buttons, but
     * nothing reaches the call.
     */
    var listener: ChatActivityListener? = null

    private val attachFileDialogTag = "attachFileDialogTag"
    private val galleryPermissionDialogTag = "galleryPermissionDialogTag"
    private val chatAdapter by lazy { ChatAdapter() }

    /**
     * The audio and video button rows share these flags, so a toggle made in one mode carries into
     * the other until a prepareUIFor call resets all three to true.
     */
    private var isMicOn = true
    private var isSpeakerOn = true
    private var isCameraOn = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Draws the local preview surface on top of the remote video surface, which fills the same
        // area.
        viewBinding.localVideoView.setZOrderMediaOverlay(true)

        setClickListenerTo(viewBinding.llMicAudio, viewBinding.llMicVideo, viewBinding.llSpeakerAudio, viewBinding.llCameraVideo,
                viewBinding.llCameraSwitchVideo, viewBinding.llHangUpAudio, viewBinding.llHangUpVideo)
    }

    /**
     * Each toggle flips its flag first, then redraws its button from the new value, then hands
     * that value to the listener. Example: with isMicOn true, a tap on llMicAudio makes it false,
     * shows ic_mic_on with the "mic on" label, and calls turnOnOffMic(false).
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llMicAudio -> {
                isMicOn = !isMicOn
                // The buttons show the action they perform, so an enabled state shows the "off" resources
                if (isMicOn) {
                    viewBinding.ivMicAudio.setImageResource(R.drawable.ic_mic_off)
                    viewBinding.tvMicAudio.setText(R.string.chat_screen_mic_off)
                } else {
                    viewBinding.ivMicAudio.setImageResource(R.drawable.ic_mic_on)
                    viewBinding.tvMicAudio.setText(R.string.chat_screen_mic_on)
                }

                listener?.turnOnOffMic(isMicOn)
            }
            // Works like the audio row but updates the video row's mic views; both rows write the
            // one isMicOn flag.
            R.id.llMicVideo -> {
                isMicOn = !isMicOn
                if (isMicOn) {
                    viewBinding.ivMicVideo.setImageResource(R.drawable.ic_mic_off)
                    viewBinding.tvMicVideo.setText(R.string.chat_screen_mic_off)
                } else {
                    viewBinding.ivMicVideo.setImageResource(R.drawable.ic_mic_on)
                    viewBinding.tvMicVideo.setText(R.string.chat_screen_mic_on)
                }

                listener?.turnOnOffMic(isMicOn)
            }

            // Only the audio row has a speaker toggle.
            R.id.llSpeakerAudio -> {
                isSpeakerOn = !isSpeakerOn
                if (isSpeakerOn) {
                    viewBinding.tvSpeakerAudio.setText(R.string.chat_screen_speaker_off)
                    viewBinding.ivSpeakerAudio.setImageResource(R.drawable.ic_speaker_off)
                } else {
                    viewBinding.tvSpeakerAudio.setText(R.string.chat_screen_speaker_on)
                    viewBinding.ivSpeakerAudio.setImageResource(R.drawable.ic_speaker_on)
                }

                listener?.turnOnOffSpeaker(isSpeakerOn)
            }

            // Only the video row has a camera toggle; the new flag value goes to turnOnOffCamera.
            R.id.llCameraVideo -> {
                isCameraOn = !isCameraOn
                if (isCameraOn) {
                    viewBinding.ivCameraVideo.setImageResource(R.drawable.ic_camera_off)
                    viewBinding.tvCameraVideo.setText(R.string.chat_screen_camera_off)
                } else {
                    viewBinding.ivCameraVideo.setImageResource(R.drawable.ic_camera_on)
                    viewBinding.tvCameraVideo.setText(R.string.chat_screen_camera_on)
                }

                listener?.turnOnOffCamera(isCameraOn)
            }

            R.id.llCameraSwitchVideo -> {
                listener?.switchCamera()
            }

            // Both hang-up buttons end the call the same way.
            R.id.llHangUpAudio, R.id.llHangUpVideo -> {
                listener?.endCall()
            }

            else -> {}
        }
    }

    /**
     * The base handler runs first, and then the dialog is identified by the tag it was shown with.
     */
    override fun onBottomSheetDialogFragmentClick(dialog: BottomSheetDialogFragment, dialogType: DialogType<out DialogButton>, buttonType: DialogButton, data: Any?) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        when (dialog.tag) {
            attachFileDialogTag -> {
                if (buttonType is LeftDialogButton) {
                } else if (buttonType is RightDialogButton) {

                }
            }

            galleryPermissionDialogTag -> {
                if (buttonType is RightDialogButton) {

                }
            }
        }
    }

    /**
     * Prepares the Conversation fragment UI for the audio call
     */
    fun prepareUIForAudioCall() {
        viewBinding.localVideoView.visibility = View.GONE
        viewBinding.remoteVideoView.visibility = View.GONE
        viewBinding.flDoctorAvatar.visibility = View.VISIBLE
        viewBinding.tvDoctorName.visibility = View.VISIBLE
        viewBinding.clAudioControlButtons.visibility = View.VISIBLE
        // The buttons start on their "off" face because the flags below are reset to on, which
        // matches the rule in onClick.
        viewBinding.ivMicAudio.setImageResource(R.drawable.ic_mic_off)
        viewBinding.tvMicAudio.setText(R.string.chat_screen_mic_off)
        viewBinding.ivSpeakerAudio.setImageResource(R.drawable.ic_speaker_off)
        viewBinding.tvSpeakerAudio.setText(R.string.chat_screen_speaker_off)

        viewBinding.clVideoControlButtons.visibility = View.GONE

        // All three flags are reset, camera included, so the next toggle in either mode turns its
        // feature off.
        isMicOn = true
        isSpeakerOn = true
        isCameraOn = true
    }

    /**
     * Prepare the Conversation fragment UI for the video call
     */
    fun prepareUIForVideoCall() {
        viewBinding.localVideoView.visibility = View.VISIBLE
        viewBinding.remoteVideoView.visibility = View.VISIBLE
        viewBinding.flDoctorAvatar.visibility = View.GONE
        viewBinding.tvDoctorName.visibility = View.GONE
        viewBinding.clAudioControlButtons.visibility = View.GONE
        viewBinding.clVideoControlButtons.visibility = View.VISIBLE
        // Starts on the "off" face to match the flags, which are reset to true just below.
        viewBinding.ivMicVideo.setImageResource(R.drawable.ic_mic_off)
        viewBinding.tvMicVideo.setText(R.string.chat_screen_mic_off)
        viewBinding.ivCameraVideo.setImageResource(R.drawable.ic_camera_off)
        viewBinding.tvCameraVideo.setText(R.string.chat_screen_camera_off)

        isMicOn = true
        isSpeakerOn = true
        isCameraOn = true

        // Clears the frame the remote surface last showed, so an earlier image does not stay on
        // screen before a new track is attached.
        viewBinding.remoteVideoView.clearImage()
    }

    fun showLocalVideo(qbrtcVideoTrack: QBRTCVideoTrack) {
        fillVideoView(viewBinding.localVideoView, qbrtcVideoTrack)
    }

    /**
     * Works like showLocalVideo but targets the remote surface, which is the full-screen view.
     */
    fun showRemoteVideo(qbrtcVideoTrack: QBRTCVideoTrack) {
        fillVideoView(viewBinding.remoteVideoView, qbrtcVideoTrack)
    }

    /**
     * Fills the video view
     *
     * @param videoView found in the layout
     * @param videoTrack QBRTCVideoTrack
     */
    private fun fillVideoView(videoView: QBRTCSurfaceView?, videoTrack: QBRTCVideoTrack) {
        // The track is cleaned up even when videoView is null; in that case no renderer is
        // attached and nothing is drawn.
        videoTrack.cleanUp()
        if (videoView != null) {
            videoTrack.addRenderer(videoView)
            // Aspect fill crops the frame so it covers the whole surface without letterboxing, and
            // mirroring stays off for both local and remote views because they share this helper.
            videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
            videoView.setMirror(false)
            videoView.requestLayout()
        }
    }
}
