/*
 * Kodein TypeReference subclass capturing DepartmentApiService as a runtime type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DepartmentApiService
import org.kodein.type.TypeReference

internal class DepartmentApiServiceBindTypeToken : TypeReference<DepartmentApiService>()
