/*
 * Captures the DeliveryApiService type at runtime through TypeReference's superType.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DeliveryApiService
import org.kodein.type.TypeReference

internal class DeliveryApiServiceLookupToken : TypeReference<DeliveryApiService>()
