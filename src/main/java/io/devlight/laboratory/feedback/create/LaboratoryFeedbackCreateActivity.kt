/*
 * Collects a laboratory feedback rating, message and recommend choice on one screen, writing each
 * edit into the view model's LiveData. configureObserver first refills the rating and message from
 * the view model's current values, then observes the can-save flag, the recommendation value and
 * the feedback result. The send button calls viewModel.createOrEditFeedback, whose callback opens
 * the SMS confirmation screen. When a feedback result arrives, it is packed into the activity
 * result and the screen finishes. Loading state drives the send button's loading display.
 */
package io.devlight.laboratory.feedback.create

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.Observer
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratoryFeedbackCreateOrEditLaunchRequest
import io.devlight.core.platform.toolbox.helper.inset.SoftKeyboardStateHelper
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.laboratory.feedback.create.databinding.ActivityLaboratoryFeedbackCreateBinding
import io.devlight.navigation.LaboratoryNavigable
import org.kodein.di.instance

/**
 * The activity is its own listener for clicks, message text changes and rating changes, and each
 * handler dispatches on the view id and ignores other ids.
 */
internal class LaboratoryFeedbackCreateActivity :
    BaseActivity<LaboratoryFeedbackCreateOrEditLaunchRequest, ActivityLaboratoryFeedbackCreateBinding, LaboratoryFeedbackCreateViewModel>(),
    View.OnClickListener, InputLayout.OnTextChangeListener, RatingBar.OnRatingBarChangeListener {

    override val viewBinding: ActivityLaboratoryFeedbackCreateBinding by viewBindingInflate()

    override val viewModel: LaboratoryFeedbackCreateViewModel by viewModel()

    /**
     * Built with this activity as its argument, and supplies the keyboard height updates that
     * expand or collapse the app bar.
     */
    private val softKeyboardStateHelper: SoftKeyboardStateHelper by instance(arg = this)

    private val laboratoryNavigable: LaboratoryNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.lbLaboratoryFeedbackCreateSend,
            viewBinding.btnLaboratoryFeedbackCreateRecommendsPositive,
            viewBinding.btnLaboratoryFeedbackCreateRecommendsNegative
        )
        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilLaboratoryFeedbackCreateMessage
        )
        viewBinding.rbLaboratoryFeedbackCreateLaboratoryRate.setOnRatingBarChangeListener(this)
    }

    override fun configureObserver() {
        super.configureObserver()
        // The app bar stays expanded only while the reported height is below zero, and any height
        // of zero or more collapses it.
        softKeyboardStateHelper.keyboardHeightLiveData.observe(this) { keyboardHeight ->
            viewBinding.cabLaboratoryFeedbackCreate.setExpanded(keyboardHeight < 0)
        }
        // These values are read once rather than observed, so the widgets are refilled from what
        // the view model already holds, and the widgets' own listeners then write later edits
        // back.
        viewModel.laboratoryRateLiveData.value?.let {
            viewBinding.rbLaboratoryFeedbackCreateLaboratoryRate.rating = it.toFloat()
        }
        viewModel.laboratoryMessageLiveData.value?.let {
            viewBinding.ilLaboratoryFeedbackCreateMessage.text = it
        }
        viewModel.getCanSaveLiveData().observe(this) {
            viewBinding.lbLaboratoryFeedbackCreateSend.isEnabled = it
        }
        // Only the first non-null value sets the toggle buttons; after that, clicks drive them and
        // set the LiveData directly.
        viewModel.isLaboratoryRecommendedLiveData.observe(this, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                value?.let {
                    // Remove observer from chain before start changing data state
                    // In another case it will re-trigger current observer again with new data state
                    viewModel.isLaboratoryRecommendedLiveData.removeObserver(this)
                    enableRecommends(it)
                }
            }
        })
        // Each non-null pair of success flag and message goes through the navigator into the
        // result intent. The result is RESULT_OK even when isSuccess is false, and the screen then
        // closes.
        viewModel.getFeedbackResultDataLiveData().observeNotNull { (isSuccess, message) ->
            setResult(
                Activity.RESULT_OK,
                laboratoryNavigable.prepareLaboratoryFeedbackCreate(isSuccess = isSuccess, dialogMessage = message)
            )
            finish()
        }
    }

    /**
     * Keeps the two recommend buttons mutually exclusive and mirrors the choice into the view
     * model, and the default true selects the positive button.
     */
    internal fun enableRecommends(enable: Boolean = true) {
        viewBinding.btnLaboratoryFeedbackCreateRecommendsPositive.isChecked = enable
        viewBinding.btnLaboratoryFeedbackCreateRecommendsNegative.isChecked = !enable
        viewModel.isLaboratoryRecommendedLiveData.value = enable
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_laboratory_feedback_create_recommends_positive -> enableRecommends()
            R.id.btn_laboratory_feedback_create_recommends_negative -> enableRecommends(false)
            // The lambda receives a value from the view model and opens the SMS confirmation
            // screen with it, and createOrEditFeedback decides when it runs.
            R.id.lb_laboratory_feedback_create_send -> viewModel.createOrEditFeedback {
                laboratoryNavigable.openLaboratoryFeedbackCreateConfirmSms(this, it)
            }
            else -> { /* Do nothing */ }
        }
    }

    /**
     * Stores fullText rather than the text argument as the message.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_laboratory_feedback_create_message -> viewModel.laboratoryMessageLiveData.value =
                fullText
            else -> { /* Do nothing */ }
        }
    }

    /**
     * The rating is truncated to an int, so 3.5 stars is stored as 3.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        when (ratingBar?.id) {
            R.id.rb_laboratory_feedback_create_laboratory_rate -> viewModel.laboratoryRateLiveData.value =
                rating.toInt()
            else -> { /* Do nothing */ }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<LaboratoryFeedbackCreateOrEditLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Any non-active state turns the button's loading display off.
        if (state is ActiveLoadingState) {
            viewBinding.lbLaboratoryFeedbackCreateSend.setLoading(true)
        } else {
            viewBinding.lbLaboratoryFeedbackCreateSend.setLoading(false)
        }
    }
}
