/*
 * Defers reading the parent DI container until invoked, resolving the lazy only then.
 */
package io.devlight.main

import kotlin.Lazy
import org.kodein.di.DI

class ParentDiGetter(private val parentDI: Lazy<DI>): () -> DI {
    override fun invoke(): DI = parentDI.value
}
