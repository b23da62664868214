/*
 * Kodein TypeReference subclass over a type parameter T chosen by callers.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference

internal class ApiServiceSingletonTypeToken<T : Any> : TypeReference<T>()
