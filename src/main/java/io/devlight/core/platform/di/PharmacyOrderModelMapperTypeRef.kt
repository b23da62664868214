/*
 * Captures PharmacyOrderModelMapper's full type for Kodein lookups, visible only within this
 * module.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import org.kodein.type.TypeReference

internal object PharmacyOrderModelMapperTypeRef: TypeReference<PharmacyOrderModelMapper>()
