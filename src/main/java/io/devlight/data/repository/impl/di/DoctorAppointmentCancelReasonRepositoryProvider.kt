/*
 * Resolves the untagged DoctorAppointmentCancelReasonRepository from a Kodein binding context, and
 * can be passed wherever a function taking NoArgBindingDI is expected. An anonymous TypeReference
 * subclass supplies the full generic type. That type is turned into a JVM type token and paired
 * with the raw class before DirectDI.Instance looks it up.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorAppointmentCancelReasonRepository
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object DoctorAppointmentCancelReasonRepositoryProvider : (NoArgBindingDI<*>) -> DoctorAppointmentCancelReasonRepository {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(di: NoArgBindingDI<*>): DoctorAppointmentCancelReasonRepository {
        return di.directDI
            .Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(object : TypeReference<DoctorAppointmentCancelReasonRepository>() {}.superType) as JVMTypeToken<DoctorAppointmentCancelReasonRepository>,
                    DoctorAppointmentCancelReasonRepository::class.java
                ),
                null
            )
    }

}
