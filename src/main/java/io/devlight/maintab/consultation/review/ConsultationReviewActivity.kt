/*
 * Runs a consultation review screen with two pages: a yes/no recommendation question, and after a
 * "no", reason chips loaded from the ViewModel plus an "Other" chip that reveals a free-text
 * field. The current page lives in isAdditional and in which wrap is visible; onClick,
 * enableRecommends and changeView switch it, and invalidateContinueButton recomputes whether Send
 * shows after every click and every isReviewFilled change. Checked chip ids and typed text go into
 * ConsultationReviewViewModel. Send calls createOrEditFeedback, and when
 * feedbackResultDataLiveData emits, the activity sets its result, finishes and opens the next
 * screen.
 */
package io.devlight.maintab.consultation.review

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.dpToPx
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.ConsultationFeedbackLaunchRequest
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.data.repository.model.telemed.Item
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityConsultationReviewBinding
import io.devlight.model.doctor.DoctorModel
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.instance

class ConsultationReviewActivity :
    BaseActivity<ConsultationFeedbackLaunchRequest, ActivityConsultationReviewBinding, ConsultationReviewViewModel>(),
    View.OnClickListener, InputLayout.OnTextChangeListener {

    /**
     * True while "no" is chosen on the main question, so Send first opens the reasons page instead
     * of sending.
     */
    private var isAdditional: Boolean = false
    /**
     * Builds the result passed to setResult when feedback completes.
     */
    private val doctorNavigable: DoctorNavigable by instance()
    private val viewModelFactory: ViewModelProvider.Factory by instance()
    private val binding: ActivityConsultationReviewBinding by lazy { ActivityConsultationReviewBinding.inflate(layoutInflater) }
    /**
     * Built through the injected factory, so the ViewModel comes from the DI graph.
     */
    private val reviewViewModel: ConsultationReviewViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ConsultationReviewViewModel::class.java)
    }
    /**
     * Ids of the checked reason chips, in the order they were checked; the whole list is passed to
     * setVariants on every change.
     */
    private val variants = mutableListOf<Int>()

    override val viewBinding: ActivityConsultationReviewBinding
        get() = binding

    override val viewModel: ConsultationReviewViewModel
        get() = reviewViewModel

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        with(viewBinding) {
            InputLayout.setTextChangeListenersTo(this@ConsultationReviewActivity, ilConsultationReviewMessage)
            this@ConsultationReviewActivity.setClickListenerTo(
                btnReviewSend,
                btnDoctorFeedbackCreateRecommendsPositive,
                btnDoctorFeedbackCreateRecommendsNegative,
                btnBack,
            )
            // Restores text already held by the ViewModel into the input, with null shown as
            // empty.
            ilConsultationReviewMessage.text =
                viewModel.reviewOtherMessageLiveData.value.orEmpty()
            // The variants arrive later through the pollList observer, which builds the chips.
            viewModel.getPollVariants()
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        with(viewModel) {
            doctorDetailLiveData.observe(this@ConsultationReviewActivity, ::invalidateDoctor)
            isReviewFilled.observe(this@ConsultationReviewActivity, ::invalidateContinueButton)
            // The emitted pair is destructured into the success flag and the dialog message for
            // the result.
            feedbackResultDataLiveData.observeNotNull { (isSuccess, message) ->
                setResult(RESULT_OK, doctorNavigable.prepareDoctorFeedbackCreate(isSuccess = isSuccess, dialogMessage = message))
                viewBinding.btnReviewSend.setLoading(false)
                // enableRecommends sets this flag: true after "yes", false after "no".
                if (isMainReviewLiveData.value == true) {
                    finish()
                    // With no order model, the activity just finishes and opens nothing.
                    consultationOrderModel.value?.let {
                        navigable.openConsultationFeedback(this@ConsultationReviewActivity, it)
                    }
                } else {
                    finish()
                    navigable.openConsultationReviewThank(this@ConsultationReviewActivity)
                }
            }
            pollList.observeNotNull { list->
                with(viewBinding.chipCategoryGroup){
                    // Each emission rebuilds the chips from scratch, so repeated emissions do not
                    // stack duplicates.
                    removeAllViews()
                    if(list.isNotEmpty()){
                        list.forEach { item ->
                            with(
                                layoutInflater.inflate(
                                    R.layout.item_review_chip,
                                    viewBinding.chipCategoryGroup,
                                    false
                                ) as Chip
                            ) {
                                // All chips are inflated from one layout, so each gets its own id
                                // before it is added to the group.
                                id = View.generateViewId()
                                text = item.name
                                isClickable = true
                                isFocusable = true
                                isChecked = false
                                shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(20f.dpToPx(this@ConsultationReviewActivity))
                                // The tag marks the chip as a poll item; the checked handler
                                // checks for it before recording the id.
                                setTag(item)
                                isCheckable = true
                                setOnCheckedChangeListener { _, isChecked ->
                                    if(isChecked){
                                        if(getTag() is Item){variants.add(item.id)}
                                    }
                                    else{ variants.remove(item.id) }
                                    viewModel.setVariants(variants)
                                }

                                viewBinding.chipCategoryGroup.addView(
                                    this
                                )
                            }
                        }
                    }
                    // "Other" chip toggles the free-text message input
                    with(
                        layoutInflater.inflate(
                            R.layout.item_review_chip,
                            viewBinding.chipCategoryGroup,
                            false
                        ) as Chip
                    ) {
                        id = View.generateViewId()
                        text = getString(R.string.consultation_review_other)
                        isClickable = true
                        isFocusable = true
                        isChecked = false
                        shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(20f.dpToPx(this@ConsultationReviewActivity))
                        isCheckable = true
                        // Only toggles the input's visibility; its text stays in the ViewModel
                        // either way.
                        setOnCheckedChangeListener { _, isChecked ->
                            viewBinding.ilConsultationReviewMessageWrap.visibility = if(isChecked) View.VISIBLE else View.GONE
                        }
                        viewBinding.chipCategoryGroup.addView(
                            this
                        )
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_review_send -> {
                // On the main page after a "no", Send only moves to the reasons page and relabels
                // itself; the next press sends.
                if (isAdditional && viewBinding.mainQuestionWrap.visibility == View.VISIBLE) {
                    viewBinding.btnReviewSend.setText(getString(R.string.consultation_review_send))
                    changeView()
                } else {
                    viewModel.createOrEditFeedback()
                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            AnalyticsHelper.EventName.FEEDBACK_CREATE_BUTTON_CLICK
                        )
                    )
                }
            }

            R.id.btn_doctor_feedback_create_recommends_positive -> enableRecommends()
            R.id.btn_doctor_feedback_create_recommends_negative -> enableRecommends(false)
            R.id.btn_feedback_skip, R.id.btn_back -> {
                // On the reasons page, back returns to the main question instead of leaving the
                // screen.
                if (isAdditional && viewBinding.additionalQuestionWrap.visibility == View.VISIBLE) {
                    // Cleared first so changeView shows the main page.
                    isAdditional = false
                    viewBinding.btnReviewSend.setText(getString(R.string.app_continue))
                    changeView()
                    // Then restored from the "no" button, so Send opens the reasons again while
                    // "no" stays chosen.
                    isAdditional = viewBinding.btnDoctorFeedbackCreateRecommendsNegative.isChecked
                } else {
                    onBackPressed()
                }
            }
        }
        // A choice, Send to the reasons and back from them change whether Send shows, not the review
        invalidateContinueButton(viewModel.isReviewFilled.value)
    }

    private fun enableRecommends(enable: Boolean = true) {
        // For example, enableRecommends(false) sets isAdditional to true, checks the negative
        // button and unchecks the positive one.
        isAdditional = !enable
        viewBinding.apply {
            btnDoctorFeedbackCreateRecommendsPositive.isChecked = enable
            btnDoctorFeedbackCreateRecommendsNegative.isChecked = !enable
        }
        // The main answer: yes goes on to the consultation feedback, no to the thank-you screen.
        viewModel.isMainReviewLiveData.value = enable
    }

    private fun changeView() {
        viewBinding.apply {
            // The two wraps are always opposite: isAdditional true shows the reasons and hides the
            // main question.
            additionalQuestionWrap.visibility = if (isAdditional) View.VISIBLE else View.GONE
            mainQuestionWrap.visibility = if (isAdditional) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only the review message input is handled; its current text replaces the ViewModel value, and
     * fullText is ignored.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_consultation_review_message -> viewModel.reviewOtherMessageLiveData.value =
                text
            else -> return
        }

    }

    private fun invalidateDoctor(doctor: DoctorModel?) {
        // A null doctor value leaves the view unchanged.
        doctor ?: return
        with(viewBinding) {
            doctor.avatar
        }
    }

    /**
     * A null value counts as false, which hides the button wrap and disables Send at half opacity,
     * unless a no is chosen under the main question: Send then opens the reasons.
     */
    private fun invalidateContinueButton(filled: Boolean?) {
        with(viewBinding) {
            // For example, with filled false, a "no" chosen and the main page showing, enable is
            // true; on the reasons page the same state gives false.
            val enable = filled == true || isAdditional && mainQuestionWrap.visibility == View.VISIBLE
            btnReviewWrap.visibility = if (enable) View.VISIBLE else View.GONE
            btnReviewSend.isEnabled = enable
            btnReviewSend.alpha = if (enable) 1f else 0.5f
        }
    }

    companion object {
        const val TAG_DIALOG_FEEDBACK = "TAG_DIALOG_FEEDBACK"
    }
}
