/*
 * Drives a multi-step phone, SMS and password sign-in, sign-up and password-recovery flow in one
 * reused layout, with `AuthViewModel` holding the current `AuthStep`, the inputs and the
 * countdown. Input listeners write phone, SMS and password text into the view model's LiveData,
 * and observers on its LiveData call `invalidateStep`, `invalidateSmsTimer`, `invalidateImageLogo`
 * and `invalidateActionButton` to redraw. `invalidateStep` maps the current step to the title,
 * hints, visible inputs and buttons, and for some steps opens another screen instead. Button
 * clicks are dispatched by step to view model calls, whose loading states lock and re-render the
 * form. Errors are handled per request type, and on SPLASH they show exit-or-retry sheets.
 */
package io.devlight.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextSwitcher
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.distinctUntilChanged
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.math.MathUtils
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.auth.databinding.ActivityAuthBinding
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.Constant
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.ScrollTargetSide
import io.devlight.core.platform.extension.doOnNonNullSizeLayout
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.scale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.smoothScrollToChild
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.ApiError
import io.devlight.core.platform.resource.error.NetworkConnectionError
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AuthLaunchRequest
import io.devlight.core.platform.resource.request.ParseWebUrlToDeepLinkLaunchRequest
import io.devlight.core.platform.resource.request.PasswordRecoveryPasswordAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignInAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignInGuestLaunchRequest
import io.devlight.core.platform.resource.request.SignUpPasswordAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignUpPhoneAuthLaunchRequest
import io.devlight.core.platform.resource.request.SplashAuthLaunchRequest
import io.devlight.core.platform.toolbox.helper.inset.SoftKeyboardStateHelper
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import kotlin.math.roundToInt
import org.kodein.di.instance

/**
 * Implements both listener interfaces so this one instance receives clicks from every registered
 * `LoadingButton` and text changes from the two password `InputLayout`s, and then routes each one
 * by view id.
 */
