/*
 * Records TelemedRepository as a generic supertype argument, which survives type erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.TelemedRepository
import org.kodein.type.TypeReference

internal class TelemedRepositoryTypeReference : TypeReference<TelemedRepository>()
