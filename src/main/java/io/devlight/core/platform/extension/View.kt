package io.devlight.core.platform.extension

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import kotlin.math.abs

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.show() = visible()

fun View.hide() = gone()

private const val VISIBILITY_ANIMATION_DURATION = 200L

/**
 * Makes the view visible and fades it in from its current alpha.
 */
fun View.showWithAnimation(duration: Long = VISIBILITY_ANIMATION_DURATION) {
    animate().cancel()
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
}

/**
 * Fades the view out, then makes it gone.
 */
fun View.hideWithAnimation(duration: Long = VISIBILITY_ANIMATION_DURATION) {
    animate().cancel()
    if (visibility != View.VISIBLE) return
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

fun View.scale(scale: Float) = setScale(scale)

fun View.isLayoutRtl() = layoutDirection == View.LAYOUT_DIRECTION_RTL

val View.heightWithMargins: Int
    get() = height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0)

val View.widthWithMargins: Int
    get() = width + ((layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginStart + it.marginEnd } ?: 0)

@JvmName("obtainHeightWithMargins")
fun View.getHeightWithMargins() = heightWithMargins

/**
 * Runs [action] after each layout of the view; the returned listener can be removed.
 */
fun <T : View> T.addOnLayoutChangeListenerAdapter(action: T.() -> Unit): View.OnLayoutChangeListener =
    View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> action() }
        .also(::addOnLayoutChangeListener)

/**
 * Runs [action] once the view is laid out (now, if it already is).
 */
fun <T : View> T.doWhenLayout(action: (T) -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                action(this@doWhenLayout)
            }
        })
    }
}

/**
 * Runs [action] once the view is laid out with a non-zero width and height (now, if it already is).
 */
fun <T : View> T.doOnNonNullSizeLayout(action: (T) -> Unit) {
    if (isLaidOut && width > 0 && height > 0) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                if (v.width > 0 && v.height > 0) {
                    v.removeOnLayoutChangeListener(this)
                    action(this@doOnNonNullSizeLayout)
                }
            }
        })
    }
}

/**
 * Reports the space the view has left beside [contentBefore]: its height minus their heights,
 * whenever it changes after a layout of the view or of any content view ([contentAfter] are only
 * watched). [onHeightDifferenceChanged] gets the previous difference (null at first) and the new one.
 */
fun View.observeHeightDifference(
    contentBefore: Array<out View>,
    contentAfter: Array<out View> = emptyArray(),
    onHeightDifferenceChanged: (previous: Int?, current: Int) -> Unit
) {
    var lastDifference: Int? = null
    val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        val difference = height - contentBefore.sumOf { it.height }
        if (difference != lastDifference) {
            val previous = lastDifference
            lastDifference = difference
            onHeightDifferenceChanged(previous, difference)
        }
    }
    addOnLayoutChangeListener(listener)
    contentBefore.forEach { it.addOnLayoutChangeListener(listener) }
    contentAfter.forEach { it.addOnLayoutChangeListener(listener) }
}

fun View.observeHeightDifference(
    vararg content: View,
    onHeightDifferenceChanged: (previous: Int?, current: Int) -> Unit
) = observeHeightDifference(content, emptyArray(), onHeightDifferenceChanged)

/**
 * Passes each touch of this view, moved into [targetView]'s coordinates, through [transform] and
 * then to [targetView]; this view still handles the touch itself.
 */
fun View.propagateTouchEventToTargetView(
    targetView: View,
    transform: MotionEvent.(MotionEvent) -> MotionEvent? = { this }
) {
    val sourceLocation = IntArray(2)
    val targetLocation = IntArray(2)
    setOnTouchListener { view, event ->
        view.getLocationInWindow(sourceLocation)
        targetView.getLocationInWindow(targetLocation)
        val targetEvent = MotionEvent.obtain(event).apply {
            offsetLocation(
                (sourceLocation[0] - targetLocation[0]).toFloat(),
                (sourceLocation[1] - targetLocation[1]).toFloat()
            )
        }
        targetEvent.transform(targetEvent)?.let(targetView::onTouchEvent)
        targetEvent.recycle()
        false
    }
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.showKeyboard(view: View) = view.showKeyboard()

fun Fragment.showKeyboard(view: View) = view.showKeyboard()

@JvmName("showKeyboardFor")
fun showKeyboard(context: Context, view: View) = view.showKeyboard()

@JvmName("showKeyboardFor")
fun showKeyboard(fragment: Fragment, view: View) = view.showKeyboard()

/**
 * Hides the keyboard of the focused view (or of the window); [clearFocus] also drops the focus.
 */
fun Activity.hideKeyboard(clearFocus: Boolean = false) {
    val focusedView = currentFocus
    (focusedView ?: window.decorView).hideKeyboard()
    if (clearFocus) focusedView?.clearFocus()
}

fun Fragment.hideKeyboard(clearFocus: Boolean = false) {
    activity?.hideKeyboard(clearFocus) ?: view?.hideKeyboard()
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity, clearFocus: Boolean = false) = activity.hideKeyboard(clearFocus)

fun EditText.setTextEndSelection(text: CharSequence) {
    setText(text)
    setSelection(this.text?.length ?: 0)
}

/**
 * Runs [block] and puts the selection back where it was (within the new text).
 */
fun EditText.withCurrentSelection(block: () -> Unit) {
    val start = selectionStart
    val end = selectionEnd
    block()
    val length = text?.length ?: 0
    if (start >= 0 && end >= 0) setSelection(start.coerceIn(0, length), end.coerceIn(0, length))
}

fun Rect.absWidth() = abs(width())

fun Rect.absHeight() = abs(height())

fun Rect.toRectF() = RectF(this)

fun Rect.clear() = setEmpty()
