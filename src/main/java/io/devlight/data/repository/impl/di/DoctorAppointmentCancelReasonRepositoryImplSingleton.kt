/*
 * Gives Kodein a creator for DoctorAppointmentCancelReasonRepositoryImpl that fits the
 * NoArgBindingDI<*>.() -> T shape of a no-argument binding.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.DoctorAppointmentCancelReasonRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object DoctorAppointmentCancelReasonRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>,
    DoctorAppointmentCancelReasonRepositoryImpl> {
  /**
   * Each call hands the binding's directDI and the class to createInstance and returns its result
   * unchanged.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      DoctorAppointmentCancelReasonRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.DoctorAppointmentCancelReasonRepositoryImpl::class)
}
