/*
 * Captures PharmacyOrderRepository as the generic argument of TypeReference, which survives
 * erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.PharmacyOrderRepository
import org.kodein.type.TypeReference

internal class PharmacyOrderRepositoryTypeReference : TypeReference<PharmacyOrderRepository>()
