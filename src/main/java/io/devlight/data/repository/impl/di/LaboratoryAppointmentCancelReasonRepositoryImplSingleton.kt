/*
 * Gives Kodein a creator for LaboratoryAppointmentCancelReasonRepositoryImpl in the
 * NoArgBindingDI<*>.() -> T form that a no-argument binding accepts.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.LaboratoryAppointmentCancelReasonRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object LaboratoryAppointmentCancelReasonRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>,
    LaboratoryAppointmentCancelReasonRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the implementation class to createInstance and
   * returns what it produces.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      LaboratoryAppointmentCancelReasonRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.LaboratoryAppointmentCancelReasonRepositoryImpl::class)
}
