/*
 * Gives Kodein a creator for AffiliateLaboratoryRepositoryImpl shaped like a no-argument binding
 * lambda, NoArgBindingDI<*>.() -> T.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.AffiliateLaboratoryRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object AffiliateLaboratoryRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>,
    AffiliateLaboratoryRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the implementation class to createInstance and
   * returns what it builds.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      AffiliateLaboratoryRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.AffiliateLaboratoryRepositoryImpl::class)
}
