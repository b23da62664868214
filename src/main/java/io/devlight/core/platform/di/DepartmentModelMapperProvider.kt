/*
 * Kodein binding lambda that builds a DepartmentModelMapper from the binding context when invoked.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.mapper.department.DepartmentModelMapper
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Creates a [DepartmentModelMapper] through the direct DI
 */
object DepartmentModelMapperProvider : (NoArgBindingDI<*>) -> Any {
    override fun invoke(ref: NoArgBindingDI<*>): Any {
        // Typed Any, so callers must cast it back to DepartmentModelMapper.
        return ref.directDI.createInstance(DepartmentModelMapper::class)
    }
}
