/*
 * Kodein type token for RegionRepositoryImpl, kept at runtime by this subclass's fixed type
 * argument.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.RegionRepositoryImpl
import org.kodein.type.TypeReference

internal class RegionRepositoryImplTypeRef : TypeReference<RegionRepositoryImpl>()
