/*
 * Subclassing records DoctorAppointmentCancelReasonRepository in the superclass signature, where
 * Kodein reads it at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorAppointmentCancelReasonRepository
import org.kodein.type.TypeReference

internal class DoctorAppointmentCancelReasonRepositoryTypeReference : TypeReference<DoctorAppointmentCancelReasonRepository>()
