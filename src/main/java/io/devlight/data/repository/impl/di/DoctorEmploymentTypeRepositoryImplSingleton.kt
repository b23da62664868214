/*
 * Gives Kodein a creator for DoctorEmploymentTypeRepositoryImpl in the NoArgBindingDI<*>.() -> T
 * shape a no-argument binding accepts.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.DoctorEmploymentTypeRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object DoctorEmploymentTypeRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>, DoctorEmploymentTypeRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns the built
   * instance.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      DoctorEmploymentTypeRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.DoctorEmploymentTypeRepositoryImpl::class)
}
