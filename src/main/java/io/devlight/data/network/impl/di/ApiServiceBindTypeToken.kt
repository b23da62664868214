/*
 * Kodein TypeReference subclass whose captured type is the caller's parameter T.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference

internal class ApiServiceBindTypeToken<T : Any> : TypeReference<T>()
