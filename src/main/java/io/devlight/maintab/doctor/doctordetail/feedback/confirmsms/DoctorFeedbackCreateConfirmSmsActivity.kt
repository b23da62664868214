/*
 * Runs a two-step confirmation screen for creating doctor feedback: the user enters a phone
 * number, then an SMS code, and on the FINISH step the activity returns an OK result built by the
 * navigator and closes. Typed text from both inputs is pushed into the view model's live data. The
 * view model's step, countdown, error and button-enable live data are observed back into the
 * views. invalidateStep rebuilds titles, field visibility and keyboard focus for the current step,
 * while invalidateSmsTimer fades the countdown and the resend button. Loading changes lock the
 * fields while a request is active and re-run invalidateStep afterwards.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.confirmsms

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.CreateFeedbackSmsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityDoctorFeedbackCreateConfirmSmsBinding
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The activity is itself the listener for both buttons and the phone input, so
 * onLoadingButtonClick and onTextChange tell the widgets apart by view id.
 */
class DoctorFeedbackCreateConfirmSmsActivity : BaseActivity<CreateFeedbackSmsLaunchRequest, ActivityDoctorFeedbackCreateConfirmSmsBinding, DoctorFeedbackCreateConfirmSmsViewModel>(),
	LoadingButton.OnLoadingButtonClickListener,
	InputLayout.OnTextChangeListener {
	
	private val viewBindingLazy by lazy { ActivityDoctorFeedbackCreateConfirmSmsBinding.inflate(layoutInflater) }
	private val viewModelLazy by lazy {
		ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
			.get(DoctorFeedbackCreateConfirmSmsViewModel::class.java)
	}
	private val doctorNavigable by instance<DoctorNavigable>()
	/**
	 * Starts true; invalidateStep reads it to skip all transitions and alpha animations on its
	 * first call, then sets it to false.
	 */
	private var isFirstTime by instanceState(true)
	/**
	 * Read in configureView; being lateinit, invalidateSmsTimer must not run before configureView
	 * has set it.
	 */
	private lateinit var resendSmsFormat: String
	
	override val viewBinding: ActivityDoctorFeedbackCreateConfirmSmsBinding
		get() = viewBindingLazy
	
	override val viewModel: DoctorFeedbackCreateConfirmSmsViewModel
		get() = viewModelLazy
	
	override fun configureView(savedInstanceState: Bundle?) {
		super.configureView(savedInstanceState)
		resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)
		
		viewBinding.nsvDoctorFeedbackCreateConfirm.elevateViewsOnScrollChanged(
			arrayOf(viewBinding.vgDoctorFeedbackCreateConfirmToolbar),
			arrayOf(viewBinding.vgDoctorFeedbackCreateConfirmAction),
			0f..resources.getDimension(R.dimen.elevation_8), 0f..resources.getDimension(R.dimen.elevation_16),
			0f..resources.getDimension(R.dimen.offset_32), 0f..resources.getDimension(R.dimen.offset_32)
		)
		
		this.setOnLoadingButtonClickListenerTo(
			this,
			viewBinding.btnDoctorFeedbackCreateConfirmToolbarAction,
			viewBinding.btnDoctorFeedbackCreateConfirmAction
		)
		InputLayout.setTextChangeListenersTo(
			this,
			viewBinding.ilDoctorFeedbackCreateConfirmPhone
		)
		// The SMS field is watched through its inner edit text rather than onTextChange, so every
		// edit goes straight into smsInputLiveData.
		viewBinding.silDoctorFeedbackCreateConfirmSms.smsEditText.addTextChangedListener(afterTextChanged = {
			viewModel.smsInputLiveData.value = it.getNonNullString()
		})
		
		// Restore entered data
		if (viewBinding.ilDoctorFeedbackCreateConfirmPhone.text.isNotEmpty()) {
			// Passes through the same modifyPhoneInputBeforeValidation as onTextChange, so
			// restored and typed numbers reach the view model in one form.
			viewModel.phoneInputLiveData.value =
				viewModel.modifyPhoneInputBeforeValidation(viewBinding.ilDoctorFeedbackCreateConfirmPhone.text.getNonNull())
		}
		if (!viewBinding.silDoctorFeedbackCreateConfirmSms.text.isNullOrEmpty()) {
			viewModel.smsInputLiveData.value = viewBinding.silDoctorFeedbackCreateConfirmSms.text
		}
		
		putAutoHideKeyboardIgnoreView(
			viewBinding.btnDoctorFeedbackCreateConfirmToolbarAction,
			viewBinding.btnDoctorFeedbackCreateConfirmAction,
			viewBinding.btnBack
		)
	}
	
	override fun configureObserver() {
		super.configureObserver()
		// Step changes and countdown ticks both end in invalidateSmsTimer, because timer
		// visibility depends on both values.
		viewModel.stepLiveData.observe(this, Observer { invalidateStep() })
		viewModel.countdownCurrentSecondsLiveData.observe(this, Observer { invalidateSmsTimer() })
		viewModel.receivedSmsLiveData.observe(this, Observer {
			viewBinding.silDoctorFeedbackCreateConfirmSms.text = it
		})
		viewModel.phoneErrorTextLiveData.observe(this, Observer {
			viewBinding.ilDoctorFeedbackCreateConfirmPhone.error = it
		})
		viewModel.smsErrorTextLiveData.observe(this, Observer {
			viewBinding.silDoctorFeedbackCreateConfirmSms.error = it
		})
		viewModel.isActionButtonEnableLiveData.observe(this, Observer { invalidateActionButton() })
		viewModel.isToolbarActionButtonEnableLiveData.observe(this, Observer { invalidateToolbarActionButton() })
	}
	
	private fun invalidateSmsTimer() {
		// A missing countdown counts as 0, which hides the timer and lets the resend button show
		// on the SMS step.
		val countdownSeconds = viewModel.countdownCurrentSecondsLiveData.value ?: 0
		viewBinding.txtDoctorFeedbackCreateConfirmToolbarTimer.text = resendSmsFormat.format("$countdownSeconds")
		
		val isTimerVisible = countdownSeconds > 0
				&& viewModel.stepLiveData.value == DoctorFeedbackCreateConfirmStep.SMS
		
		viewBinding.txtDoctorFeedbackCreateConfirmToolbarTimer.animate()
			.alpha(if (isTimerVisible) 1f else 0f)
		
		// Example: countdown 30 on SMS gives timer alpha 1 and the resend button hidden; countdown
		// 0 on SMS fades the timer out and the button in; on PHONE both stay hidden whatever the
		// countdown.
		val isResendSmsButtonHidden = isTimerVisible
				|| viewModel.stepLiveData.value == DoctorFeedbackCreateConfirmStep.PHONE
		
		viewBinding.btnDoctorFeedbackCreateConfirmToolbarAction.animate()
			.alpha(if (isResendSmsButtonHidden) 0f else 1f)
			.withStartAction {
				if (!isResendSmsButtonHidden) {
					viewBinding.btnDoctorFeedbackCreateConfirmToolbarAction.visibility = View.VISIBLE
				}
			}
			.withEndAction {
				viewBinding.btnDoctorFeedbackCreateConfirmToolbarAction.visibility =
					if (isResendSmsButtonHidden) View.GONE else View.VISIBLE
			}
	}
	
	private fun invalidateStep() {
		val animate = !isFirstTime
		invalidateSmsTimer()
		
		val rootView = rootView as ViewGroup
		// Ends any transition still running from an earlier step change before a new one starts.
		// TextSwitcher views are excluded because they animate their own text changes.
		TransitionManager.endTransitions(rootView)
		if (animate) {
			TransitionManager.beginDelayedTransition(
				rootView,
				AutoTransition().excludeTarget(TextSwitcher::class.java, true)
			)
		}
		
		val title: String
		val description: String
		val showPhoneField: Boolean
		val showSmsField: Boolean
		val showResendSmsButton: Boolean
		when (viewModel.stepLiveData.value) {
			// Returns before the toolbar, field and isFirstTime updates below. The result carries
			// the view model's success flag and status message.
			DoctorFeedbackCreateConfirmStep.FINISH -> {
				setResult(
					RESULT_OK,
					doctorNavigable.prepareDoctorFeedbackCreate(
						isSuccess = viewModel.isCreateFeedbackSuccess,
						dialogMessage = viewModel.createFeedbackStatusMessage
					)
				)
				finish()
				return
			}
			DoctorFeedbackCreateConfirmStep.SMS -> {
				title = getString(R.string.app_confirmation)
				description = getString(
					R.string.format_change_phone_confirm_description,
					viewModel.getPhoneNumberFormatted()
				)
				showKeyboard(viewBinding.silDoctorFeedbackCreateConfirmSms.smsEditText)
				showResendSmsButton = true
				showPhoneField = false
				showSmsField = true
			}
			else -> {
				title = getString(R.string.app_phone_number)
				description = getString(R.string.feedback_create_enter_phone_description)
				showKeyboard(viewBinding.ilDoctorFeedbackCreateConfirmPhone.inputEditText)
				showResendSmsButton = false
				showPhoneField = true
				showSmsField = false
			}
		}
		// Fades the toolbar action container only after the first call; on the first call its
		// alpha is set at once.
		with(viewBinding.vgDoctorFeedbackCreateConfirmToolbarAction) {
			when {
				showResendSmsButton && animate -> animate().alpha(1f)
				showResendSmsButton -> alpha = 1f
				animate -> animate().alpha(0f)
				else -> alpha = 0f
			}
		}
		
		viewBinding.tsDoctorFeedbackCreateConfirmTitle.setText(title)
		viewBinding.tsDoctorFeedbackCreateConfirmDescription.setText(description)
		
		viewBinding.ilDoctorFeedbackCreateConfirmPhone.isVisible = showPhoneField
		// Editability follows visibility, so a hidden field can't take input. disableFields clears
		// both flags during loading, and this call restores them for the visible field.
		viewBinding.ilDoctorFeedbackCreateConfirmPhone.isEditable = showPhoneField
		viewBinding.silDoctorFeedbackCreateConfirmSms.isVisible = showSmsField
		viewBinding.silDoctorFeedbackCreateConfirmSms.isEditable = showSmsField
		
		isFirstTime = false
	}
	
	private fun handleToolbarActionButtonClick() {
		viewModel.resendSmsCode()
	}
	
	private fun handleActionButtonClick() {
		// Taps on FINISH or a null step do nothing.
		when (viewModel.stepLiveData.value) {
			DoctorFeedbackCreateConfirmStep.PHONE -> viewModel.confirmCreateFeedback()
			DoctorFeedbackCreateConfirmStep.SMS -> viewModel.confirmSmsCode()
			else -> {}
		}
	}
	
	private fun disableFields() {
		viewBinding.ilDoctorFeedbackCreateConfirmPhone.isEditable = false
		viewBinding.silDoctorFeedbackCreateConfirmSms.isEditable = false
	}
	
	private fun invalidateActionButton() {
		viewBinding.btnDoctorFeedbackCreateConfirmAction.isEnabled = viewModel.isActionButtonEnableLiveData.value.isTrue()
	}
	
	private fun invalidateToolbarActionButton() {
		viewBinding.btnDoctorFeedbackCreateConfirmToolbarAction.isEnabled = viewModel.isToolbarActionButtonEnableLiveData.value.isTrue()
	}
	
	override fun onTextChange(
		view: InputLayout,
		text: String?,
		fullText: String?
	) {
		when (view.id) {
			// Only the phone input is registered, and fullText is used rather than text, with null
			// turned into a non-null string.
			R.id.il_doctor_feedback_create_confirm_phone -> viewModel.phoneInputLiveData.value =
				viewModel.modifyPhoneInputBeforeValidation(fullText.getNonNullString())
		}
	}
	
	override fun onLoadingButtonClick(v: LoadingButton) {
		when (v.id) {
			R.id.btn_doctor_feedback_create_confirm_toolbar_action -> handleToolbarActionButtonClick()
			R.id.btn_doctor_feedback_create_confirm_action -> handleActionButtonClick()
		}
	}
	
	override fun onBackPressed() {
		// stepBack returns false when there is no earlier step to go back to, and only then does
		// the activity close normally.
		if (!viewModel.stepBack()) {
			super.onBackPressed()
		}
	}
	
	override fun onLoadingStateChanged(state: LoadingState<CreateFeedbackSmsLaunchRequest>) {
		super.onLoadingStateChanged(state)
		// While a request runs, the button shows progress and both fields are locked. Any other
		// state clears the progress and re-runs invalidateStep, which restores the layout and the
		// editable flags.
		if (state is ActiveLoadingState) {
			viewBinding.btnDoctorFeedbackCreateConfirmAction.setLoading(true)
			disableFields()
		} else {
			viewBinding.btnDoctorFeedbackCreateConfirmAction.setLoading(false)
			invalidateStep()
		}
	}
}
