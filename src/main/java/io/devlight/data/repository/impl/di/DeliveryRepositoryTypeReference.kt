/*
 * Captures DeliveryRepository as a generic supertype that Kodein can use as a binding key.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.DeliveryRepository
import org.kodein.type.TypeReference

internal class DeliveryRepositoryTypeReference : TypeReference<DeliveryRepository>()
