/*
 * Shows an incoming-call screen for a consultation order and passes the user's accept or reject
 * choice to a host listener. The factory stores the order in the fragment arguments. showCallInfo
 * must run after the view exists, because it writes to the binding. It also records the call type
 * that a later accept passes to acceptCall.
 */
package io.devlight.appointment.chat

import android.os.Bundle
import android.view.View
import io.devlight.appointment.chat.databinding.FragmentIncomingCallBinding
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.model.telemed.ConsultationOrderModel

class IncomingCallFragment : SingleRequestBaseFragment<DefaultLaunchRequest, FragmentIncomingCallBinding, IncomingCallViewModel>(), View.OnClickListener {

    override val viewBinding: FragmentIncomingCallBinding by viewBindingInflate()
    override val viewModel: IncomingCallViewModel by viewModel()
    var listener: ChatActivityListener? = null

    /**
     * Reads the order from the arguments on each access, and throws if the fragment was not built
     * through get.
     */
    private val consultationOrderModel: ConsultationOrderModel
        get() = arguments?.getParcelable(ARG_CONSULTATION_ORDER_MODEL)!!

    /**
     * Stays false until showCallInfo runs, so an accept before that reports a video call.
     */
    private var isAudioCall: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnAcceptCall.setOnClickListener(this)
        viewBinding.btnRejectCall.setOnClickListener(this)
    }

    /**
     * Clicks on any other view, or with no listener set, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAcceptCall -> listener?.acceptCall(isAudioCall)
            R.id.btnRejectCall -> listener?.rejectCall()
        }
    }

    fun showCallInfo(isAudioCall: Boolean) {
        this.isAudioCall = isAudioCall
        viewBinding.tvDoctorName.text = getString(
                if (isAudioCall) R.string.chat_screen_incoming_audio_call_label
                else R.string.chat_screen_incoming_video_call_label,
                consultationOrderModel.doctorSlotModel.doctor.fullNameFormatted)

    }

    companion object {

        private const val ARG_CONSULTATION_ORDER_MODEL = "ARG_CONSULTATION_ORDER_MODEL"

        fun get(consultationOrderModel: ConsultationOrderModel) = IncomingCallFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CONSULTATION_ORDER_MODEL, consultationOrderModel)
            }
        }
    }
}
