/*
 * Subclasses TypeReference so the full UserModelMapper type is captured for Kodein.
 */
package io.devlight

import io.devlight.core.platform.mapper.UserModelMapper

import org.kodein.type.TypeReference

internal class UserModelMapperTypeReference : TypeReference<UserModelMapper>()
