/*
 * Returns the DI held by the Lazy, initializing it on the first call.
 */
package io.devlight.maintab.doctor

import org.kodein.di.DI

class ParentDiProvider(private val parentDI: Lazy<DI>) : () -> DI {
    override fun invoke(): DI = parentDI.value
}
