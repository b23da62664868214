/*
 * Subclassing records LaboratoryAppointmentCancelReasonRepository in the superclass signature,
 * where Kodein reads it at runtime through superType.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.LaboratoryAppointmentCancelReasonRepository
import org.kodein.type.TypeReference

internal class LaboratoryAppointmentCancelReasonRepositoryTypeReference : TypeReference<LaboratoryAppointmentCancelReasonRepository>()
