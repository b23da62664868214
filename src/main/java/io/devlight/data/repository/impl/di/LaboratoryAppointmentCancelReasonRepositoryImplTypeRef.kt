/*
 * Kodein type token for LaboratoryAppointmentCancelReasonRepositoryImpl; subclassing TypeReference
 * with a fixed argument keeps that type readable at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.LaboratoryAppointmentCancelReasonRepositoryImpl
import org.kodein.type.TypeReference

internal class LaboratoryAppointmentCancelReasonRepositoryImplTypeRef : TypeReference<LaboratoryAppointmentCancelReasonRepositoryImpl>()
