/*
 * Captures PaymentCardRepository in the superclass signature so it can be read at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.PaymentCardRepository
import org.kodein.type.TypeReference

internal class PaymentCardRepositoryTypeReference : TypeReference<PaymentCardRepository>()
