/*
 * Shows toasts on the main thread through a shared handler and keeps the last tracked one in
 * globalToast, so a new tracked toast cancels the previous one. toast shows a value's toString and
 * returns the receiver, while toastQueue shows it untracked so several can queue up.
 * showToastSimple inflates a custom layout with the Activity registered by setToastContext, fills
 * it from a SimpleToastBuilder and may place it against an anchor view. On any exception it falls
 * back to a plain text toast on the application context.
 */
package io.devlight.core.platform.extension

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import io.devlight.core.platform.R
import io.devlight.core.platform.app.CorePlatformApp

import java.lang.ref.WeakReference

@Transient private var globalToast: Toast? = null
/**
 * Held weakly so a registered Activity can still be collected after it is destroyed, after which
 * get() returns null.
 */
@Transient private var activityContextRef = WeakReference<Context?>(null)
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Returning the receiver allows chaining inside expressions, e.g. val n = 5.toast keeps n == 5
 * while showing "5".
 */
val <T> T.toast: T
    get() {
        mainHandler.post {
            // Cancelling first keeps at most one tracked toast from this file on screen.
            globalToast?.cancel()
            globalToast = null
            globalToast = Toast.makeText(
                CorePlatformApp.appContext,
                toString(),
                Toast.LENGTH_SHORT
            ).apply {
                show()
            }
        }
        return this
    }

@MainThread
fun setToastContext(activityContext: Context) {
    // An Activity is required because the inflated layout takes its styling from that context's
    // theme.
    if (activityContext !is Activity) {
        throw IllegalArgumentException("toast context should be activity context due to theme")
    }
    activityContextRef.clear()
    activityContextRef = WeakReference(activityContext)
}

@MainThread
fun showToastSimple(
    builder: SimpleToastBuilder.() -> Unit
): Toast? {
    mainHandler.post {
        globalToast?.cancel()

        var toast: Toast
        try {
            toast = Toast(activityContextRef.get())
            val rootView = LayoutInflater.from(activityContextRef.get())
                .inflate(R.layout.layout_toast, null, false).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

            // The builder block runs inside the posted task, so it is evaluated on the main thread
            // when the toast is built, not at call time.
            val builderInternal = SimpleToastBuilder().apply(builder)

            val txtLabel = rootView.findViewById<TextView>(R.id.txt_toast)!!
            // Literal text wins over textResId; if neither is set, the label keeps whatever the
            // layout defines.
            if (builderInternal.text.isNotEmpty()) {
                txtLabel.text = builderInternal.text
            } else if (builderInternal.textResId > 0) {
                txtLabel.setText(builderInternal.textResId)
            }

            val imageLeft = rootView.findViewById<ImageView>(R.id.img_toast_left)!!
            if (builderInternal.imageLeftResId > 0) {
                imageLeft.setImageResource(builderInternal.imageLeftResId)
            } else {
                imageLeft.isVisible = false
            }

            val imageRight = rootView.findViewById<ImageView>(R.id.img_toast_right)!!
            if (builderInternal.imageRightResId > 0) {
                imageRight.setImageResource(builderInternal.imageRightResId)
            } else {
                imageRight.isVisible = false
            }

            // The anchor is used only if it is visible, attached and laid out, since only then are
            // its position and size meaningful; otherwise plain gravity positioning applies.
            val anchor = builderInternal.anchor?.takeIf {
                it.isVisible && it.isAttachedToWindow && it.isLaidOut
            }

            // 0, Int.MIN_VALUE + 1 and -1f act as "not set" markers that keep the toast's own
            // defaults, e.g. a builder gravity of 0 becomes toast.gravity.
            val gravity = builderInternal.gravity.takeIf { it != 0 } ?: toast.gravity
            val xOffset = builderInternal.xOffset.takeIf { it != Int.MIN_VALUE + 1 } ?: toast.xOffset
            val yOffset = builderInternal.yOffset.takeIf { it != Int.MIN_VALUE + 1 } ?: toast.yOffset

            if (anchor != null) {
                val anchorViewDrawingRect = Rect()
                val anchorViewScreenPosition = IntArray(2)
                anchor.getDrawingRect(anchorViewDrawingRect)
                val windowInsets = ViewCompat.getRootWindowInsets(anchor) // Screen position without the system window insets
                anchor.getLocationOnScreen(anchorViewScreenPosition)
                // Shifts the rect from screen to window-content coordinates, e.g. an anchor at
                // screen y 300 under a 60 px top inset gets top 240.
                anchorViewDrawingRect.offsetTo(
                    anchorViewScreenPosition[0] - (windowInsets?.systemWindowInsetLeft ?: 0),
                    anchorViewScreenPosition[1] - (windowInsets?.systemWindowInsetTop ?: 0)
                )
                // Margins are zeroed so the computed y offset is an exact pixel position, not
                // shifted by a percentage margin.
                toast.setMargin(0f, 0f)

                // Width is capped by the anchor's root view, while the height spec 0 means
                // UNSPECIFIED, giving the toast's natural height needed to place it above the
                // anchor.
                rootView.measure(
                    View.MeasureSpec.makeMeasureSpec(anchor.rootView.width, View.MeasureSpec.AT_MOST),
                    0
                )
                val toastRect = Rect(0, 0, rootView.measuredWidth, rootView.measuredHeight)

                if (gravity == 0) {// default
                    toast.setGravity(
                        Gravity.CENTER_HORIZONTAL.combineFlags(Gravity.TOP),
                        xOffset,
                        yOffset + anchorViewDrawingRect.bottom
                    )
                } else if (gravity.containsFlag(Gravity.TOP)) {
                    // All anchored branches use TOP gravity so y counts from the window top; here
                    // the toast's bottom meets the anchor's top, e.g. top 240 and height 80 give y
                    // 160.
                    toast.setGravity(
                        Gravity.CENTER_HORIZONTAL.combineFlags(Gravity.TOP),
                        xOffset,
                        yOffset + anchorViewDrawingRect.top - toastRect.height()
                    )
                } else if (gravity.containsFlag(Gravity.BOTTOM)) {
                    // The toast starts at the anchor's bottom edge, directly below it.
                    toast.setGravity(
                        Gravity.CENTER_HORIZONTAL.combineFlags(Gravity.TOP),
                        xOffset,
                        yOffset + anchorViewDrawingRect.bottom
                    )
                }
            } else {
                toast.setGravity(gravity, xOffset, yOffset)
                toast.setMargin(
                    builderInternal.horizontalMarginPercent.takeIf { it != -1f } ?: toast.horizontalMargin,
                    builderInternal.verticalMarginPercent.takeIf { it != -1f } ?: toast.verticalMargin
                )
            }

            toast.duration = builderInternal.duration
            toast.view = rootView
            toast.show()
        } catch (e: Exception) { // Fallback to just simple text
            e.printStackTrace()

            // The builder block runs a second time here because the first instance is scoped to
            // the try, so any side effects in it repeat.
            val builderInternal = SimpleToastBuilder().apply(builder)
            toast = Toast.makeText(
                CorePlatformApp.appContext,
                builderInternal.text,
                builderInternal.duration
            )
            toast.show()
        }
        // Stored so the next tracked toast can cancel this one.
        globalToast = toast
    }
    return globalToast
}

/**
 * Never stored in globalToast, so later toast or showToastSimple calls do not cancel these and the
 * system shows them one after another.
 */
val <T> T.toastQueue: T
    get() {
        mainHandler.post {
            Toast.makeText(CorePlatformApp.appContext, toString(), Toast.LENGTH_SHORT).show()
        }
        return this
    }
