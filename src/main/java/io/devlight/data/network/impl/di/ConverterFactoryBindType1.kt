/*
 * Distinct Kodein type token capturing Converter.Factory for typed binding lookups.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Converter

internal class ConverterFactoryBindType1 : TypeReference<Converter.Factory>()
