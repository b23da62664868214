/*
 * Supplies the parent DI container, which the Lazy computes on first access.
 */
package io.devlight.laboratory.list

import org.kodein.di.DI

class LaboratoryHostFragmentParentDI(private val parentDI: Lazy<DI>) : () -> DI {
    override fun invoke(): DI {
        return parentDI.value
    }
}
