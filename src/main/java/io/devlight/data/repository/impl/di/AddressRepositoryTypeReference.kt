/*
 * Subclassing captures AddressRepository as a superclass type argument that can be read at
 * runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.AddressRepository
import org.kodein.type.TypeReference

internal class AddressRepositoryTypeReference : TypeReference<AddressRepository>()
