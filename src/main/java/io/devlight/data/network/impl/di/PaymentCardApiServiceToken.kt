/*
 * Captures the PaymentCardApiService type at runtime, so Kodein can match it by type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.PaymentCardApiService
import org.kodein.type.TypeReference

internal class PaymentCardApiServiceToken: TypeReference<PaymentCardApiService>()
