package io.devlight.core.platform.toolbox.helper.inset

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Follows the soft keyboard of an activity from the visible part of its window: the keyboard
 * height in pixels while it is shown, KEYBOARD_HIDDEN (-1) while it is not. Views tagged
 * TAG_KEYBOARD_AWARE get the keyboard height added to their bottom padding.
 */
class SoftKeyboardStateHelper(private val activity: AppCompatActivity) : InsetsAware,
    ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    private val _keyboardHeightLiveData = MutableLiveData(KEYBOARD_HIDDEN)
    val keyboardHeightLiveData: LiveData<Int> = _keyboardHeightLiveData

    override val viewTags: Set<String> = setOf(TAG_KEYBOARD_AWARE)

    private val keyboardAwareViews = mutableMapOf<View, Int>()
    private val visibleFrame = Rect()
    private val decorView: View get() = activity.window.decorView

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        activity.lifecycle.addObserver(this)
    }

    override fun onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val hiddenPart = decorView.rootView.height - visibleFrame.bottom
        // A hidden part up to a quarter of the window is the navigation bar, not a keyboard.
        val height = if (hiddenPart > decorView.rootView.height / 4) hiddenPart else KEYBOARD_HIDDEN
        if (_keyboardHeightLiveData.value != height) {
            _keyboardHeightLiveData.value = height
            keyboardAwareViews.forEach { (view, initialBottom) ->
                view.updatePadding(bottom = initialBottom + height.coerceAtLeast(0))
            }
        }
    }

    override fun onViewRetrieved(tag: String, view: View) {
        val initialBottom = keyboardAwareViews.getOrPut(view) { view.paddingBottom }
        val height = _keyboardHeightLiveData.value ?: KEYBOARD_HIDDEN
        view.updatePadding(bottom = initialBottom + height.coerceAtLeast(0))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        keyboardAwareViews.clear()
    }

    companion object {
        const val KEYBOARD_HIDDEN = -1
        const val TAG_KEYBOARD_AWARE = "keyboard_aware"
    }
}
