/*
 * Keeps LaboratoryFeedbackRepository in the superclass signature for runtime type lookup.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.LaboratoryFeedbackRepository
import org.kodein.type.TypeReference

internal class LaboratoryFeedbackRepositoryTypeReference : TypeReference<LaboratoryFeedbackRepository>()
