/*
 * Records PharmacyFeedbackRepository as a generic supertype argument for runtime type-token
 * creation.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.PharmacyFeedbackRepository
import org.kodein.type.TypeReference

internal class PharmacyFeedbackRepositoryTypeReference : TypeReference<PharmacyFeedbackRepository>()
