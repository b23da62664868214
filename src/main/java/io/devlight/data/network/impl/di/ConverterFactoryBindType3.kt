/*
 * Another distinct Kodein type token subclass capturing the Converter.Factory type.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Converter

internal class ConverterFactoryBindType3 : TypeReference<Converter.Factory>()
