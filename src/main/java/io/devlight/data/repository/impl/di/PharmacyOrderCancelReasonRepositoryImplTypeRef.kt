/*
 * Kodein type token for PharmacyOrderCancelReasonRepositoryImpl; subclassing TypeReference keeps
 * the generic argument readable at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.PharmacyOrderCancelReasonRepositoryImpl
import org.kodein.type.TypeReference

internal class PharmacyOrderCancelReasonRepositoryImplTypeRef : TypeReference<PharmacyOrderCancelReasonRepositoryImpl>()
