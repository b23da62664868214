/*
 * Gives Kodein a creator for RegionRepositoryImpl shaped like a NoArgBindingDI<*>.() -> T binding
 * lambda.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.RegionRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object RegionRepositoryImplSingleton : Function1<NoArgBindingDI<*>,
    RegionRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns its
   * result.
   */
  override fun invoke(binding: NoArgBindingDI<*>): RegionRepositoryImpl =
      createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.RegionRepositoryImpl::class)
}
