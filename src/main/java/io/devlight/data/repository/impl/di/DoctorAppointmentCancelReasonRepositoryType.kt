/*
 * Kodein runtime type token for DoctorAppointmentCancelReasonRepository, kept by subclassing
 * TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorAppointmentCancelReasonRepository
import org.kodein.type.TypeReference

internal class DoctorAppointmentCancelReasonRepositoryType :
    TypeReference<DoctorAppointmentCancelReasonRepository>()
