/*
 * Kodein binding lambda producing a DiscountBannerModelMapper, built through createInstance on the
 * context's direct DI.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.mapper.order.pharmacy.DiscountBannerModelMapper
import org.kodein.di.bindings.NoArgBindingDI

object DiscountBannerModelMapperProvider : (NoArgBindingDI<*>) -> Any {
    override fun invoke(ref: NoArgBindingDI<*>): Any {
        // Returned as Any, so a cast is needed.
        return ref.directDI.createInstance(DiscountBannerModelMapper::class)
    }
}
