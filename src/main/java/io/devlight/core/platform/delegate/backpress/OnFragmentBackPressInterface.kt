package io.devlight.core.platform.delegate.backpress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Interface that every fragment implements and will be asked to whether it has handled
 * back press or it needs the [android.app.Activity] to take care of. If it handles, this
 * method returns true, otherwise false.
 * @property fragmentManagerObtainer supplies the fragment manager whose fragments are
 * asked to handle the back press
 */
interface OnFragmentBackPressInterface {

    fun onBackPress(): Boolean {
        // Without a fragment manager, handling goes straight to onFragmentBackPressed.
        fragmentManagerObtainer()?.let { fragmentManager ->
            val all = fragmentManager.fragments
                    .filter { it.isVisible }
                    .asReversed()
                    .toMutableList()

            if (fragmentManager.backStackEntryCount > 0) {
                // Back-stack entries are asked newest first. Each is removed from the visible
                // list, so it is not asked twice below.
                for (i in fragmentManager.backStackEntryCount - 1 downTo 0) {
                    val tag = fragmentManager.getBackStackEntryAt(i).name
                    val fragment = fragmentManager.findFragmentByTag(tag)
                    if (fragment is OnFragmentBackPressInterface) {
                        if (fragment is Fragment) {
                            all.remove(fragment)
                        }
                        if (fragment.onBackPress()) {
                            return true
                        }
                    }
                }
            }

            // Remaining visible fragments get a turn. The first one returning true stops the
            // search.
            all.filter { it.isVisible }
                    .forEach { fragment ->
                        if (fragment is OnFragmentBackPressInterface && fragment.onBackPress()) {
                            return true
                        }
                    }
        }
        return onFragmentBackPressed()
    }

    /**
     * Invoked by [onBackPress] when no fragment has handled the back press.
     *
     * Returns true if the back press has been handled here; false lets the
     * [android.app.Activity] go back to the previous screen.
     */
    fun onFragmentBackPressed(): Boolean = false

    val fragmentManagerObtainer: () -> FragmentManager?
}
