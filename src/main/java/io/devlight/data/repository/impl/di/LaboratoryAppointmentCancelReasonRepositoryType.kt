/*
 * Captures LaboratoryAppointmentCancelReasonRepository as a Kodein runtime type token by
 * subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.LaboratoryAppointmentCancelReasonRepository
import org.kodein.type.TypeReference

internal class LaboratoryAppointmentCancelReasonRepositoryType : TypeReference<LaboratoryAppointmentCancelReasonRepository>()
