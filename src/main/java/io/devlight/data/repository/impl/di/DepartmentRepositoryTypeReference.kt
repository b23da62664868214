/*
 * Stores DepartmentRepository in the generic superclass so the type survives erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.DepartmentRepository
import org.kodein.type.TypeReference

internal class DepartmentRepositoryTypeReference : TypeReference<DepartmentRepository>()
