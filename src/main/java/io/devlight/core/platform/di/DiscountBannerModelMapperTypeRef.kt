package io.devlight.core.platform.di

import io.devlight.core.platform.mapper.order.pharmacy.DiscountBannerModelMapper
import org.kodein.type.TypeReference

/**
 * Type reference for [DiscountBannerModelMapper], used to build Kodein type tokens
 */
internal object DiscountBannerModelMapperTypeRef : TypeReference<DiscountBannerModelMapper>()
