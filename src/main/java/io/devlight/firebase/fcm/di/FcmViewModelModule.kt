/*
 * Defines a Kodein module that supplies FcmViewModel instances.
 */
package io.devlight.firebase.fcm.di

import io.devlight.core.kodein.createInstance
import io.devlight.firebase.fcm.FcmViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val fcmViewModelModule = DI.Module("fcmViewModelModule") {
    // This is a provider rather than a singleton, so each retrieval builds a new FcmViewModel.
    bind<FcmViewModel>() with provider { createInstance(directDI, FcmViewModel::class) }
}
