/*
 * A vertical layout that wraps an SMS code field with an error label below it. Setting error tints
 * the field, swaps the label text and animates the label in or out, shaking the field when an
 * error appears. Turning isEditable off first stores the field's enabled, clickable,
 * long-clickable and selectable flags, then forces them off. Turning it back on reapplies the
 * stored flags. Child views don't save their own state; this view bundles the field's state
 * together with its own properties.
 */
package io.devlight.core.platform.widget.custom.input.sms

import android.animation.StateListAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionSet
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetSmsInputLayoutBinding
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.widget.custom.property.LinearLayout

class SmsInputLayout : LinearLayout {

    /**
     * Binds to views that init inflates, so every lazy view below must be first read only after
     * View.inflate has run.
     */
    private val viewBinding: WidgetSmsInputLayoutBinding by lazy { WidgetSmsInputLayoutBinding.bind(this) }
    val smsEditText: SmsInputEditText by lazy { this.viewBinding.sietSil }
    private val errorTextView: TextView by lazy { this.viewBinding.txtSilError }
    private val errorContainer: FrameLayout by lazy { this.viewBinding.vgSilError }

    /**
     * Shake amplitude of 6dp in pixels, e.g. density 3 gives 18px.
     */
    @Px
    private val shakeOffset = resources.displayMetrics.density * 6

    fun setError(value: CharSequence?) {
        error = value
    }

    /**
     * Equal values return at once; otherwise the old value goes to lastError before the new one is
     * stored.
     */
    var error: CharSequence? = null
        @JvmName("assignError") set(value) {
            if (field == value) return
            lastError = field
            field = value
            value.isNullOrEmpty().not().also { hasError ->
                if (hasError) {
                    // The text is set at once only here; invalidateError swaps it after a fade-out
                    // when the label's visibility changes.
                    errorTextView.text = field
                }
                // Refresh only when the error appears or disappears
                if (lastError.isNullOrEmpty().xor(!hasError)) {
                    // Traced: empty to "Wrong code" gives true xor false, so the state refreshes.
                    // "A" to "B" gives false xor false, so it doesn't.
                    refreshDrawableState()
                }
                val viewColor = this.errorTextView.currentTextColor
                // Both gradient stops use the error text color, so the gradient paints one solid
                // color over the view's width. A paint with a shader ignores its own color, so
                // passing null restores the field's normal colors.
                val shader = if (hasError) {
                    LinearGradient(
                        0f,
                        0f,
                        this.width.toFloat(),
                        0f,
                        viewColor,
                        viewColor,
                        Shader.TileMode.CLAMP
                    )
                } else {
                    null
                }
                smsEditText.hintPaint.shader = shader
                smsEditText.baselinePaint.shader = shader
                smsEditText.paint.shader = shader
                smsEditText.isForceAllBaselineActiveOnFocusEnabled = hasError
            }
            // Changing one non-empty error to another leaves the visibility the same, so
            // invalidateError returns early without animating.
            invalidateError()
        }

    /**
     * Holds the error before the latest change; used only for the appear/disappear check.
     */
    private var lastError: CharSequence? = null

    /**
     * The field's interaction flags as they were before editing was turned off, reapplied when it
     * is turned on again.
     */
    private var isEnabledInEditableMode = true
    private var isClickableInEditableMode = true
    private var isLongClickableInEditableMode = false
    private var isTextSelectableInEditableMode = true

    fun setEditable(value: Boolean) {
        isEditable = value
    }

    var isEditable: Boolean = true
        @JvmName("assignEditable") set(value) {
            if (field == value) return
            field = value
            // The flags must be captured before invalidateEditable overwrites them with false, or
            // re-enabling would restore false.
            if (!value) updateStoredEditableInfo()
            invalidateEditable()
        }

