/*
 * Finds the Kodein DI container for a fragment and defers creating a DI instance until a lifecycle
 * reaches ON_CREATE. The delegate returned by fragmentDI checks the parent fragment first, then
 * walks the fragment's context wrappers through getDI. The lifecycle-bound instance registers a
 * one-shot observer that resolves the value and stores it in a captured variable, which the
 * returned property then reads.
 */
package io.devlight.core.platform.extension

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIProperty
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.android.DIPropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Walks from rootContext through ContextWrapper.baseContext and returns the first DIAware context
 * that is not thisRef; if none matches, rootContext itself is cast to DIAware, which throws
 * ClassCastException when it is not.
 */
private fun getDI(thisRef: Any?, rootContext: Context): DI {
    var context: Context? = rootContext
    while (context != null) {
        if (context != thisRef) (context as? DIAware)?.also { return it.di }
        context = (context as? ContextWrapper)?.baseContext
    }
    return (rootContext as DIAware).di
}


fun fragmentDI(): DIPropertyDelegateProvider<Fragment> = FragmentKodeinPropertyDelegateProvider()

// Resolves the DI container of the parent fragment, else from the fragment's context chain.
private class FragmentKodeinPropertyDelegateProvider : DIPropertyDelegateProvider<Fragment> {
    // Lazy, so the container is looked up on first access, when requireContext throws if the
    // fragment is not attached.
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>?): Lazy<DI> =
        lazy { (thisRef.parentFragment as? DIAware)?.di ?: getDI(thisRef, thisRef.requireContext()) }
}


// ======================== AutoInit with Lifecycle.Event ========================

/**
 *  Lazy DI extension with deferred initialization on Lifecycle.Event.ON_CREATE.
 */
inline fun <A, reified T : Any> DIAware.instance(
    lifecycle: Lifecycle,
    tag: Any? = null,
    noinline fArg: () -> A
): DIProperty<T> {
    // Shared by the observer and the property getter; stays null until ON_CREATE fires.
    var t: T? = null

    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            t = direct.instance(tag, arg = fArg)
            // The observer removes itself after its first ON_CREATE, so the instance is resolved
            // only once.
            lifecycle.removeObserver(this)
        }
    })

    // Reading the property before ON_CREATE throws IllegalStateException.
    return DIProperty(diTrigger, diContext) { _, _ ->
        t ?: error("The property will be init after Lifecycle.Event.ON_CREATE")
    }
}
