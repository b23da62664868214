package io.devlight.core.platform.widget.custom.cb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import io.devlight.core.platform.R
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.core.platform.widget.custom.property.LinearLayout

/**
 * A {@link LinearLayout} that implements {@link Checkable}. Its check state is passed on to every nested
 * {@link Checkable} child and is exposed as the checked drawable state. A click toggles the state once an
 * {@link OnCheckedChangeListener} is set and no click listener has been set from outside.
 *
 * This widget can be configured using the following XML attributes:
 * <pre>{@code
 * <io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout
 *   cll_enable_children="true"       <- Makes child views without click listeners clickable (false by default).
 *   android:checked="true">
 * </io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout>
 * }</pre>
 */
open class CheckableLinearLayout : LinearLayout, Checkable, View.OnClickListener {
  companion object {
    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
  }

  private var hasClickListener: Boolean = false
  private var innerChecked = false

  private var isChildrenEnabled = false
    set(value) {
      field = value
      // Walks only the children present now. From the constructor there are none yet, which is why
      // onAttachedToWindow assigns the value again.
      for (i in 0..<childCount) {
        makeChildClickable(getChildAt(i), value)
      }
    }

  var onCheckedChangeListener: OnCheckedChangeListener? = null
    set(value) {
      if (field == value) return
      field = value
      if (!hasClickListener && value != null) {
        // Calls super directly so that installing this view as listener does not mark
        // hasClickListener. A listener set from outside afterwards replaces it and clicks stop
        // toggling.
        super.setOnClickListener(this)
      }
    }

  private val childCheckables = mutableListOf<Checkable>()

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
    attrs ?: return
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckableLinearLayout)

    try {
      // Set the initial state
      if (typedArray.hasValue(R.styleable.CheckableLinearLayout_cll_enable_children)) {
        isChildrenEnabled =
          typedArray.getBoolean(R.styleable.CheckableLinearLayout_cll_enable_children, isChildrenEnabled)
      }

      if (typedArray.hasValue(R.styleable.CheckableLinearLayout_android_checked)) {
        // Runs from the constructor, before any listener is set or children are collected, so only
        // the drawable state changes here.
        isChecked = typedArray.getBoolean(R.styleable.CheckableLinearLayout_android_checked, isChecked)
      }
    } finally {
      typedArray.recycle()
    }
  }

  /**
   * Tracks whether a listener came from outside. Passing null clears the flag, so the next
   * onCheckedChangeListener reinstalls the toggle.
   */
  override fun setOnClickListener(onClickListener: OnClickListener?) {
    hasClickListener = onClickListener != null
    super.setOnClickListener(onClickListener)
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
      childCheckables.forEach { it.isChecked = innerChecked }
      onCheckedChangeListener?.onCheckedChange(this, innerChecked)
    }
    refreshDrawableState()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Rebuilt on every attach. Clearing first keeps a detach and reattach from adding each child
    // twice.
    childCheckables.clear()
    val childCount = childCount
    for (i in 0..<childCount) {
      val childAt = getChildAt(i)
      if (childAt is Checkable) {
        childAt.isChecked = innerChecked // init check state
        childCheckables.add(childAt)
      }
      if (childAt is ViewGroup) {
        findNestedCheckableChildren(childAt)
      }
    }
    // Re-apply the clickable state to the attached children
    isChildrenEnabled = isChildrenEnabled
    refreshDrawableState()
    jumpDrawablesToCurrentState()
  }

  private fun findNestedCheckableChildren(viewGroup: ViewGroup) {
    val childCount = viewGroup.childCount
    for (i in 0..<childCount) {
      val childAt = viewGroup.getChildAt(i)
      // A Checkable that is also a ViewGroup is both collected and searched, so Checkables at any
      // depth follow this layout.
      if (childAt is Checkable) {
        childAt.isChecked = innerChecked // init check state
        childCheckables.add(childAt)
      }
      if (childAt is ViewGroup) {
        findNestedCheckableChildren(childAt)
      }
    }
  }

  private fun makeChildClickable(
    view: View,
    makeClickable: Boolean = true,
  ) {
    // Views with their own click listener keep their clickable flag. The rest of the subtree is
    // switched at every depth.
    if (!view.hasOnClickListeners()) {
      view.isClickable = makeClickable
    }
    if (view is ViewGroup) {
      val childCount = view.childCount
      for (i in 0..<childCount) {
        makeChildClickable(view.getChildAt(i), makeClickable)
      }
    }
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
