/*
 * Gives Kodein a creator for PharmacyOrderCancelReasonRepositoryImpl that fits the
 * NoArgBindingDI<*>.() -> T shape of a no-argument binding.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.PharmacyOrderCancelReasonRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

public object PharmacyOrderCancelReasonRepositoryImplSingleton :
    Function1<NoArgBindingDI<*>,
    PharmacyOrderCancelReasonRepositoryImpl> {
  /**
   * Each call passes the binding's directDI and the class to createInstance and returns its
   * result.
   */
  override fun invoke(binding: NoArgBindingDI<*>):
      PharmacyOrderCancelReasonRepositoryImpl = createInstance(binding.directDI,
      io.devlight.data.repository.impl.dictionary.PharmacyOrderCancelReasonRepositoryImpl::class)
}
