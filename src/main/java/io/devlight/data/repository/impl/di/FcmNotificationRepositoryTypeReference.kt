/*
 * Records FcmNotificationRepository in the superclass signature so the type survives erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.FcmNotificationRepository
import org.kodein.type.TypeReference

internal class FcmNotificationRepositoryTypeReference : TypeReference<FcmNotificationRepository>()
