/*
 * A Kodein TypeReference subclass that captures the type FcmNotificationModelMapper as a type
 * token for DI lookups.
 */
package io.devlight.firebase.fcm

import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper

import org.kodein.type.TypeReference

internal class FcmNotificationModelMapperTypeReference :
    TypeReference<FcmNotificationModelMapper>()
