/*
 * Module-internal TypeReference subclass that preserves PharmacyOrderReceiptModelMapper's generic
 * type for Kodein.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderReceiptModelMapper
import org.kodein.type.TypeReference

internal object PharmacyOrderReceiptModelMapperTypeRef: TypeReference<PharmacyOrderReceiptModelMapper>()