    /**
     * Changing this only re-runs invalidateError, which moves the hidden label between GONE and
     * INVISIBLE.
     */
    var shouldReserveSpaceForError: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidateError()
        }

    /**
     * No error gives INVISIBLE to keep the label's height, or GONE to collapse it; any non-empty
     * error gives VISIBLE.
     */
    private val targetErrorVisibility: Int
        get() = if (error.isNullOrEmpty()) {
            if (shouldReserveSpaceForError) INVISIBLE else GONE
        } else {
            VISIBLE
        }

    /**
     * Never returns null; a missing text reads as an empty string, and setting null clears the
     * field.
     */
    var text: String?
        get() = smsEditText.text?.toString().orEmpty()
        set(value) {
            smsEditText.setText(value.orEmpty())
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Inflation comes first because the attribute setters below touch the bound child views.
     */
    private fun init(attrs: AttributeSet? = null) {
        View.inflate(context, R.layout.widget_sms_input_layout, this)
        orientation = VERTICAL
        attrs?.also {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SmsInputLayout)
            try {
                if (typedArray.hasValue(R.styleable.SmsInputLayout_sil_should_preserve_space_for_error)) {
                    shouldReserveSpaceForError = typedArray.getBoolean(
                        R.styleable.SmsInputLayout_sil_should_preserve_space_for_error,
                        shouldReserveSpaceForError
                    )
                }
                if (typedArray.hasValue(R.styleable.SmsInputLayout_android_text)) {
                    text = typedArray.getString(R.styleable.SmsInputLayout_android_text)
                }
                if (typedArray.hasValue(R.styleable.SmsInputLayout_sil_error)) {
                    error = typedArray.getString(R.styleable.SmsInputLayout_sil_error)
                }
            } finally {
                typedArray.recycle()
            }
        }
        if (isInEditMode.not()) {
            // With clipping off, the field can draw outside this layout while it shakes sideways.
            clipToPadding = false
            clipChildren = false
        }
        gravity = Gravity.CENTER_HORIZONTAL
        // Matches the label container's starting visibility to the current error and reserve
        // setting.
        invalidateError()
    }

    /**
     * Returns early when the label already has its target visibility. In the layout preview the
     * change is applied directly with no animation.
     */
    private fun invalidateError() {
        if (errorContainer.visibility == targetErrorVisibility) return
        if (isInEditMode) {
            errorTextView.text = error
            errorTextView.alpha = 1f
            errorContainer.visibility = targetErrorVisibility
        } else {
            (parent as? ViewGroup)?.also { container ->
                AutoTransition()
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    .addTransition(
                        Fade(Fade.OUT)
                            .addListener(object : TransitionListenerAdapter() {
                                override fun onTransitionEnd(transition: Transition) {
                                    errorTextView.text = error
                                }

                                override fun onTransitionCancel(transition: Transition) {
                                    errorTextView.text = error
                                }
                            })
                    )
                    .addTransition(ChangeBounds())
                    .addTransition(Fade(Fade.IN))
                    .addTarget(container)
                    .addTarget(errorContainer)
                    .excludeChildren(container, true)
                    .excludeTarget(smsEditText, true)
                    .apply {
                        // Targets this view and every later sibling, so views below slide when the
                        // label's height changes. E.g. at index 2 of 5 children, children 2, 3 and
                        // 4 are targeted. Their descendants are excluded so each sibling moves as
                        // one block.
                        container.indexOfChild(this@SmsInputLayout).takeIf { it > -1 }?.also { index ->
                            container.children.drop(index).forEach {
                                addTarget(it)
                                excludeChildren(it, true)
                            }
                        }
                    }
                    .also { transitionSet ->
                        container.tryBeginDelayedTransition(transitionSet)
                    }
            } ?: run {
                // Without a parent there is nothing to animate in, so the text and full opacity
                // are applied directly.
                errorTextView.text = error
                errorTextView.alpha = 1f
            }
            // Set after beginning the delayed transition, so the transition records this change as
            // its end state.
            errorContainer.visibility = targetErrorVisibility
            if (targetErrorVisibility == VISIBLE) {
                // CycleInterpolator(3f) swings the field three times between +shakeOffset and
                // -shakeOffset within 400 ms and ends back at 0.
                smsEditText.animate()
                    .translationX(shakeOffset)
                    .setInterpolator(CycleInterpolator(3f))
                    .setDuration(400)
            } else {
                // Returns the field to 0 over 250 ms, which also settles a shake that was still
                // running when the error cleared.
                smsEditText.animate()
                    .translationX(0f)
                    .setInterpolator(LinearInterpolator())
                    .setDuration(250)
            }
        }
    }

    /**
     * Copies the field's current flags into the stored fields; called only when editing is
     * switched off.
     */
    private fun updateStoredEditableInfo() {
        smsEditText?.run {
            isEnabledInEditableMode = isEnabled
            isClickableInEditableMode = isClickable
            isLongClickableInEditableMode = isLongClickable
            isTextSelectableInEditableMode = isTextSelectable
        }
    }

    /**
     * While editable, the stored flags are applied; otherwise all four are forced to false.
     */
    private fun invalidateEditable() {
        smsEditText?.run {
            isEnabled = if (this@SmsInputLayout.isEditable) isEnabledInEditableMode else false
            isClickable = if (this@SmsInputLayout.isEditable) isClickableInEditableMode else false
            isLongClickable = if (this@SmsInputLayout.isEditable) isLongClickableInEditableMode else false
            setTextIsSelectable(if (this@SmsInputLayout.isEditable) isTextSelectableInEditableMode else false)
        }
    }

    /**
     * Each callback defaults to a no-op, so a caller can pass only the ones it needs. Every call
     * adds another watcher to the field.
     */
    fun addTextChangedListener(
        beforeTextChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        afterTextChanged: (Editable) -> Unit = {}
    ) {
        smsEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    afterTextChanged.invoke(s)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    beforeTextChanged.invoke(s, start, count, after)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    onTextChanged.invoke(s, start, before, count)
                }
            }
        )
    }

    /**
     * In the layout preview any animator is replaced with null; at runtime it is passed through
     * unchanged.
     */
    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        if (isInEditMode) {
            super.setStateListAnimator(null)
        } else {
            super.setStateListAnimator(stateListAnimator)
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state is saved, so child views aren't stored under their ids. Two
        // instances on one screen therefore can't overwrite each other's field state.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Anything that isn't a Bundle goes straight to the superclass. Keys missing from the Bundle
     * keep the current values. error is set through its setter, so the tint and label update
     * again.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.run {
            super.onRestoreInstanceState(getParcelable(EXTRA_KEY_SUPER_STATE))
            smsEditText.onRestoreInstanceState(getParcelable(EXTRA_KEY_SMS_INPUT_STATE))
            error = getCharSequence(EXTRA_KEY_ERROR, error)
            shouldReserveSpaceForError = getBoolean(EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR, shouldReserveSpaceForError)
            isEditable = getBoolean(EXTRA_KEY_IS_EDITABLE, isEditable)
            isEnabledInEditableMode = getBoolean(EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE, isEnabledInEditableMode)
            isClickableInEditableMode = getBoolean(EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE, isClickableInEditableMode)
            isLongClickableInEditableMode = getBoolean(EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE, isLongClickableInEditableMode)
            isTextSelectableInEditableMode = getBoolean(EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE, isTextSelectableInEditableMode)
            invalidate()
        } ?: super.onRestoreInstanceState(state)
    }

    /**
     * Stores the superclass state, the field's state and every property that
     * onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(): Parcelable? = bundleOf(
        EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
        EXTRA_KEY_SMS_INPUT_STATE to smsEditText.onSaveInstanceState(),
        EXTRA_KEY_ERROR to error,
        EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR to shouldReserveSpaceForError,
        EXTRA_KEY_IS_EDITABLE to isEditable,
        EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE to isEnabledInEditableMode,
        EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE to isClickableInEditableMode,
        EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE to isLongClickableInEditableMode,
        EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE to isTextSelectableInEditableMode
    )

    /**
     * Keys for the Bundle written by onSaveInstanceState and read by onRestoreInstanceState.
     */
    companion object {
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_SMS_INPUT_STATE = "EXTRA_KEY_SMS_INPUT_STATE"
        private const val EXTRA_KEY_ERROR = "EXTRA_KEY_ERROR"
        private const val EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR = "EXTRA_KEY_SHOULD_RESERVE_SPACE_FOR_ERROR"
        private const val EXTRA_KEY_IS_EDITABLE = "EXTRA_KEY_IS_EDITABLE"
        private const val EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE = "EXTRA_KEY_IS_ENABLED_IN_EDIT_MODE"
        private const val EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE = "EXTRA_KEY_IS_CLICKABLE_IN_EDIT_MODE"
        private const val EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE = "EXTRA_KEY_IS_LONG_CLICKABLE_IN_EDIT_MODE"
        private const val EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE = "EXTRA_KEY_IS_TEXT_SELECTABLE_IN_EDIT_MODE"
    }
}
