/*
 * A Kodein TypeReference subclass that captures the type FcmNotificationRepository as a type token
 * for DI lookups.
 */
package io.devlight.firebase.fcm

import io.devlight.data.repository.FcmNotificationRepository

import org.kodein.type.TypeReference

internal class FcmNotificationRepositoryTypeReference :
    TypeReference<FcmNotificationRepository>()
