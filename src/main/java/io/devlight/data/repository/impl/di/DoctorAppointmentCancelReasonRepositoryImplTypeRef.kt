/*
 * Kodein type token for DoctorAppointmentCancelReasonRepositoryImpl; subclassing TypeReference
 * keeps the generic argument readable at runtime despite erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.DoctorAppointmentCancelReasonRepositoryImpl
import org.kodein.type.TypeReference

internal class DoctorAppointmentCancelReasonRepositoryImplTypeRef : TypeReference<DoctorAppointmentCancelReasonRepositoryImpl>()