class AuthActivity :
    BaseActivity<AuthLaunchRequest, ActivityAuthBinding, AuthViewModel>(),
    LoadingButton.OnLoadingButtonClickListener,
    InputLayout.OnTextChangeListener {

    override val viewModel: AuthViewModel by viewModel()
    public override val viewBinding: ActivityAuthBinding by viewBindingInflate()
    /**
     * Gets this from Kodein with the activity as its argument; `configureObserver` reads its
     * keyboard height LiveData to scroll the form above the keyboard.
     */
    private val softKeyboardStateHelper: SoftKeyboardStateHelper by instance(arg = this)

    /**
     * Starts true and is set false once the first fade-out of `vAuthFade` ends, so later
     * `configureView` calls hide the fade view at once instead of animating it again.
     */
    private var isFirstFadeInTime by instanceState(true)
    /**
     * Stays true until a step other than SPLASH has been rendered; `invalidateStep` reads its
     * negation as `isConfigChanged` to decide whether changes animate or apply instantly.
     */
    private var isFirstViewContentTime by instanceState(true)
    /**
     * Set true when SPLASH is rendered, so the following SIGN_IN render plays the slide-in
     * entrance instead of snapping the content into place.
     */
    internal var shouldAnimateEntrance by instanceState(false)
    /**
     * Makes sure the entrance animation starts at most once, even though SIGN_IN is re-rendered
     * after every loading state change.
     */
    internal var isEntranceAnimationStarted = false
    /**
     * Set when the logo text begins fading out; `invalidateImageLogo` compares it with the desired
     * state so a repeated step emission does not restart the hide animation.
     */
    internal var isDisappearingOrDisappeared = false
    /**
     * Records that connectivity was lost during SPLASH, so that only the next regain of
     * connectivity retries `handleSplash`.
     */
    private var isNetworkLostRegistered = false

    /**
     * Filled in `configureView`; `invalidateSmsTimer` formats it with the seconds left, so it must
     * be set before the countdown observer first fires, or the lateinit access throws.
     */
    private lateinit var resendSmsFormat: String
    /**
     * The step rendered last; the step branches compare it with the new step so their analytics
     * "open" events are logged once per entry and not on every re-render of the same step.
     */
    private var lastStep: AuthStep? = null
    /**
     * Holds the running logo-shrink animator so that showing the logo again can cancel it before
     * restoring its size.
     */
    private var animator: ValueAnimator? = null

    /**
     * The logo's scale runs from `start` at the splash position to `endInclusive` in the settled
     * layout; the entrance animation interpolates between the two.
     */
    internal val scaleRange: ClosedFloatingPointRange<Float> = 1f..1f

    /**
     * Wires every listener and the one-time visual setup; it also fills `resendSmsFormat`, which
     * the observers need.
     */
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Logs a notification-click event only when the launching intent carries a true
        // `NOTIFICATION_CLICK` extra; a missing extra or intent counts as false.
        if (intent?.getBooleanExtra("NOTIFICATION_CLICK", false) == true) {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.CLICK_NOTIFICATION))
        }

        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)

        viewBinding.apply {
            // Elevates `vAuthElevation` from 0 up to 8dp as the scroll view moves through its
            // first 32dp, so the top bar gains a shadow once content scrolls under it.
            nsvAuth.elevateTopView(
                *arrayOf<View>(vAuthElevation),
                elevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
                collapseRange = 0f..resources.getDimension(R.dimen.offset_32)
            )

            // Routes clicks from all four buttons to `onLoadingButtonClick`, which tells them
            // apart by id.
            setOnLoadingButtonClickListenerTo(
                this@AuthActivity,
                btnAuthAction,
                btnAuthSignUp,
                btnAuthNoSignUp,
                btnAuthToolbarAction
            )

            // Only the two password fields are registered, so `onTextChange` receives their text
            // and pushes it into the view model.
            InputLayout.setTextChangeListenersTo(
                this@AuthActivity,
                ilAuthPassword,
                ilAuthPasswordRepeat
            )

            // Keeps the repeat field's masking in step with the main password field, so toggling
            // visibility on one reveals or hides both.
            ilAuthPassword.onInputHiddenChanged { hidden ->
                ilAuthPasswordRepeat.hideInput(hidden)
            }

            // Submits from the keyboard's Done key only when the view model currently marks the
            // action as valid; a null validity value counts as not valid.
            ilAuthPasswordRepeat.setOnImeActionDoneClickListener {
                if (viewModel.isActionButtonValidLiveData.value.isTrue()) {
                    handleActionButtonClick()
                }
            }

            // Pushes every SMS code edit into `smsInputLiveData`; a null `Editable` is turned into
            // a non-null string first.
            silAuthSms.smsEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.smsInputLiveData.value = s.getNonNullString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            // Clearing the phone also removes the error row and turns the divider back to its
            // normal colour, undoing what an invalid number had set.
            btnIlClear.setOnClickListener {
                phoneEt.setText("")
                vgIlError.visibility = View.GONE
                vIlDivider.background = ContextCompat.getDrawable(this@AuthActivity, R.color.divider_color)
            }

            // Lets the country picker read and validate the number typed into `phoneEt`, and seeds
            // the view model with the initially selected country code.
            ccp.registerCarrierNumberEditText(phoneEt)
            viewModel.setCountryCode(ccp.selectedCountryCode)
            // Forwards validity to the view model on every change. Error styling and the
            // normalized full number (with a plus sign) are only updated when the field is
            // non-empty, so an emptied field shows no error.
            ccp.setPhoneNumberValidityChangeListener { isValidNumber ->
                viewModel.isValidPhone(isValidNumber)

                val phoneInputText = phoneEt.text
                if (!phoneInputText.isNullOrEmpty()) {
                    vgIlError.visibility = if (isValidNumber) View.GONE else View.VISIBLE
                    vIlDivider.background = if (isValidNumber) {
                        ContextCompat.getDrawable(this@AuthActivity, R.color.divider_color)
                    } else {
                        ContextCompat.getDrawable(this@AuthActivity, R.color.error)
                    }

                    viewModel.phoneInputLiveData.value =
                        viewModel.modifyPhoneInputBeforeValidation(ccp.fullNumberWithPlus)
                }
            }

            // A new country makes the typed number meaningless, so the view model's code is
            // updated and the phone field is emptied.
            ccp.setOnCountryChangeListener {
                viewModel.setCountryCode(ccp.selectedCountryCode)
                phoneEt.setText("")
            }

            // When automatic country detection fails, the picker's default country code is sent to
            // the view model instead.
            ccp.setAutoDetectionFailureListener {
                viewModel.setCountryCode(ccp.defaultCountryCode)
            }

            // Shows the clear button only from 3 characters on; for example "12" keeps it gone and
            // "123" shows it.
            phoneEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    btnIlClear.visibility = if (s.getNonNullString().length >= 3) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            // Runs once the logo group has a non-zero size and records its height. Each later
            // layout of `vgAuthLogoAligner` then moves the aligner so that a line of that height,
            // scaled by the aligner's `scaleY`, is centred between its new top and bottom.
            vgAuthLogo.doOnNonNullSizeLayout { logo ->
                val topLinePosition = logo.height.toFloat()
                val layoutChangeListener = View.OnLayoutChangeListener { v, _, top, _, _, _, _, _, _ ->
                    val desiredCenterY = (v.bottom + top) / 2
                    val scaleYValue = v.scaleY
                    val currentLineBottom = topLinePosition * scaleYValue
                    // For example, top 100 and bottom 301 give a centre of 200, since integer
                    // division drops the half. A height of 80 at scale 1 gives 40, so
                    // `translationY` becomes 160.
                    v.translationY = desiredCenterY - (currentLineBottom / 2f)
                }
                vgAuthLogoAligner.addOnLayoutChangeListener(layoutChangeListener)
            }

            // These buttons are registered as ignore views for auto-hiding the keyboard, so
            // tapping them does not dismiss it first.
            putAutoHideKeyboardIgnoreView(
                btnAuthAction,
                btnAuthToolbarAction,
                btnAuthSignUp,
                btnBack
            )

            // Fades the cover view out over the MEDIUM duration only on the first run, then
            // removes it and clears the flag; on later runs it is just made GONE.
            if (isFirstFadeInTime) {
                vAuthFade.animate()
                    .setDuration(Constant.Anim.Duration.MEDIUM)
                    .alpha(0f)
                    .withEndAction {
                        vAuthFade.visibility = View.GONE
                        isFirstFadeInTime = false
                    }
            } else {
                vAuthFade.visibility = View.GONE
            }

            // When the view model skips the splash, the logo text is hidden from the start, and
            // `configureObserver` also updates the logo without animation.
            if (viewModel.shouldSkipSplash) {
                imgAuthLogoText.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the view model's LiveData to the views, then pushes any text already in the inputs
     * into the view model so validation starts from the restored state.
     */
    override fun configureObserver() {
        super.configureObserver()

        viewBinding.apply {
            // When the keyboard opens while a text field has focus, scrolls so the guest button's
            // end, plus 4dp, is visible above the keyboard after a 10 ms delay.
            softKeyboardStateHelper.keyboardHeightLiveData.observe(this@AuthActivity) { keyboardHeight ->
                if (keyboardHeight > 0 && currentFocus is EditText) {
                    nsvAuth.smoothScrollToChild(
                        btnAuthNoSignUp,
                        scrollTargetSide = ScrollTargetSide.END,
                        delay = 10L,
                        extraOffsetEnd = resources.getDimension(R.dimen.offset_4).roundToInt()
                    )
                }
            }

            // Re-renders on every step emission, including repeats of the same step, which the
            // loading-state handling relies on.
            viewModel.stepLiveData.observe(this@AuthActivity) {
                invalidateStep()
            }

            // The logo only needs updating when the step actually changes, so repeated emissions
            // are filtered out here.
            viewModel.stepLiveData.distinctUntilChanged().observe(this@AuthActivity) {
                invalidateImageLogo(!viewModel.shouldSkipSplash)
            }

            viewModel.countdownCurrentSecondsLiveData.observe(this@AuthActivity) {
                invalidateSmsTimer()
            }

            viewModel.receivedSmsLiveData.observe(this@AuthActivity) { sms ->
                silAuthSms.text = sms
            }

            viewModel.phoneErrorTextLiveData.observe(this@AuthActivity) { }

            viewModel.smsErrorTextLiveData.observe(this@AuthActivity) { error ->
                silAuthSms.setError(error)
            }

            viewModel.passwordErrorTextLiveData.observe(this@AuthActivity) { error ->
                ilAuthPassword.setError(error)
            }

            viewModel.passwordRepeatErrorTextLiveData.observe(this@AuthActivity) { error ->
                ilAuthPasswordRepeat.setError(error)
            }

            viewModel.passwordInputLiveData.observe(this@AuthActivity) { vvAuthPassword.input = it }

            viewModel.isActionButtonValidLiveData.observe(this@AuthActivity) {
                invalidateActionButton()
            }

            // Text left in the views, such as after recreation, is not replayed by the text
            // listeners, so it is copied into the view model once here; empty fields are skipped.
            phoneEt.text?.takeIf { it.isNotEmpty() }?.let { s ->
                viewModel.phoneInputLiveData.value = viewModel.modifyPhoneInputBeforeValidation(s.getNonNull())
            }
            ilAuthPassword.text?.takeIf { it.isNotEmpty() }?.let { s ->
                viewModel.passwordInputLiveData.value = s
            }
            ilAuthPasswordRepeat.text?.takeIf { it.isNotEmpty() }?.let { s ->
                viewModel.passwordRepeatInputLiveData.value = s
            }
        }
    }

    /**
     * Hides the logo text on every step except SPLASH and FINISH, and shows it again on those two.
     * It acts only when the wanted state differs from `isDisappearingOrDisappeared`. Hiding fades
     * the alpha to 0, then shrinks the width and height to 0 so the layout reclaims the space, and
     * finally sets it GONE. With `animate` false both phases last 1 ms.
     */
    private fun invalidateImageLogo(animate: Boolean = true) {
        val shouldDisappear =
            viewModel.stepLiveData.value != AuthStep.SPLASH && viewModel.stepLiveData.value != AuthStep.FINISH
        if (shouldDisappear != isDisappearingOrDisappeared) {
            if (shouldDisappear) {
                viewBinding.imgAuthLogoText.animate()
                    .alpha(0f)
                    .setDuration(if (animate) Constant.Anim.Duration.PRIMARY else 1L)
                    .withStartAction {
                        isDisappearingOrDisappeared = true
                    }
                    .withEndAction {
                        // The sizes are read after the fade, so the shrink starts from the view's
                        // current size; for example, a width of 200 at fraction 0.25 gives
                        // lerp(200, 0, 0.25) = 150.
                        val startWidth = viewBinding.imgAuthLogoText.width.toFloat()
                        val startHeight = viewBinding.imgAuthLogoText.height.toFloat()
                        animator = ValueAnimator.ofFloat(0f, 1f).apply {
                            addUpdateListener {
                                viewBinding.imgAuthLogoText.updateLayoutParams {
                                    width = MathUtils.lerp(startWidth, 0f, it.animatedFraction).roundToInt()
                                    height = MathUtils.lerp(startHeight, 0f, it.animatedFraction).roundToInt()
                                }
                            }
                            duration = if (animate) Constant.Anim.Duration.SHORT else 1L
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    viewBinding.imgAuthLogoText.visibility = View.GONE
                                }
                            })
                            start()
                        }
                    }
            } else {
                // Showing the logo first stops any shrink still running, so its update listener
                // cannot overwrite the restored WRAP_CONTENT size.
                animator?.cancel()
                animator = null
                viewBinding.imgAuthLogoText.apply {
                    visibility = View.VISIBLE
                    updateLayoutParams {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    animate().alpha(1f).withEndAction { }
                }
            }
        }
    }

    /**
     * Shows the resend countdown only while seconds > 0 and the current step is an SMS step; a
     * null countdown counts as 0. For example, 30 seconds on SIGN_UP_SMS fades the timer in and
     * the toolbar action out. At 0 the timer fades out and the action returns only if the step has
     * a toolbar action button.
     */
    private fun invalidateSmsTimer() {
        val seconds = viewModel.countdownCurrentSecondsLiveData.value ?: 0

        val shouldShowTimer = seconds > 0 && viewModel.stepLiveData.value?.isSmsStep.isTrue()
        viewBinding.txtAuthToolbarTimer.apply {
            text = String.format(resendSmsFormat, seconds.toString())
            animate().alpha(if (shouldShowTimer) 1f else 0f)
        }
        // A null step counts as having no toolbar action button, so the action is hidden.
        val shouldHideAction =
            shouldShowTimer || viewModel.stepLiveData.value?.hasToolbarActionButton.isNullOrFalse()
        // The start action makes the button visible before it fades in, and the end action makes
        // it GONE only after a fade-out, so either fade stays visible.
        viewBinding.btnAuthToolbarAction.animate().alpha(if (shouldHideAction) 0f else 1f).withStartAction {
            if (!shouldHideAction) {
                viewBinding.btnAuthToolbarAction.visibility = View.VISIBLE
            }
        }.withEndAction {
            viewBinding.btnAuthToolbarAction.visibility = if (shouldHideAction) View.GONE else View.VISIBLE
        }
    }

    /**
     * Renders the current step in one pass. Each branch sets the locals for text, visible inputs
     * and buttons, and may queue a `doOnLayout` callback; the shared code after the `when` applies
     * them all. The `when` covers null and every enum value, which is what lets the `val` locals
     * be definitely assigned, so a new `AuthStep` value needs its own branch here.
     */
    private fun invalidateStep() {
        viewBinding.apply {
            var passwordHint = getString(R.string.auth_password)
            val toolbarTitle: String
            val description: String
            val actionButton: Int
            var authToolbarAction: String? = null
            var showPhoneInput = false
            var showSmsInput = false
            var showPasswordInput = false
            var showPasswordRepeatInput = false
            var shouldEnableToolbarAction = false
            var showSignUp = false
            var showSignAsGuest = false
            var doOnLayout: (() -> Unit)? = null
            // False up to and including the first non-SPLASH render; from then on, step changes
            // use transitions and alpha animations instead of instant changes.
            val isConfigChanged = !isFirstViewContentTime

            // Runs first so the timer and toolbar action match the new step even when no countdown
            // tick follows.
            invalidateSmsTimer()

            val root = rootView as ViewGroup
            // Ends any running transition before starting a new one, so rapid step changes do not
            // stack partial animations. The logo aligner and all TextSwitchers are excluded from
            // the auto transition.
            TransitionManager.endTransitions(root)
            if (isConfigChanged) {
                TransitionManager.beginDelayedTransition(
                    root,
                    AutoTransition().excludeChildren(vgAuthLogoAligner, true)
                        .excludeTarget(vgAuthLogoAligner, true)
                        .excludeTarget(TextSwitcher::class.java, true)
                )
            }

            // The step is read once so the later `lastStep` comparison and assignment use the same
            // value that was rendered.
            val step = viewModel.stepLiveData.value
            when (step) {
                AuthStep.SPLASH -> {
                    shouldAnimateEntrance = true
                    toolbarTitle = getString(R.string.auth_greetings)
                    description = getString(R.string.auth_sign_in_hint)
                    showPhoneInput = true
                    showPasswordInput = true
                    actionButton = R.string.app_sign_in
                    showSignUp = true
                    showSignAsGuest = true
                    // Runs after the content has a size and only if the step is still SPLASH. It
                    // pushes the content below the screen with a negative bottom margin equal to
                    // its height, and raises the logo by half the toolbar height. It then starts
                    // the splash work through `handleSplash`.
                    doOnLayout = {
                        vgAuthContent.doOnNonNullSizeLayout { layout ->
                            if (viewModel.stepLiveData.value == AuthStep.SPLASH) {
                                layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                    bottomMargin = -layout.height
                                }
                                layout.visibility = View.VISIBLE
                                vgAuthLogo.translationY = -vgAuthToolbar.height.toFloat() / 2f
                                vgAuthLogo.scale(scaleRange.start)
                                viewModel.handleSplash()
                            }
                        }
                    }
                }
                // A null step is rendered as sign-in, so the form has a usable state before the
                // view model sets a step.
                null, AuthStep.SIGN_IN -> {
                    authToolbarAction = getString(R.string.auth_forgot_password)
                    toolbarTitle = getString(R.string.auth_greetings)
                    description = getString(R.string.auth_sign_in_hint)
                    actionButton = R.string.app_sign_in
                    showPhoneInput = true
                    showSignUp = true
                    showSignAsGuest = true
                    showPasswordInput = true
                    shouldEnableToolbarAction = true

                    phoneEt.requestFocus()
                    // Three cases: play the entrance once after a splash, snap into the final
                    // layout when no splash preceded, or do nothing when the entrance has already
                    // started.
                    doOnLayout = {
                        if (shouldAnimateEntrance && !isEntranceAnimationStarted) {
                            isEntranceAnimationStarted = true
                            vgAuthContent.doOnNonNullSizeLayout { layout ->
                                layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                    bottomMargin = -layout.height
                                }
                                layout.visibility = View.VISIBLE
                                viewBinding.vgAuthLogo.translationY = -viewBinding.vgAuthToolbar.height.toFloat() / 2f
                                viewBinding.vgAuthLogo.scale(scaleRange.start)
                                // A linear animator supplies raw progress, and LinearOutSlowIn is
                                // applied by hand, so the margin, the logo offset and the logo
                                // scale all share one eased value. The animation lasts LONG after
                                // a 100 ms delay.
                                ValueAnimator.ofFloat(0f, 1f).apply {
                                    interpolator = LinearInterpolator()
                                    val animInterpolator = LinearOutSlowInInterpolator()
                                    duration = Constant.Anim.Duration.LONG
                                    startDelay = 100L
                                    val animationListener = addListener(onStart = {
                                        viewBinding.vgAuthContent.visibility = View.VISIBLE
                                    })
                                    addListener(animationListener)
                                    addUpdateListener {
                                        // For example, with content 600px tall and eased progress
                                        // 0.5, the bottom margin becomes lerp(-600, 0, 0.5) =
                                        // -300, so half the content has slid into view.
                                        val animPerc = animInterpolator.getInterpolation(it.animatedFraction)
                                        layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                            bottomMargin = MathUtils.lerp(
                                                -layout.height.toFloat(),
                                                0f,
                                                animPerc
                                            ).roundToInt()
                                        }
                                        viewBinding.vgAuthLogo.translationY = MathUtils.lerp(
                                            -viewBinding.vgAuthToolbar.height.toFloat() / 2f,
                                            0f,
                                            animPerc
                                        )
                                        viewBinding.vgAuthLogo.scale(
                                            MathUtils.lerp(
                                                scaleRange.start,
                                                scaleRange.endInclusive,
                                                animPerc
                                            )
                                        )
                                    }
                                    start()
                                }
                            }
                        } else if (!shouldAnimateEntrance) {
                            vgAuthContent.doOnNonNullSizeLayout { layout ->
                                layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                    bottomMargin = 0
                                }
                                viewBinding.vgAuthLogo.translationY = 0f
                                viewBinding.vgAuthLogo.scale(scaleRange.endInclusive)
                            }
                        }
                    }
                    // The open event is skipped when the same step is re-rendered, such as after a
                    // loading state change.
                    if (lastStep != step) {
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_IN_OPEN))
                    }
                }
                AuthStep.SIGN_UP_PHONE -> {
                    toolbarTitle = getString(R.string.auth_greetings)
                    description = getString(R.string.auth_sign_up_hint)
                    showPhoneInput = true
                    actionButton = R.string.app_continue

                    phoneEt.requestFocus()
                    if (lastStep != step) {
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_UP_OPEN))
                    }
                }

                AuthStep.SIGN_UP_SMS -> {
                    authToolbarAction = getString(R.string.sms_send_again)
                    toolbarTitle = getString(R.string.app_confirmation)
                    description = getString(R.string.format_auth_sms_hint, viewModel.getPhoneNumberFormatted())
                    showSmsInput = true
                    actionButton = R.string.app_continue
                    shouldEnableToolbarAction = true

                    showKeyboard(silAuthSms.smsEditText)
                    if (lastStep != step) {
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SMS_CONFIRM_OPEN))
                    }
                }

                AuthStep.SIGN_UP_PASSWORD -> {
                    toolbarTitle = getString(R.string.auth_password_creation)
                    description = getString(R.string.auth_password_recovery_password_hint)
                    showPasswordInput = true
                    showPasswordRepeatInput = true
                    actionButton = R.string.app_continue
                    passwordHint = getString(R.string.auth_new_password)

                    ilAuthPassword.requestFocus()
                    if (lastStep != step) {
                        analyticsHelper.logEvent(
                            AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_UP_CREATE_PASSWORD_OPEN)
                        )
                    }
                }

                AuthStep.PASSWORD_RESTORE_PHONE -> {
                    toolbarTitle = getString(R.string.auth_password_recovery)
                    description = getString(R.string.auth_password_recovery_phone_hint)
                    showPhoneInput = true
                    actionButton = R.string.app_continue

                    phoneEt.requestFocus()
                    if (lastStep != step) {
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_PASSWORD_RECOVERY_OPEN))
                    }
                }

                AuthStep.PASSWORD_RESTORE_SMS -> {
                    authToolbarAction = getString(R.string.sms_send_again)
                    toolbarTitle = getString(R.string.app_confirmation)
                    description = getString(R.string.format_auth_sms_hint, viewModel.getPhoneNumberFormatted())
                    showSmsInput = true
                    actionButton = R.string.app_continue
                    shouldEnableToolbarAction = true

                    showKeyboard(silAuthSms.smsEditText)
                    if (lastStep != step) {
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SMS_CONFIRM_OPEN))
                    }
                }

                AuthStep.PASSWORD_RESTORE_PASSWORD -> {
                    toolbarTitle = getString(R.string.auth_password_recovery)
                    description = getString(R.string.auth_password_recovery_password_hint)
                    showPasswordInput = true
                    showPasswordRepeatInput = true
                    actionButton = R.string.app_save
                    passwordHint = getString(R.string.auth_new_password)

                    ilAuthPassword.requestFocus()
                }

                // Opens the profile screen, then steps back so the flow does not stay on this
                // step. The early return skips the rest, so `lastStep` and the views keep the
                // previous step.
                AuthStep.FILL_PROFILE -> {
                    navigable.openSignUpProfile(this@AuthActivity)
                    viewModel.stepBack()
                    return
                }
                // Same pattern as FILL_PROFILE, but for the terms screen: open it, step back, and
                // return before any view changes.
                AuthStep.TAC_AND_PP -> {
                    navigable.openTermsAndConditions(this@AuthActivity)
                    viewModel.stepBack()
                    return
                }
                // Opens the main screen and closes this activity; nothing else is rendered.
                AuthStep.FINISH -> {
                    navigable.openMain(this@AuthActivity)
                    finish()
                    return
                }
            }

            authToolbarAction?.let {
                btnAuthToolbarAction.setText(it)
            }

            // Before the first content render, alpha is set directly; after that it is animated,
            // matching the transition rule above.
            if (shouldEnableToolbarAction) {
                btnAuthToolbarAction.isEnabled = true
                if (isConfigChanged) {
                    vgAuthToolbarAction.animate().alpha(1f)
                } else {
                    vgAuthToolbarAction.alpha = 1f
                }
            } else {
                btnAuthToolbarAction.isEnabled = false
                if (isConfigChanged) {
                    vgAuthToolbarAction.animate().alpha(0f)
                } else {
                    vgAuthToolbarAction.alpha = 0f
                }
            }

            // The back button is shown and enabled only when the view model can step back, and
            // follows the same instant-or-animated rule.
            if (viewModel.canStepBack()) {
                btnBack.isEnabled = true
                if (isConfigChanged) {
                    btnBack.animate().alpha(1f)
                } else {
                    btnBack.alpha = 1f
                }
            } else {
                btnBack.isEnabled = false
                if (isConfigChanged) {
                    btnBack.animate().alpha(0f)
                } else {
                    btnBack.alpha = 0f
                }
            }

            // Sign-up and recovery change the hint to "new password"; every other step keeps the
            // default from the top of the method.
            ilAuthPassword.setHint(passwordHint)
            tsAuthTitle.setText(toolbarTitle)
            tsAuthDescription.apply {
                setText(description)
            }

            btnAuthAction.setText(actionButton)

            // A hidden input is also made non-editable, so focus or the IME cannot reach a field
            // that is not shown.
            phoneEt.apply {
                visibility = if (showPhoneInput) View.VISIBLE else View.GONE
                isEnabled = showPhoneInput
            }

            silAuthSms.apply {
                visibility = if (showSmsInput) View.VISIBLE else View.GONE
                setEditable(showSmsInput)
            }

            ilAuthPassword.apply {
                visibility = if (showPasswordInput) View.VISIBLE else View.GONE
                setEditable(showPasswordInput)
            }

            ilAuthPasswordRepeat.apply {
                visibility = if (showPasswordRepeatInput) View.VISIBLE else View.GONE
                setEditable(showPasswordRepeatInput)
            }

            btnAuthSignUp.apply {
                isEnabled = showSignUp
                visibility = if (showSignUp) View.VISIBLE else View.GONE
            }

            btnAuthNoSignUp.apply {
                isEnabled = showSignAsGuest
                visibility = if (showSignAsGuest) View.VISIBLE else View.GONE
            }

            // Only a non-SPLASH render ends the first-content phase, so the SIGN_IN render right
            // after a splash still uses instant changes and the entrance animation.
            if (step != AuthStep.SPLASH) {
                isFirstViewContentTime = false
            }
            // Runs after all the view changes above, so size-based layout callbacks measure the
            // layout of the new step.
            doOnLayout?.invoke()
            // Updated last, so the branches above compared against the previous step.
            lastStep = step
        }
    }

    /**
     * The toolbar button means "forgot password" on SIGN_IN and "resend code" on the two SMS
     * steps; on other steps a click does nothing.
     */
    private fun handleToolbarActionButtonClick() {
        when (viewModel.stepLiveData.value) {
            AuthStep.SIGN_IN -> viewModel.setAuthStep(AuthStep.PASSWORD_RESTORE_PHONE)
            AuthStep.SIGN_UP_SMS -> viewModel.signUpResendSmsCode()
            AuthStep.PASSWORD_RESTORE_SMS -> viewModel.restorePasswordResendSmsCode()
            else -> Unit
        }
    }

    /**
     * Picks a view model function reference for the step and calls it; steps without an action
     * give null, so nothing is called. Analytics for sign-in and password creation are logged
     * before the call.
     */
    private fun handleActionButtonClick() = when (viewModel.stepLiveData.value) {
        AuthStep.SIGN_IN -> {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_IN))
            viewModel::signIn
        }
        AuthStep.SIGN_UP_PHONE -> viewModel::signUp
        AuthStep.SIGN_UP_SMS -> viewModel::signUpConfirmSmsCode
        AuthStep.SIGN_UP_PASSWORD -> {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_UP))
            viewModel::singUpConfirmPassword
        }
        AuthStep.PASSWORD_RESTORE_PHONE -> viewModel::restorePassword
        AuthStep.PASSWORD_RESTORE_SMS -> viewModel::restorePasswordConfirmSmsCode
        AuthStep.PASSWORD_RESTORE_PASSWORD -> viewModel::restorePasswordConfirmPassword
        else -> null
    }?.invoke()

    /**
     * The toolbar action is re-enabled only when no countdown is running; a null value counts as
     * 0. For example, 15 seconds left keeps it disabled even when `enable` is true.
     */
    private fun enableButtons(enable: Boolean = true) {
        viewBinding.btnAuthToolbarAction.isEnabled = enable && (viewModel.countdownCurrentSecondsLiveData.value ?: 0) == 0
        viewBinding.btnAuthSignUp.isEnabled = enable
    }

    /**
     * Locks every input while a request runs; the next `invalidateStep` makes the fields for the
     * current step editable again.
     */
    private fun disableFields() = viewBinding.apply {
        phoneEt.isEnabled = false
        silAuthSms.setEditable(false)
        ilAuthPassword.setEditable(false)
        ilAuthPasswordRepeat.setEditable(false)
    }

    /**
     * The same 0-or-1 value drives scale and alpha, so hiding shrinks the spinner to nothing while
     * it fades, and showing grows it back.
     */
    private fun showSplashSpinner(show: Boolean = true) = viewBinding.apply {
        if (show) {
            pwAuthSpinner.spin()
        } else {
            pwAuthSpinner.stopSpinning()
        }
        val alpha = if (show) 1f else 0f
        pwAuthSpinner.animate().scaleX(alpha).scaleY(alpha).alpha(alpha)
    }

    /**
     * A null validity value counts as invalid, so the button stays disabled until the view model
     * emits true.
     */
    private fun invalidateActionButton() {
        viewBinding.btnAuthAction.isEnabled = viewModel.isActionButtonValidLiveData.value.isTrue()
    }

    /**
     * Routes text from registered inputs by view id: password text goes to the view model with
     * null turned into an empty string, and phone text toggles the clear button at 3 characters.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.phone_et -> {
                viewBinding.btnIlClear.visibility = if (fullText.getNonNullString().length >= 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            R.id.il_auth_password -> {
                viewModel.passwordInputLiveData.value = text.getNonNullString()
            }
            R.id.il_auth_password_repeat -> {
                viewModel.passwordRepeatInputLiveData.value = text.getNonNullString()
            }
        }
    }

    /**
     * Dispatches by button id. Sign-up switches to the phone step, and the guest button logs an
     * event before starting guest sign-in.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_auth_toolbar_action -> handleToolbarActionButtonClick()
            R.id.btn_auth_action -> handleActionButtonClick()
            R.id.btn_auth_sign_up -> viewModel.setAuthStep(AuthStep.SIGN_UP_PHONE)
            R.id.btn_auth_no_sign_up -> {
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_AS_GUEST))
                viewModel.signAsGuestUser()
            }
            else -> Unit
        }
    }

    /**
     * The view model's `stepBack` result decides: true means the step went back inside the flow,
     * false lets the system handle back.
     */
    override fun onBackPressed() {
        if (!viewModel.stepBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Acts only on SPLASH: a loss marks the flag once, and the next regain clears it and retries
     * the splash work. For example, lost, lost, available gives one retry. Available without an
     * earlier loss does nothing.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        if (!isNetworkAvailable && !isNetworkLostRegistered && viewModel.stepLiveData.value == AuthStep.SPLASH) {
            isNetworkLostRegistered = true
        } else if (isNetworkAvailable && isNetworkLostRegistered && viewModel.stepLiveData.value == AuthStep.SPLASH) {
            isNetworkLostRegistered = false
            viewModel.handleSplash()
        }
    }

    override fun onError(info: RequestError<out AuthLaunchRequest>) {
        // A force-logout response (412) is never shown as an error. On SPLASH it sends the user to
        // sign-in, and on other steps it is dropped.
        if (info is ApiError && (info.cause as? ApiException)?.httpCode == ResponseStatusCode.FORCE_LOGOUT_412.code) {
            if (viewModel.stepLiveData.value == AuthStep.SPLASH) {
                viewModel.setAuthStep(AuthStep.SIGN_IN)
            }
            return
        }
        // Errors are handled by the type of request that failed; only the branches below that do
        // not call `super.onError` replace the default handling.
        val request = info.request
        if (request is ParseWebUrlToDeepLinkLaunchRequest) {
            // For deep-link parsing, API errors appear as a toast only when their message is
            // non-empty; other error types go to the default handling.
            if (info is ApiError) {
                info.message.takeIf { it.isNotEmpty() }?.let { errorMsg ->
                    showToastSimple { errorMsg }
                }
            } else {
                super.onError(info)
            }
        } else if (request is SignUpPhoneAuthLaunchRequest) {
            if (info is ApiError) {
                // Resets the view model's phone input to its normalized empty value. The text in
                // `phoneEt` is not changed.
                viewModel.phoneInputLiveData.value = viewModel.modifyPhoneInputBeforeValidation("")
                RegularBottomSheetDialogFragment.newInstance(RequestErrorDialogBuilder(info)).show(supportFragmentManager, ApiError::class.java.name)
            } else if (info is NetworkConnectionError) {
                RegularBottomSheetDialogFragment.newInstance(ConnectionErrorDialogBuilder).show(supportFragmentManager, ApiError::class.java.name)
            } else {
                RegularBottomSheetDialogFragment.newInstance(UnknownErrorDialogBuilder(info)).show(supportFragmentManager, ApiError::class.java.name)
            }
        } else if (request is SplashAuthLaunchRequest) {
            if (info is ApiError) {
                // Splash failures show exit-or-retry sheets, whose buttons are handled in
                // `onBottomSheetDialogFragmentClick` while the step is still SPLASH.
                RegularBottomSheetDialogFragment.newInstance(RequestErrorExitDialogBuilder(info)).show(supportFragmentManager, ApiError::class.java.name)
            } else if (info is NetworkConnectionError) {
                RegularBottomSheetDialogFragment.newInstance(ConnectionErrorRetryDialogBuilder).show(supportFragmentManager, ApiError::class.java.name)
            } else {
                RegularBottomSheetDialogFragment.newInstance(UnknownErrorRetryDialogBuilder(info)).show(supportFragmentManager, ApiError::class.java.name)
            }
        } else if (request is SignInAuthLaunchRequest) {
            super.onError(info)
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.AUTH_AUTHORIZATION_ERROR))
        } else {
            super.onError(info)
        }
    }

    /**
     * Only on SPLASH: the left button closes the whole task and the right one retries the splash
     * work. Clicks on other steps only get the base handling.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        if (viewModel.stepLiveData.value == AuthStep.SPLASH) {
            if (buttonType is LeftDialogButton) {
                finishAffinity()
            } else if (buttonType is RightDialogButton) {
                viewModel.handleSplash()
            }
        }
    }

    /**
     * A running request puts a spinner on the action button, unless it is guest sign-in, which
     * uses its own button, and locks the buttons and fields. Any other state unlocks them and
     * re-renders the step to restore the fields. Request-specific effects follow in the `when`
     * below.
     */
    override fun onLoadingStateChanged(state: LoadingState<AuthLaunchRequest>) {
        super.onLoadingStateChanged(state)
        if (state is ActiveLoadingState) {
            viewBinding.btnAuthAction.setLoading(state.request !is SignInGuestLaunchRequest)
            enableButtons(false)
            disableFields()
        } else {
            viewBinding.btnAuthAction.setLoading(false)
            enableButtons()

            // SPLASH is not re-rendered here because its layout callback calls handleSplash, which
            // would start the splash request again after every loading change; nor FINISH, which
            // would open the main screen again after every request that ends once it is reached.
            if (viewModel.stepLiveData.value != AuthStep.SPLASH && viewModel.stepLiveData.value != AuthStep.FINISH) {
                invalidateStep()
            }
        }

        // Each request type adds its own effect: the splash spinner, analytics on success, or the
        // guest button spinner.
        when (state.request) {
            is SplashAuthLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        showSplashSpinner()
                    }
                    else -> {
                        showSplashSpinner(false)
                    }
                }
            }
            is PasswordRecoveryPasswordAuthLaunchRequest -> {
                if (state is CompleteLoadingState) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(AnalyticsHelper.EventName.AUTH_PASSWORD_RECOVERY_PASSWORD_RESTORED)
                    )
                }
            }
            is SignUpPasswordAuthLaunchRequest -> {
                if (state is CompleteLoadingState) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(AnalyticsHelper.EventName.AUTH_SIGN_UP_CREATE_PASSWORD_PASSWORD_CREATED)
                    )
                }
            }
            is SignInGuestLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        viewBinding.btnAuthNoSignUp.setLoading(true)
                    }
                    is CompleteLoadingState -> {
                        viewBinding.btnAuthNoSignUp.setLoading(false)
                        // Moving to FINISH makes `invalidateStep` open the main screen and close
                        // this activity.
                        viewModel.setAuthStep(AuthStep.FINISH)
                    }
                    else -> {
                        viewBinding.btnAuthNoSignUp.setLoading(false)
                    }
                }
            }
            else -> Unit
        }
    }
}
