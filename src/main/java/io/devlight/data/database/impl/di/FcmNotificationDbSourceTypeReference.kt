/*
 * Captures FcmNotificationDbSourceImpl as a runtime type token for keying Kodein bindings.
 */
package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.fcm.FcmNotificationDbSourceImpl

import org.kodein.type.TypeReference

internal class FcmNotificationDbSourceTypeReference : TypeReference<FcmNotificationDbSourceImpl>()
