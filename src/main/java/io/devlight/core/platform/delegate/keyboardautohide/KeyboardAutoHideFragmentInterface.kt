/*
 * Lets a fragment decide whether the keyboard should auto-hide and which views are exempt, by
 * passing both questions down to its visible child fragments from fragmentManagerObtainer.
 */
package io.devlight.core.platform.delegate.keyboardautohide

import android.view.View
import androidx.fragment.app.FragmentManager

interface KeyboardAutoHideFragmentInterface {

    val autoHideKeyboardIgnoreViews: MutableSet<View>

    val fragmentManagerObtainer: () -> FragmentManager?

    val isFragmentCreatedAndVisible: Boolean

    val shouldHideKeyboardOnDestroyFragmentView: Boolean
        get() = true

    val autoHideKeyboardIgnoreView: Set<View>
        get() {
            // A fragment that is not created and visible exempts no views.
            if (!isFragmentCreatedAndVisible) {
                return emptySet()
            }
            // The topmost visible child fragment decides which views are ignored
            val child = fragmentManagerObtainer.invoke()
                ?.fragments
                ?.asReversed()
                ?.find { it.isVisible }
                ?.let { it as? KeyboardAutoHideFragmentInterface }

            // A visible child that implements this interface takes over entirely: its set replaces
            // this fragment's own views rather than adding to them.
            if (child != null) {
                return child.autoHideKeyboardIgnoreView
            }

            // The copy keeps callers from changing the backing set.
            return autoHideKeyboardIgnoreViews.toSet()
        }

    fun putAutoHideKeyboardIgnoreView(
        vararg views: View?
    ) {
        // Null views are skipped, and the set absorbs duplicates.
        views.filterNotNull().forEach { autoHideKeyboardIgnoreViews.add(it) }
    }

    fun onKeyboardAutoHide() {
        // put overriding logic here
    }

    fun shouldAutoHideKeyboard(): Boolean {
        // Hiding goes ahead only if every visible implementing child agrees, checked recursively;
        // a null fragment manager or an empty child list yields true.
        val childFragments = fragmentManagerObtainer.invoke()?.fragments
            ?.filter { it?.isVisible == true }
            ?.filterIsInstance<KeyboardAutoHideFragmentInterface>()
            ?.asReversed()
            ?: return true
        return childFragments.all(KeyboardAutoHideFragmentInterface::shouldAutoHideKeyboard)
    }
}
