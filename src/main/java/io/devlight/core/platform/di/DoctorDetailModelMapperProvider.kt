/*
 * Singleton function object that creates a DoctorDetailModelMapper via createInstance when a
 * no-arg Kodein binding calls it.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import org.kodein.di.bindings.NoArgBindingDI

object DoctorDetailModelMapperProvider : (NoArgBindingDI<*>) -> Any {
    override fun invoke(ref: NoArgBindingDI<*>): Any {
        return ref.directDI.createInstance(DoctorDetailModelMapper::class)
    }
}
