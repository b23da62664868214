/*
 * Stores DoctorFeedbackRepository as the type argument of TypeReference for runtime type-token
 * creation.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.DoctorFeedbackRepository
import org.kodein.type.TypeReference

internal class DoctorFeedbackRepositoryTypeReference : TypeReference<DoctorFeedbackRepository>()
