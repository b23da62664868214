/*
 * Gives Kodein a creator for TelemedRepositoryImpl shaped like a no-argument binding lambda.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.TelemedRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object TelemedRepositoryImplSingleton : Function1<NoArgBindingDI<*>,
    TelemedRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns its
   * result.
   */
  override fun invoke(binding: NoArgBindingDI<*>): TelemedRepositoryImpl =
      createInstance(binding.directDI,
      io.devlight.data.repository.impl.TelemedRepositoryImpl::class)
}
