/*
 * Captures DoctorAppointmentRepository as the generic argument of TypeReference so it can be read
 * at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.DoctorAppointmentRepository
import org.kodein.type.TypeReference

internal class DoctorAppointmentRepositoryTypeReference : TypeReference<DoctorAppointmentRepository>()
