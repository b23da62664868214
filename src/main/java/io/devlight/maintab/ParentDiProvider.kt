/*
 * Returns the DI held by the lazy holder, initializing it on first call.
 */
package io.devlight.maintab

import org.kodein.di.DI

private class ParentDiProvider(private val lazyDI: Lazy<DI>) : () -> DI {

    override fun invoke(): DI {
        return lazyDI.value
    }
}
