/*
 * Gives Kodein a creator for DoctorSpecialtyRepositoryImpl matching the NoArgBindingDI<*>.() -> T
 * lambda shape of no-argument bindings.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.DoctorSpecialtyRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object DoctorSpecialtyRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>, DoctorSpecialtyRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns its
   * result.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      DoctorSpecialtyRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.DoctorSpecialtyRepositoryImpl::class)
}
