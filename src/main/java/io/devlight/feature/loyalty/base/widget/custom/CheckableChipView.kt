/*
 * Wraps an inner checkable view and a text view in a rounded chip whose checked state, click
 * handling and drawable state pass through the inner view. Each constructor inflates the layout
 * into the chip itself and sets up clipping and the state list animator. It also registers the
 * chip as its own click listener. A tap toggles by default. setChecked and toggle refresh the
 * drawable state, so onCreateDrawableState can add state_checked for the animator.
 */
package io.devlight.feature.loyalty.base.widget.custom

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import io.devlight.core.platform.widget.custom.RoundedFrameLayout
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.feature.loyalty.base.R
import io.devlight.feature.loyalty.base.databinding.WidgetCheckableChipViewBinding

class CheckableChipView : RoundedFrameLayout, Checkable, View.OnClickListener {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    /**
     * Lazy, so the binding is looked up only after init has inflated the layout into this view.
     */
    private val viewBinding by lazy { WidgetCheckableChipViewBinding.bind(this) }
    private val checkableView by lazy { viewBinding.cflCcv }
    private val textView by lazy { viewBinding.txtCcv }

    /**
     * Default click action. Anything passed to setOnClickListener replaces it, so an outside
     * listener runs instead of toggling.
     */
    private var innerOnClickListener: View.OnClickListener? = View.OnClickListener {
        toggle()
    }

    var onCheckedChangeListener: OnCheckedChangeListener? = null
        set(value) {
            // The inner view's callback is wrapped so listeners receive this chip, not the inner
            // view, as the source. Even a null value installs a wrapper, which then does nothing.
            field = OnCheckedChangeListener { _, isChecked ->
                value?.onCheckedChange(this@CheckableChipView, isChecked)
            }
            checkableView.onCheckedChangeListener = field
        }

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    private fun init(attrs: AttributeSet? = null) {
        inflate(context, R.layout.widget_checkable_chip_view, this)

        shouldUseMaxCorners = true
        clipToPadding = false
        clipChildren = false
        stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.animator.sla_checkable_chip_view)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.CheckableChipView
        ).apply {
            // A failure while reading or setting the text attribute is swallowed, leaving the text
            // as the layout inflated it.
            runCatching {
                text = getString(R.styleable.CheckableChipView_android_text) ?: ""
            }
            recycle()
        }
        // Calls super directly, because the override below only stores the listener in
        // innerOnClickListener.
        super.setOnClickListener(this)
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }


    override fun toggle() {
        checkableView.toggle()
        refreshDrawableState()
    }

    override fun isChecked(): Boolean = checkableView.isChecked

    override fun setChecked(checked: Boolean) {
        checkableView.isChecked = checked
        refreshDrawableState()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        innerOnClickListener = l
    }

    override fun onClick(v: View?) {
        // Passes the chip itself to the listener, not the view v that was clicked.
        innerOnClickListener?.onClick(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshDrawableState()
        // Jumping skips the animation, so a chip attached while already checked shows that state
        // at once.
        jumpDrawablesToCurrentState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }
}
