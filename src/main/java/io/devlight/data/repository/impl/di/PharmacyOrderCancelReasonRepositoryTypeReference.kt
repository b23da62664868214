/*
 * Subclassing records PharmacyOrderCancelReasonRepository in the superclass signature, where
 * Kodein reads it at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.PharmacyOrderCancelReasonRepository
import org.kodein.type.TypeReference

internal class PharmacyOrderCancelReasonRepositoryTypeReference : TypeReference<PharmacyOrderCancelReasonRepository>()
