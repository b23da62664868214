/*
 * Looks up the SupportRepository instance bound with no tag, and is shaped as a function Kodein
 * can call with a NoArgBindingDI. The type token comes from the superType of an anonymous
 * TypeReference. It is cast to JVMTypeToken and paired with the raw class before the lookup.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.SupportRepository
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object SupportRepositoryProvider : (NoArgBindingDI<*>) -> SupportRepository {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(di: NoArgBindingDI<*>): SupportRepository {
        return di.directDI
            .Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(object : TypeReference<SupportRepository>() {}.superType) as JVMTypeToken<SupportRepository>,
                    SupportRepository::class.java
                ),
                null
            )
    }

}
