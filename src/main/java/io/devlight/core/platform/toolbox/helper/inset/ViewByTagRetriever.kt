/*
 * After every global layout, walks the whole view tree from the decor view and passes each view
 * whose String tag an InsetsAware helper lists to every interested helper, once per view;
 * listening stops when the activity is destroyed.
 */
package io.devlight.core.platform.toolbox.helper.inset

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Walks the activity's views after each layout and hands every view whose tag one of the helpers
 * asks for to that helper, once per view.
 */
class ViewByTagRetriever(
    private val activity: AppCompatActivity,
    private val insetsAwares: Array<InsetsAware>
) : ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    private val retrievedViews = HashSet<View>()
    private val decorView: View get() = activity.window.decorView

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        activity.lifecycle.addObserver(this)
    }

    override fun onGlobalLayout() = retrieve(decorView)

    private fun retrieve(view: View) {
        (view.tag as? String)?.let { tag ->
            if (view !in retrievedViews) {
                // A view is marked only when some helper wants its tag, so untagged or unwanted
                // views are checked again on each layout, while a view tagged "keyboard_aware" is
                // handed over on its first layout only.
                insetsAwares.filter { tag in it.viewTags }.takeIf { it.isNotEmpty() }?.let { awares ->
                    retrievedViews += view
                    awares.forEach { it.onViewRetrieved(tag, view) }
                }
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) retrieve(view.getChildAt(i))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Drops the held view references together with the listener.
        retrievedViews.clear()
    }
}
