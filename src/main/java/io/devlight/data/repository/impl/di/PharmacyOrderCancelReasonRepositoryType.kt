/*
 * Captures PharmacyOrderCancelReasonRepository as a Kodein runtime type token by subclassing
 * TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.PharmacyOrderCancelReasonRepository
import org.kodein.type.TypeReference

internal class PharmacyOrderCancelReasonRepositoryType : TypeReference<PharmacyOrderCancelReasonRepository>()
