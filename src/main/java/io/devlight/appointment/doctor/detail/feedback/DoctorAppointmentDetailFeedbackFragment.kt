/*
 * Shows an appointment's doctor card and the feedback left for it, both read from a
 * DoctorAppointmentDetailViewModel that is scoped to the hosting activity when there is one.
 * configureView wires the edit button, pull-to-refresh and the scroll-driven elevation of the edit
 * bar. configureObserver then redraws the doctor block or the feedback block each time its
 * LiveData emits. A pull-to-refresh asks the view model to reload the appointment, doctor and
 * feedback, and onLoadingStateChanged stops the spinner once that refresh request is no longer
 * active. Tapping edit fetches the current feedback and doctor and passes them to the navigator.
 */
package io.devlight.appointment.doctor.detail.feedback

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.load
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.FragmentAppointmentDetailFeedbackBinding
import io.devlight.appointment.doctor.detail.DoctorAppointmentDetailViewModel
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.databinding.LayoutFeedbackBodyComponentBinding
import io.devlight.core.platform.databinding.LayoutFeedbackHeaderComponentBinding
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.addOnLayoutChangeListenerAdapter
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRefreshLaunchRequest
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Appointment Detail fragment with feedback UI that displays the doctor's details and the feedback left for the appointment.
 */
