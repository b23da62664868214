/*
 * Registers in a Kodein module how each local-source interface is built, mapping every interface
 * to one implementation class. A caller asking the container for an interface gets a new
 * implementation, which pulls its own dependency from the container keyed by its class.
 */
package io.devlight.data.local.preference.di

import io.devlight.data.local.preference.source.DeepLinkLinkLocalSourceImpl
import io.devlight.data.local.preference.source.DoctorAppointmentLocalSourceImpl
import io.devlight.data.local.preference.source.FirebaseDynamicLinkLocalSourceImpl
import io.devlight.data.local.preference.source.LanguageLocalSourceImpl
import io.devlight.data.local.preference.source.LoyaltyLocalSourceImpl
import io.devlight.data.local.preference.source.PharmacyOrderCreateDataLocalSourceImpl
import io.devlight.data.local.preference.source.ThemeLocalSourceImpl
import io.devlight.data.local.preference.source.UserLocalSourceImpl
import io.devlight.data.local.preference.source.YourModelNameLocalSourceImpl
import io.devlight.data.local.source.DeepLinkLocalSource
import io.devlight.data.local.source.DoctorAppointmentLocalSource
import io.devlight.data.local.source.FirebaseDynamicLinkLocalSource
import io.devlight.data.local.source.LanguageLocalSource
import io.devlight.data.local.source.LoyaltyLocalSource
import io.devlight.data.local.source.PharmacyOrderCreateDataLocalSource
import io.devlight.data.local.source.ThemeLocalSource
import io.devlight.data.local.source.UserLocalSource
import io.devlight.data.local.source.YourModelNameLocalSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * The name identifies the module when it is imported; Kodein rejects a second binding of the same
 * interface unless overriding is allowed.
 */
val localSourceModule = DI.Module("localSourceModule") {
    // A provider runs this block on every retrieval, so callers never share an implementation
    // object; instance(arg = ...) passes the implementation's KClass to an argument-taking
    // binding, so each implementation can get its own dependency.
    bind<YourModelNameLocalSource>() with provider { YourModelNameLocalSourceImpl(instance(arg = YourModelNameLocalSourceImpl::class)) }
    bind<UserLocalSource>() with provider { UserLocalSourceImpl(instance(arg = UserLocalSourceImpl::class)) }
    bind<LanguageLocalSource>() with provider { LanguageLocalSourceImpl(instance(arg = LanguageLocalSourceImpl::class)) }
    bind<ThemeLocalSource>() with provider { ThemeLocalSourceImpl(instance(arg = ThemeLocalSourceImpl::class)) }
    bind<FirebaseDynamicLinkLocalSource>() with provider { FirebaseDynamicLinkLocalSourceImpl(instance(arg = FirebaseDynamicLinkLocalSourceImpl::class)) }
    bind<DeepLinkLocalSource>() with provider { DeepLinkLinkLocalSourceImpl(instance(arg = DeepLinkLinkLocalSourceImpl::class)) }
    bind<DoctorAppointmentLocalSource>() with provider { DoctorAppointmentLocalSourceImpl(instance(arg = DoctorAppointmentLocalSourceImpl::class)) }
    bind<PharmacyOrderCreateDataLocalSource>() with provider { PharmacyOrderCreateDataLocalSourceImpl(instance(arg = PharmacyOrderCreateDataLocalSourceImpl::class)) }
    // A new source follows the same pattern, with the argument set to the new implementation's
    // class.
    bind<LoyaltyLocalSource>() with provider { LoyaltyLocalSourceImpl(instance(arg = LoyaltyLocalSourceImpl::class)) }
}
