/*
 * Kodein binding provider that ignores its binding context and always returns the fragment given
 * at construction.
 */
package io.devlight.host.main

import org.kodein.di.bindings.NoArgBindingDI

internal class InnerBindingProvider(private val fragment: MainHostFragment) :
    (NoArgBindingDI<out Any>) -> MainHostFragment {

    override fun invoke(p1: NoArgBindingDI<out Any>): MainHostFragment {
        return fragment
    }
}