class DoctorAppointmentDetailFeedbackFragment :
    SingleRequestBaseFragment<DoctorAppointmentDetailLaunchRequest,
            FragmentAppointmentDetailFeedbackBinding,
            DoctorAppointmentDetailViewModel>(),
    View.OnClickListener {

    override val viewBinding: FragmentAppointmentDetailFeedbackBinding by ViewBindingDelegate(
        this,
        FragmentAppointmentDetailFeedbackBinding::class
    ) { inflater, parent, attachToParent ->
        FragmentAppointmentDetailFeedbackBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Using the activity as the owner gives every fragment of that activity the same view model
     * instance; a detached fragment falls back to a view model of its own.
     */
    override val viewModel: DoctorAppointmentDetailViewModel by lazy {
        ViewModelProvider(
            this.activity ?: this,
            this.direct.instance<ViewModelProvider.Factory>()
        ).get(DoctorAppointmentDetailViewModel::class.java)
    }

    /**
     * Resolved through Kodein the first time it is read, in onClick.
     */
    private val doctorNavigable: DoctorNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // Registers this fragment as the listener, so onClick dispatches on the view id.
        setClickListenerTo(
            viewBinding.btnAppointmentDetailFeedbackEdit
        )
        configureSrl()
        configureNestedScrollView()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.run {
            doctorDetailLiveData.observe(viewLifecycleOwner, Observer { invalidateDoctorDetail() })
            feedbackDetailLiveData.observe(
                viewLifecycleOwner,
                Observer { invalidateFeedback() })
        }
    }

    private fun configureSrl() {
        // One pull triggers all three reloads; the spinner is stopped later in
        // onLoadingStateChanged, not here.
        viewBinding.srlDoctorAppointmentDetailFeedback.setOnRefreshListener {
            viewModel.run {
                refreshAppointment()
                refreshDoctorDetail()
                refreshFeedback()
            }
        }
    }

    private fun configureNestedScrollView() {
        // Captured by the listener and kept across layout passes; the 0..1 start value makes the
        // first real layout count as a change.
        var bindingBound: ClosedFloatingPointRange<Float> = 0f..1f
        viewBinding.nsvAppointmentDetailFeedback.addOnLayoutChangeListenerAdapter {
            // Layout passes with a zero size are skipped because child positions are not final
            // yet.
            if (!(height == 0 || width == 0)) {
                val bGreenTop = viewBinding.vAppointmentDetailFeedbackEdit.top.toFloat()
                val nestedIntert =
                    (viewBinding.vgItemAppointmentFeedback.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0
                // The range runs from the edit view's top to that top plus the feedback item's top
                // margin, e.g. top 400 and margin 24 give 400..424.
                val newBinding = bGreenTop..(bGreenTop + nestedIntert)
                // Smoothly adjust elevation of the edit view based on nsv state
                if (bindingBound != newBinding) {
                    // Saved before the call so elevateTopView runs again only when the range
                    // actually changes, not on every layout pass.
                    bindingBound = newBinding
                    viewBinding.nsvAppointmentDetailFeedback.elevateTopView(
                        viewBinding.vAppointmentDetailFeedbackEdit,
                        elevationRange = 0f..resources.getDimension(
                            R.dimen.elevation_8
                        ),
                        collapseRange = bindingBound
                    )
                }
            }

        }
    }

    private fun invalidateDoctorDetail() {
        // Nothing is drawn until the view model has published doctor data.
        val viewData = viewModel.doctorDetailLiveData.value ?: return
        viewBinding.txtAppointmentDetailFeedbackDoctorName.text = viewData.fullName
        viewBinding.txtAppointmentDetailFeedbackDoctorSpecialties.text =
            viewData.specialtiesFormatted
        viewBinding.rlvAppointmentDetailFeedbackDoctorRating.setRatingOrGone(viewData.rating)
        val avatar = viewData.avatar
        // The image tag holds the last avatar URL loaded, so a re-emission with the same avatar
        // does not restart the Coil request and its crossfade; a null avatar with no tag set is
        // skipped as well.
        if (avatar != viewBinding.imgDoctorAppointmentDetailFeedbackDoctorAvatar.getTag(R.id.image_tag) as? String) {
            viewBinding.imgDoctorAppointmentDetailFeedbackDoctorAvatar.setTag(R.id.image_tag, avatar)
            viewBinding.imgDoctorAppointmentDetailFeedbackDoctorAvatar.load(avatar) {
                crossfade(true)
            }
        }
    }

    private fun invalidateFeedback() {
        val viewData = viewModel.feedbackDetailLiveData.value ?: return
        // Header and body are bound to the same included root, so both sets of views live in the
        // one feedback item layout.
        val headerComponentBinding = LayoutFeedbackHeaderComponentBinding.bind(
            viewBinding.vgItemAppointmentFeedback.root
        )
        val bodyComponentBinding = LayoutFeedbackBodyComponentBinding.bind(
            viewBinding.vgItemAppointmentFeedback.root
        )
        // ============================================================================================
        //
        // Header part
        //
        // ============================================================================================

        headerComponentBinding.txtLayoutFeedbackAuthorName.isGone = true
        // The rating is converted to Float because RatingBar takes a Float value.
        headerComponentBinding.rbLayoutFeedbackRating.rating = viewData.rating.toFloat()
        // Renders the date relative to now, such as "3 days ago".
        headerComponentBinding.txtLayoutFeedbackDate.text =
            DateUtils.getRelativeTimeSpanString(viewData.date.time)
        val recommendedColor: Int
        val recommendationText: String
        val recommendedDrawable: Int
        // Any value for which isTrue is false takes the not-recommended branch, with error color,
        // text and dislike icon.
        if (viewData.isRecommends.isTrue()) {
            recommendedColor = requireActivity().getColorCompat(R.color.accent_tertiary)
            recommendationText = requireContext().resources.getString(R.string.feedback_recommend)
            recommendedDrawable = R.drawable.ic_like
        } else {
            recommendedColor = requireActivity().getAttributeColor(R.attr._color_txt_error)
            recommendationText = requireContext().resources.getString(R.string.feedback_not_recommend)
            recommendedDrawable = R.drawable.ic_dislike
        }
        headerComponentBinding.txtLayoutFeedbackRecommend.text = recommendationText
        headerComponentBinding.txtLayoutFeedbackRecommend.setTextColor(recommendedColor)
        headerComponentBinding.imgLayoutFeedbackRecommend.setImageResource(recommendedDrawable)
        // Tints the icon with the same color as the recommendation text.
        headerComponentBinding.imgLayoutFeedbackRecommend.setColorFilter(recommendedColor)
        // ============================================================================================
        //
        // Body part
        //
        // ============================================================================================
        bodyComponentBinding.txtLayoutFeedbackMessage.setTextOrGone(viewData.message.getNonNull())
        // Message text that does not fit ends with an ellipsis.
        bodyComponentBinding.txtLayoutFeedbackMessage.ellipsize = TextUtils.TruncateAt.END
        // The reply block shows only when a response message exists; otherwise it is set to GONE,
        // so a reply from an earlier emission does not stay on screen.
        if (viewData.responseMessage.isNotEmpty()) {
            bodyComponentBinding.vgLayoutFeedbackResponse.visibility = View.VISIBLE
            bodyComponentBinding.txtLayoutFeedbackResponseName.text = viewData.responseName
            bodyComponentBinding.txtLayoutFeedbackResponseDate.text =
                DateUtils.getRelativeTimeSpanString(viewData.responseDate.time)
            bodyComponentBinding.txtLayoutFeedbackResponseMessage.text = viewData.responseMessage
            bodyComponentBinding.txtLayoutFeedbackResponseMessage.ellipsize = TextUtils.TruncateAt.END
        } else bodyComponentBinding.vgLayoutFeedbackResponse.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_appointment_detail_feedback_edit -> {
                // The callback receives the feedback and doctor; if the fragment has lost its
                // activity by then, nothing is opened.
                viewModel.getFeedbackDetails { feedback, doctor ->
                    activity?.apply {
                        // The qualified this is needed because inside apply the receiver is the
                        // activity, which is passed as the context.
                        this@DoctorAppointmentDetailFeedbackFragment.doctorNavigable.openDoctorFeedbackEdit(
                            this, feedback, doctor
                        )
                    }
                }
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorAppointmentDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only the refresh request ends the pull-to-refresh animation, once it reaches any state
        // other than active; the initial load leaves it alone.
        if (state.request == DoctorAppointmentDetailRefreshLaunchRequest && state !is ActiveLoadingState)
            viewBinding.srlDoctorAppointmentDetailFeedback.finishRefresh()
    }

    /**
     * The body is empty and super is not called, so request errors for this screen produce no
     * reaction from the base fragment.
     */
    override fun onError(info: RequestError<out DoctorAppointmentDetailLaunchRequest>) {
        //Suppress
    }
}
