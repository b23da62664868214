/*
 * Gives Kodein a creator for SupportRepositoryImpl shaped like a NoArgBindingDI<*>.() -> T binding
 * lambda.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.SupportRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object SupportRepositoryImplSingleton : Function1<NoArgBindingDI<*>,
    SupportRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns its
   * result.
   */
  override fun invoke(binding: NoArgBindingDI<*>): SupportRepositoryImpl =
      createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.SupportRepositoryImpl::class)
}
