/*
 * Builds a DoctorAppointmentRequestModelMapper for a no-arg Kodein binding, resolving through the
 * binding context's direct DI.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import org.kodein.di.bindings.NoArgBindingDI

object DoctorAppointmentRequestModelMapperProvider : (NoArgBindingDI<*>) -> Any {
    override fun invoke(ref: NoArgBindingDI<*>): Any {
        // Each invocation calls createInstance anew.
        return ref.directDI.createInstance(DoctorAppointmentRequestModelMapper::class)
    }
}
