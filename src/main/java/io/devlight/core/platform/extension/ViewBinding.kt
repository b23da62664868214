/*
 * Provides property delegates that create and cache ViewBinding objects for activities and
 * fragments. The activity variants return a Lazy that builds the binding on first read and keeps
 * it. One binds the first child of the content frame and the other inflates with the activity's
 * layoutInflater. The fragment bind variant registers itself on every new view lifecycle and drops
 * its binding on ON_DESTROY, so a later read binds the current view. Unless a function is
 * supplied, the bind or inflate function is the binding class's function of that name with the
 * expected parameter count, called by reflection.
 */
package io.devlight.core.platform.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.functions

/**
 * Reading value before setContentView fails inside getContentView. After the first successful read
 * the same binding is returned every time.
 */
inline fun <reified T : ViewBinding> FragmentActivity.viewBindingBind(noinline bind: (View) -> T = {
    T::class.functions.first { it.name == "bind" && it.parameters.size == 1 }.call(it) as T
}): Lazy<T> = object : Lazy<T> {

    private var viewBinding: T? = null

    override val value: T
        get() {
            var v = viewBinding
            if (v == null) {
                v = bind(getContentView(this@viewBindingBind))
                viewBinding = v
            }
            return v
        }

    override fun isInitialized(): Boolean = viewBinding != null

    // Child 0 of android.R.id.content is the root of the layout given to setContentView. When
    // there is no such child, checkNotNull throws IllegalStateException with this message.
    private fun getContentView(activity: FragmentActivity) = checkNotNull(
        activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(
            0
        )
    ) {
        "Call setContentView or Use Activity's secondary constructor passing layout res id."
    }
}

inline fun <reified T : ViewBinding> FragmentActivity.viewBindingInflate(noinline inflate: (LayoutInflater) -> T = {
    T::class.functions.first { it.name == "inflate" && it.parameters.size == 1 }.call(it) as T
}): Lazy<T> = object : Lazy<T> {

    private var viewBinding: T? = null

    override val value: T
        get() {
            var v = viewBinding
            if (v == null) {
                // The inflated root is not attached to anything here, so the activity must pass it
                // to setContentView itself.
                v = inflate(layoutInflater)
                viewBinding = v
            }
            return v
        }

    override fun isInitialized(): Boolean = viewBinding != null
}

inline fun <reified T : ViewBinding> Fragment.viewBindingBind(noinline viewFactory: (View) -> View = { it }, noinline bind: (View) -> T = {
    T::class.functions.first { it.name == "bind" && it.parameters.size == 1 }.call(it) as T
}): ReadOnlyProperty<Any?, T> {
    val delegate = object : ReadOnlyProperty<Any?, T>, LifecycleObserver {

        private var viewBinding: T? = null

        // Runs on the view lifecycle's ON_DESTROY, so the cached binding never outlives its view
        // and the next getValue binds again.
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun cleanupViewBinding() {
            viewBinding = null
        }

        // A cached binding is returned without locking. Otherwise, under the delegate's lock, the
        // view lifecycle state is checked and requireView(), passed through viewFactory, is bound
        // and stored.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            var v = viewBinding

            if (v == null) {
                synchronized(this) {
                    if (!this@viewBindingBind.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        throw IllegalArgumentException(
                            "Should not attempt to get bindings when Fragment views are destroyed. " +
                                    "Fragment (${this@viewBindingBind::class.simpleName}), " +
                                    "ViewBinding (${T::class.simpleName})"
                        )
                    }
                    v = bind(viewFactory(this@viewBindingBind.requireView()))
                    viewBinding = v
                }
            }

            return v!!
        }
    }

    // Each new view lifecycle gets the delegate attached so the binding is dropped when that view is destroyed
    viewLifecycleOwnerLiveData.observe(this, object : Observer<LifecycleOwner?> {
        override fun onChanged(viewLifecycleOwner: LifecycleOwner?) {
            viewLifecycleOwner?.lifecycle?.addObserver(delegate)
        }
    })

    return delegate

}

/**
 * The default inflate passes the container through containerFactory before calling the binding's
 * three-argument inflate.
 */
inline fun <reified T : ViewBinding, F> F.viewBindingInflate(
    noinline containerFactory: (ViewGroup?) -> ViewGroup? = { it },
    noinline inflate: (LayoutInflater, ViewGroup?, Boolean) -> T = { li, vg, a ->
        T::class.functions.first { it.name == "inflate" && it.parameters.size == 3 }.call(li, containerFactory(vg), a) as T
    }
): ReadOnlyProperty<Any, T> where F : Fragment, F : ViewBindingContainer =
    ViewBindingDelegate(this, T::class, inflate)

/**
 * Works like viewBindingInflate, but containerFactory always yields null, so inflate receives a
 * null parent whatever container is passed in.
 */
inline fun <reified T : ViewBinding, F> F.viewBindingInflateNoContainer(): ReadOnlyProperty<Any, T> where F : Fragment, F : ViewBindingContainer {
    val containerFactory: ((ViewGroup?) -> ViewGroup?) = { null }
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T = { li, vg, a ->
        T::class.functions.first { it.name == "inflate" && it.parameters.size == 3 }.call(li, containerFactory(vg), a) as T
    }

    return ViewBindingDelegate(this, T::class, inflate)
}
