package io.devlight.core.platform.widget.custom.cb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.core.platform.widget.custom.property.TextView

/**
 * A [TextView] that implements [Checkable] and exposes its check state as the checked drawable state.
 * The state changes with {@link #setChecked(boolean)} or {@link #toggle()}, and a click toggles it once an
 * [OnCheckedChangeListener] is set and no other click listener is present.
 */
open class CheckableTextView : TextView, Checkable, View.OnClickListener {
  companion object {
    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
  }

  private var innerChecked = false

  var onCheckedChangeListener: OnCheckedChangeListener? = null
    set(value) {
      if (field == value) return
      field = value
      // Installs this view as click listener only when none is set yet. A listener set later
      // replaces it and clicks stop toggling, and clearing onCheckedChangeListener leaves it in
      // place.
      if (!hasOnClickListeners() && field != null) {
        super.setOnClickListener(this)
      }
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

  private fun init(context: Context, attrs: AttributeSet?) {
  }

  override fun onClick(v: View?) {
    toggle()
  }

  override fun isChecked(): Boolean {
    return innerChecked
  }

  override fun setChecked(checked: Boolean) {
    if (checked != innerChecked) {
      innerChecked = checked
      // The listener fires only on a real change, with the new value.
      onCheckedChangeListener?.onCheckedChange(this, innerChecked)
    }
    // Runs even when the state is unchanged, so repeated setChecked calls still refresh the
    // drawable state.
    refreshDrawableState()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    refreshDrawableState()
    // Shows the current state at once instead of animating a transition on attach.
    jumpDrawablesToCurrentState()
  }

  override fun toggle() {
    isChecked = !innerChecked
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    val drawableState = super.onCreateDrawableState(extraSpace + 1) // Reserve room for the checked state
    if (isChecked) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET) // Add checked state set
    }
    return drawableState
  }
}
