/*
 * Captures LaboratoryAppointmentRepository as a generic supertype argument so Kodein can build a
 * type token.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.LaboratoryAppointmentRepository
import org.kodein.type.TypeReference

internal class LaboratoryAppointmentRepositoryTypeReference : TypeReference<LaboratoryAppointmentRepository>()
