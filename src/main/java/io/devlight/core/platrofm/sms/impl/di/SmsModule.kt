/*
 * Binds SmsApiRetriever as a provider, so every lookup builds a new SmsApiRetrieverImpl from the
 * injected Context.
 */
package io.devlight.core.platrofm.sms.impl.di

import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platrofm.sms.impl.SmsApiRetrieverImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val smsApiRetrieverModule = DI.Module("smsApiRetrieverModule") {
    bind<SmsApiRetriever>() with provider { SmsApiRetrieverImpl(instance()) }
}
