/*
 * Captures the PaymentCardApiService type at runtime through TypeReference's superType, for Kodein
 * lookups.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.PaymentCardApiService
import org.kodein.type.TypeReference

internal class PaymentCardApiServiceLookupToken : TypeReference<PaymentCardApiService>()
