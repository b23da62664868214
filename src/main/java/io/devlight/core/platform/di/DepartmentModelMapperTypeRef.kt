package io.devlight.core.platform.di

import io.devlight.core.platform.mapper.department.DepartmentModelMapper
import org.kodein.type.TypeReference

/**
 * Type reference for [DepartmentModelMapper], used to build Kodein type tokens
 */
internal object DepartmentModelMapperTypeRef : TypeReference<DepartmentModelMapper>()
