/*
 * Captures AffiliateLaboratoryRepository as a Kodein runtime type token by subclassing
 * TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import org.kodein.type.TypeReference

internal class AffiliateLaboratoryRepositoryType : TypeReference<AffiliateLaboratoryRepository>()
