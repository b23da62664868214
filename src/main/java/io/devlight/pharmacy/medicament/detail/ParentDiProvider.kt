/*
 * Defers reading the lazy parent container until invoked.
 */
package io.devlight.pharmacy.medicament.detail

import org.kodein.di.DI

import kotlin.Lazy

class ParentDiProvider(private val parentDI: Lazy<DI>) : () -> DI {
    override fun invoke(): DI {
        return parentDI.value
    }
}
