/*
 * Second TypeReference subclass for DepartmentApiService, a separate class from the Bind token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DepartmentApiService
import org.kodein.type.TypeReference

internal class DepartmentApiServiceSingletonTypeToken : TypeReference<DepartmentApiService>()
