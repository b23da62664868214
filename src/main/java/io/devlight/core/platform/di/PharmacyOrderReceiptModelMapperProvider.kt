/*
 * Kodein binding function that creates a PharmacyOrderReceiptModelMapper through the context's
 * direct DI.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderReceiptModelMapper
import org.kodein.di.bindings.NoArgBindingDI

object PharmacyOrderReceiptModelMapperProvider : (NoArgBindingDI<*>) -> Any {
    override fun invoke(ref: NoArgBindingDI<*>): Any {
        // The caller must cast this Any result.
        return ref.directDI.createInstance(PharmacyOrderReceiptModelMapper::class)
    }
}
