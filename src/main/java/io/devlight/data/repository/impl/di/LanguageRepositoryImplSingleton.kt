/*
 * Gives Kodein a creator for LanguageRepositoryImpl shaped like a no-argument binding lambda.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.LanguageRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object LanguageRepositoryImplSingleton : Function1<NoArgBindingDI<*>,
    LanguageRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns its
   * result.
   */
  override fun invoke(binding: NoArgBindingDI<*>): LanguageRepositoryImpl =
      createInstance(binding.directDI,
      io.devlight.data.repository.impl.LanguageRepositoryImpl::class)
}
