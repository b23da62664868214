package io.devlight.core.platform.extension

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.functions

/**
 * A [View] delegate for creating ViewBindings.
 * This delegate will only lazily create a view on first access of the ViewBinding and not before.
 *
 * Requirements:
 * A first time access to [ViewBinding] should not be outside of the view's lifecycle.
 * For example, on views, it should not be accessed from a destroyed fragment view.
 *
 */
class ViewBindingDelegate<View : Fragment, ViewBinding : androidx.viewbinding.ViewBinding>(
    private val view: View,
    private val clazz: KClass<ViewBinding>,
    /**
     * Optionally provide this function corresponding to
     * ```
     *  MyViewBinding.inflate(inflater, viewGroup, attachToParent)
     * ```
     */
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = { inflater, vg, attachToParent ->
        clazz.functions.first { it.name == "inflate" && it.parameters.size == 3 }
            .call(inflater, vg, attachToParent) as ViewBinding
    }
) : ReadOnlyProperty<Any?, ViewBinding>, LifecycleObserver
    where View : ViewBindingContainer {

    // This is the cached binding. It is null before first access and again after each fragment
    // view is destroyed.
    private var viewBinding: ViewBinding? = null

    // A fragment may create several views, so an observer is added to each view lifecycle. The
    // null emitted when a view goes away is skipped.
    init {
        // Observe, so we can kill cache when the fragment view is destroyed
        view.viewLifecycleOwnerLiveData.observe(view, Observer { it?.lifecycle?.addObserver(this) })
    }

    // Dropping the cache makes the next access inflate a binding for the fragment's new view.
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanupViewBinding() {
        viewBinding = null
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): ViewBinding {
        if (viewBinding == null) {
            val lifecycle = view.viewLifecycleOwner.lifecycle
            // Refuse to inflate for a destroyed fragment view.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                throw java.lang.IllegalArgumentException(
                    "Should not attempt to get bindings when Fragment views are destroyed." +
                        " Fragment (${view::class.simpleName}), ViewBinding (${clazz.simpleName})"
                )
            }
            // The parent is passed with attachToParent false, so the layout is not added to the
            // container.
            viewBinding = inflate(
                view.layoutInflater,
                view.viewBindingInitContainer,
                false
            )
            // The container is cleared here, so any re-inflation after a view is destroyed runs
            // with a null parent.
            view.viewBindingInitContainer = null
        }

        return viewBinding!!
    }
}
