/*
 * Supplies a DoctorAppointmentResponseModelMapper to a no-arg Kodein binding; because the object
 * is itself the function type, it can be passed wherever a binding lambda is expected.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentResponseModelMapper
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Creates a [DoctorAppointmentResponseModelMapper] through the direct DI
 */
object DoctorAppointmentResponseModelMapperProvider : (NoArgBindingDI<*>) -> Any {
    override fun invoke(ref: NoArgBindingDI<*>): Any {
        return ref.directDI.createInstance(DoctorAppointmentResponseModelMapper::class)
    }
}
