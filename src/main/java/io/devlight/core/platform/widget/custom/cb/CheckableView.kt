package io.devlight.core.platform.widget.custom.cb

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import kotlin.math.roundToInt

/**
 * A View that implements [Checkable] and exposes its check state as the checked drawable state.
 * The state changes with {@link #setChecked(boolean)} or {@link #toggle()}, and a click toggles it once an
 * [OnCheckedChangeListener] is set and no other click listener is present.
 * {@link #myTint}, {@link #myBackgroundColor} and {@link #myBackgroundAlpha} start from the current background
 * and apply their new values to the background tint, the color of a [ColorDrawable] background and the background alpha.
 */
open class CheckableView : View, Checkable, View.OnClickListener {
  companion object {
    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
  }

  private var innerChecked = false

  private var onCheckedChangeListener: OnCheckedChangeListener? = null

  /**
   * Property initializers run after the View constructor, so these read the background and tint
   * already applied from XML. With nothing set they start at 0, 0 and 255f.
   */
  var myTint: Int = backgroundTintList?.defaultColor ?: 0
    set(value) {
      field = value
      // A single-color list gives the same tint for every state, checked included.
      backgroundTintList = ColorStateList.valueOf(value)
    }

  var myBackgroundColor: Int = (background as? ColorDrawable)?.color ?: 0
    set(value) {
      field = value
      val drawable = background as? ColorDrawable
      // The value is stored even when the background is not a ColorDrawable, but then nothing is
      // redrawn.
      drawable?.setColor(value)
    }

  var myBackgroundAlpha: Float = background?.alpha?.toFloat() ?: 255f
    set(value) {
      field = value
      // Drawable alpha is an int from 0 to 255, so 127.6f becomes 128. With no background only the
      // field changes.
      background?.alpha = field.roundToInt()
    }

  constructor(context: Context) : super(context) {
    init(context, null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(context, attrs)
  }

  fun getOnCheckedChangeListener(): OnCheckedChangeListener? {
    return onCheckedChangeListener
  }

  fun setOnCheckedChangeListener(value: OnCheckedChangeListener?) {
    if (onCheckedChangeListener == value) return
    onCheckedChangeListener = value
    // Installs this view as click listener only when none is set yet. A listener set later
    // replaces it and clicks stop toggling.
    if (!hasOnClickListeners() && onCheckedChangeListener != null) {
      super.setOnClickListener(this)
    }
  }

  private fun init(context: Context, attrs: AttributeSet?) {
  }

  override fun onClick(v: View?) {
    toggle()
  }

  override fun isChecked(): Boolean {
    return innerChecked
  }

  override fun setChecked(check: Boolean) {
    if (check != innerChecked) {
      innerChecked = check
      onCheckedChangeListener?.onCheckedChange(this, innerChecked)
    }
    refreshDrawableState()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    refreshDrawableState()
    jumpDrawablesToCurrentState()
  }

  override fun toggle() {
    setChecked(!innerChecked)
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    val drawableState = super.onCreateDrawableState(extraSpace + 1) // Reserve room for the checked state
    if (isChecked) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET) // Add checked state set
    }
    return drawableState
  }
}
