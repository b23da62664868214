/*
 * Kodein provider lambda that ignores the binding context and returns the captured activity.
 */
package io.devlight.main

import org.kodein.di.bindings.NoArgBindingDI

private class MainActivityProvider2(private val activity: MainActivity) : (NoArgBindingDI<Any>) -> MainActivity {
    override fun invoke(provider: NoArgBindingDI<Any>): MainActivity = activity
}
