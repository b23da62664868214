/*
 * Captures the DeliveryApiService type at runtime, so Kodein can match it by type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DeliveryApiService
import org.kodein.type.TypeReference

internal class DeliveryApiServiceToken: TypeReference<DeliveryApiService>()
