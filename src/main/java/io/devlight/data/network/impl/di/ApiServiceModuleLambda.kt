/*
 * Registers eighteen Retrofit service interfaces as lazily created singletons in a Kodein
 * container. The object is itself a function on DI.Builder, so a container build can call it with
 * its builder, and every binding lands in that builder. Each singleton's creator looks up a
 * Retrofit from the same container and asks it for a proxy of the service interface. Thirteen
 * services use the untagged Retrofit, four use the one tagged RETROFIT_DATE_SECOND_CONVERTER and
 * one uses TELEMED_URL. No Retrofit is resolved while registering, so the Retrofit bindings only
 * need to exist by the time a service is first retrieved.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AddressApiService
import io.devlight.data.network.impl.service.AuthApiService
import io.devlight.data.network.impl.service.BannerApiService
import io.devlight.data.network.impl.service.DeliveryApiService
import io.devlight.data.network.impl.service.DepartmentApiService
import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.service.DoctorApiService
import io.devlight.data.network.impl.service.DoctorFeedbackApiService
import io.devlight.data.network.impl.service.LaboratoryApiService
import io.devlight.data.network.impl.service.LoyaltyApiService
import io.devlight.data.network.impl.service.LoyaltyTransactionApiService
import io.devlight.data.network.impl.service.MedicamentApiService
import io.devlight.data.network.impl.service.MedicamentCartApiService
import io.devlight.data.network.impl.service.PaymentCardApiService
import io.devlight.data.network.impl.service.PharmacyApiService
import io.devlight.data.network.impl.service.RefreshTokenApiService
import io.devlight.data.network.impl.service.TelemedApiService
import io.devlight.data.network.impl.service.YourModelNameApiService

import org.kodein.di.DI
import org.kodein.di.bindings.Singleton
import org.kodein.di.instance
import org.kodein.type.generic
import retrofit2.Retrofit

// Binds every API service as a singleton created from the (optionally tagged) Retrofit instance.
internal object ApiServiceModuleLambda : (DI.Builder) -> Unit {
    /**
     * The parameter builder is the DI.Builder, so each entry registers into the builder that
     * calls this object. Each entry binds the service type with a null tag and a null override
     * flag, so Kodein's default override rules apply. With those defaults, binding the same type
     * again in one container is rejected. The creator lambda runs only on the first lookup, and
     * the Retrofit-created proxy is then reused for the container's life. The true argument
     * requests synchronized creation, so concurrent first lookups share one instance.
     */
    override fun invoke(builder: DI.Builder) {
        // Passing the builder's scope, context type and explicit-context flag puts each singleton
        // in the same scope and context as the builder's other bindings. The argument after the
        // second generic is a null tag as well. Retrofit.create accepts only an interface and
        // throws IllegalArgumentException otherwise, so every service type here must stay an
        // interface.
        builder.Bind(generic<YourModelNameApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<YourModelNameApiService>(), null, true) { instance<Retrofit>().create(YourModelNameApiService::class.java) })
        // AuthApiService and RefreshTokenApiService both resolve the same untagged Retrofit
        // binding, so any change to that binding's configuration affects both.
        builder.Bind(generic<AuthApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<AuthApiService>(), null, true) { instance<Retrofit>().create(AuthApiService::class.java) })
        builder.Bind(generic<RefreshTokenApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<RefreshTokenApiService>(), null, true) { instance<Retrofit>().create(RefreshTokenApiService::class.java) })
        builder.Bind(generic<DictionaryApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<DictionaryApiService>(), null, true) { instance<Retrofit>().create(DictionaryApiService::class.java) })
        // The tag string must match the tag on the Retrofit binding exactly. A typo or a missing
        // tagged binding does not fail while the container is built. It fails as a Kodein lookup
        // error the first time DoctorApiService is retrieved.
        builder.Bind(generic<DoctorApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<DoctorApiService>(), null, true) { instance<Retrofit>("RETROFIT_DATE_SECOND_CONVERTER").create(DoctorApiService::class.java) })
        builder.Bind(generic<BannerApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<BannerApiService>(), null, true) { instance<Retrofit>().create(BannerApiService::class.java) })
        // This is the second of the four services on the RETROFIT_DATE_SECOND_CONVERTER tag. The
        // others are the doctor service and the two loyalty services.
        builder.Bind(generic<DoctorFeedbackApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<DoctorFeedbackApiService>(), null, true) { instance<Retrofit>("RETROFIT_DATE_SECOND_CONVERTER").create(DoctorFeedbackApiService::class.java) })
        builder.Bind(generic<LaboratoryApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<LaboratoryApiService>(), null, true) { instance<Retrofit>().create(LaboratoryApiService::class.java) })
        // MedicamentApiService and MedicamentCartApiService are separate bindings, so each gets
        // its own proxy even though both come from the untagged Retrofit.
        builder.Bind(generic<MedicamentApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<MedicamentApiService>(), null, true) { instance<Retrofit>().create(MedicamentApiService::class.java) })
        builder.Bind(generic<MedicamentCartApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<MedicamentCartApiService>(), null, true) { instance<Retrofit>().create(MedicamentCartApiService::class.java) })
        builder.Bind(generic<DeliveryApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<DeliveryApiService>(), null, true) { instance<Retrofit>().create(DeliveryApiService::class.java) })
        builder.Bind(generic<PharmacyApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<PharmacyApiService>(), null, true) { instance<Retrofit>().create(PharmacyApiService::class.java) })
        builder.Bind(generic<PaymentCardApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<PaymentCardApiService>(), null, true) { instance<Retrofit>().create(PaymentCardApiService::class.java) })
        // The binding key is only the service type, and the tag applies just to the Retrofit
        // lookup. Moving a service to another Retrofit therefore only means changing the argument
        // to instance.
        builder.Bind(generic<AddressApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<AddressApiService>(), null, true) { instance<Retrofit>().create(AddressApiService::class.java) })
        builder.Bind(generic<DepartmentApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<DepartmentApiService>(), null, true) { instance<Retrofit>().create(DepartmentApiService::class.java) })
        // Both loyalty services take the tagged Retrofit. This keeps them consistent with each
        // other if that Retrofit's configuration changes.
        builder.Bind(generic<LoyaltyApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<LoyaltyApiService>(), null, true) { instance<Retrofit>("RETROFIT_DATE_SECOND_CONVERTER").create(LoyaltyApiService::class.java) })
        builder.Bind(generic<LoyaltyTransactionApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<LoyaltyTransactionApiService>(), null, true) { instance<Retrofit>("RETROFIT_DATE_SECOND_CONVERTER").create(LoyaltyTransactionApiService::class.java) })
        // TelemedApiService is the only service on the TELEMED_URL tag. Removing that tagged
        // Retrofit binding breaks only this service, and only at its first retrieval.
        builder.Bind(generic<TelemedApiService>(), null, null).with(Singleton(builder.scope, builder.contextType, builder.explicitContext,
                generic<TelemedApiService>(), null, true) { instance<Retrofit>("TELEMED_URL").create(TelemedApiService::class.java) })
    }
}
