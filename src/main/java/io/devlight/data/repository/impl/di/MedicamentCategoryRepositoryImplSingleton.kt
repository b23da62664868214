/*
 * Gives Kodein a creator for MedicamentCategoryRepositoryImpl in the NoArgBindingDI<*>.() -> T
 * shape of a no-argument binding.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.MedicamentCategoryRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object MedicamentCategoryRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>,
    MedicamentCategoryRepositoryImpl> {
  /**
   * Each call hands the binding's directDI and the class to createInstance and returns the built
   * instance.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      MedicamentCategoryRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.MedicamentCategoryRepositoryImpl::class)
}
