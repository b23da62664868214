/*
 * Kodein type token for TelemedRepositoryImpl, readable at runtime through this subclass.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.TelemedRepositoryImpl
import org.kodein.type.TypeReference

internal class TelemedRepositoryImplTypeRef : TypeReference<TelemedRepositoryImpl>()
