/*
 * Binding factory that builds DictionaryListTransactionRepositoryImpl through createInstance on
 * the binding's direct DI.
 */
package io.devlight.data.repository.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.repository.impl.dictionary.DictionaryListTransactionRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

object DictionaryListTransactionRepositoryImplSingleton : (NoArgBindingDI<Any>) -> Any {
    /**
     * The result is typed Any, so nothing here checks it against any interface.
     */
    override fun invoke(singleton: NoArgBindingDI<Any>): Any {
        return singleton.directDI.createInstance(DictionaryListTransactionRepositoryImpl::class)
    }
}
