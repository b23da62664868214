/*
 * Collects feedback on a consultation: a doctor rating, a recommend or not-recommend choice, a
 * free-text message and an extra-consultation flag. Each user change goes straight into the view
 * model's LiveData, and the view model decides when the feedback is complete and submits it.
 * configureView wires the listeners and restores the message, and configureObserver shows the
 * doctor, enables or disables sending, and handles the result. The result sets RESULT_OK, clears
 * the send button's loading state and shows a bottom sheet; dismissing that sheet finishes the
 * activity.
 */
package io.devlight.maintab.consultation.feedback

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import coil.load
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.ConsultationFeedbackLaunchRequest
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityConsultationFeedbackBinding
import io.devlight.model.doctor.DoctorModel
import io.devlight.navigation.DoctorNavigable
import kotlin.reflect.full.functions
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * One instance handles clicks, text changes and rating changes, and each handler switches on the
 * view id to find the source.
 */
class ConsultationFeedbackActivity : BaseActivity<ConsultationFeedbackLaunchRequest, ActivityConsultationFeedbackBinding, ConsultationFeedbackViewModel>(
    ), View.OnClickListener, InputLayout.OnTextChangeListener, RatingBar.OnRatingBarChangeListener {
    private val doctorNavigable: DoctorNavigable by instance()

    // Finds the binding's one-argument inflate function by reflection
    private val viewBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Calls the first function named inflate that takes exactly one parameter and passes it
        // layoutInflater; if there is no such function, first throws on the first access to
        // viewBinding.
        ActivityConsultationFeedbackBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 1 }
            .call(layoutInflater) as ActivityConsultationFeedbackBinding
    }

    /**
     * ViewModelProvider builds the view model with the factory taken from the Kodein container,
     * and later lookups on this activity's store return that same instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(ConsultationFeedbackViewModel::class.java)
    }

    override val viewBinding: ActivityConsultationFeedbackBinding
        get() = viewBindingLazy.value

    override val viewModel: ConsultationFeedbackViewModel
        get() = viewModelLazy.value

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        InputLayout.setTextChangeListenersTo(this, viewBinding.ilDoctorFeedbackCreateDoctorMessage)
        setClickListenerTo(
            viewBinding.btnFeedbackSend,
            viewBinding.btnFeedbackSkip,
            viewBinding.btnDoctorFeedbackCreateRecommendsPositive,
            viewBinding.btnDoctorFeedbackCreateRecommendsNegative
        )
        // Puts any message already held by the view model back into the input, or an empty string
        // when it holds none.
        viewBinding.ilDoctorFeedbackCreateDoctorMessage.text = viewModel
            .doctorMessageLiveData.value.orEmpty()
        viewBinding.rbDoctorFeedbackCreateDoctorRate.onRatingBarChangeListener = this
        // Only isChecked is forwarded; buttonView is ignored.
        viewBinding.switchExtraConsultation.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setNeedAnotherConsultation(isChecked)
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.apply {
            doctorDetailLiveData.observe(this@ConsultationFeedbackActivity, ::invalidateDoctor)
            isFeedbackFilled.observe(this@ConsultationFeedbackActivity, ::invalidateContinueButton)
            // Destructures the result into success and message, and sets the activity result
            // before showing the dialog, so the caller receives it whenever the activity finishes.
            feedbackResultDataLiveData.observeNotNull { (success, message) ->
                setResult(
                    Activity.RESULT_OK, doctorNavigable.prepareDoctorFeedbackCreate(
                        isSuccess = success,
                        dialogMessage = message
                    )
                )

                viewBinding.btnFeedbackSend.setLoading(false)
                showFeedbackResultDialog(success, message)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_feedback_send -> {
                viewBinding.btnFeedbackSend.setLoading(true)
                // The lambda lets the view model open the SMS confirmation screen with whatever
                // value it passes back, and the current language travels with the request.
                viewModel.createOrEditFeedback(
                    { doctorNavigable.openDoctorFeedbackCreateConfirmSms(this, it) },
                    languageManager.language
                )
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.FEEDBACK_CREATE_BUTTON_CLICK))
            }

            R.id.btn_doctor_feedback_create_recommends_positive -> {
                enableRecommends()
            }

            R.id.btn_doctor_feedback_create_recommends_negative -> {
                enableRecommends(false)
            }

            R.id.btn_feedback_skip -> {
                onBackPressed()
            }
        }
    }

    /**
     * Keeps the two recommend buttons mutually exclusive: true checks positive and unchecks
     * negative, and false does the reverse.
     */
    private fun enableRecommends(value: Boolean = true) {
        viewBinding.btnDoctorFeedbackCreateRecommendsPositive.isChecked = value
        viewBinding.btnDoctorFeedbackCreateRecommendsNegative.isChecked = !value
        viewModel.isDoctorRecommendedLiveData.value = value
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)

        // Only a RegularDialogType dialog tagged TAG_DIALOG_FEEDBACK closes the screen, while
        // other dialogs get only the base handling.
        when (dialogType) {
            is RegularDialogType -> {
                when (dialog.tag) {
                    TAG_DIALOG_FEEDBACK -> {
                        finish()
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_doctor_feedback_create_doctor_message -> {
                // Stores text rather than fullText.
                viewModel.doctorMessageLiveData.value = text
            }
        }
    }

    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        when (ratingBar?.id) {
            R.id.rb_doctor_feedback_create_doctor_rate -> {
                // toInt truncates, so a rating of 3.5 is stored as 3.
                viewModel.doctorRateLiveData.value = rating.toInt()
            }
        }
    }

    private fun invalidateDoctor(doctor: DoctorModel?) {
        doctor ?: return

        val avatar = doctor.avatar
        // The avatar last loaded is remembered under image_tag, so repeated doctor emissions with
        // the same URL do not reload and crossfade again; a null avatar on an untagged view
        // matches and is skipped.
        if (avatar != viewBinding.imgDoctorFeedbackCreateAvatar.getTag(R.id.image_tag) as? String) {
            viewBinding.imgDoctorFeedbackCreateAvatar.run {
                setTag(R.id.image_tag, avatar)

                load(avatar) {
                    crossfade(true)
                }
            }
        }

        viewBinding.txtDoctorFeedbackCreateName.text = doctor.fullName
        viewBinding.txtDoctorFeedbackCreateSpecialties.text = doctor.specialtiesFormatted
    }

    private fun invalidateContinueButton(enabled: Boolean?) {
        viewBinding.btnFeedbackSend.apply {
            // A null value counts as disabled, and a disabled button is dimmed to half opacity.
            isEnabled = enabled ?: false
            alpha = if (enabled == true) 1f else 0.5f
        }
    }

    private fun showFeedbackResultDialog(isSuccess: Boolean, message: String?) {
        val dialog = RegularBottomSheetDialogFragment.newInstance<Any> {
            titleTextResId = R.string.feedback_result_dialog_title
            rightButtonTextResId = R.string.feedback_result_dialog_button_done
            // Success, or a failure without a message, shows the fixed string resource; any other
            // failure shows the returned message.
            if (isSuccess || message.isNullOrEmpty()) {
                descriptionTextResId = R.string.feedback_result_dialog_message
            } else {
                setDescriptionText(message)
            }
        }
        // The tag given here is what the dismiss handler matches before it finishes the activity.
        dialog.show(supportFragmentManager, TAG_DIALOG_FEEDBACK)
    }

    companion object {
        const val TAG_DIALOG_FEEDBACK = "TAG_DIALOG_FEEDBACK"
    }
}
