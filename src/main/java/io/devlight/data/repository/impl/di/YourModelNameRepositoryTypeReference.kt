/*
 * Keeps YourModelNameRepository in the superclass signature so Kodein can build a type token.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.YourModelNameRepository
import org.kodein.type.TypeReference

internal class YourModelNameRepositoryTypeReference : TypeReference<YourModelNameRepository>()
