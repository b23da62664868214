/*
 * Declares a named Kodein module that maps each repository interface to the object implementing
 * it, so callers ask the container for the interface and never name an implementation class. Most
 * bindings are lazy singletons built by createInstance from the container's direct view and the
 * implementation's class; a second group is built by functions ending in ImplSingleton that
 * receive the binding scope instead. The dictionary repositories are also gathered into one
 * Set<DictionaryRepository<*>>, whose providers mostly look up the singletons bound earlier in
 * this module. Nothing is built when the module is declared; it must be imported into a DI
 * container, and each object is created on first retrieval.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.AddressRepository
import io.devlight.data.repository.AuthRepository
import io.devlight.data.repository.BannerRepository
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.DeliveryRepository
import io.devlight.data.repository.DepartmentRepository
import io.devlight.data.repository.DistrictRepository
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.FirebaseDynamicLinkRepository
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.LanguageRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.LoyaltyTransactionRepository
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.MetroStationRepository
import io.devlight.data.repository.PaymentCardRepository
import io.devlight.data.repository.PharmacyFeedbackRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.PharmacyRepository
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.ThemeRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.YourModelNameRepository
import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.dictionary.ClinicTypeRepository
import io.devlight.data.repository.dictionary.DictionaryListTransactionRepository
import io.devlight.data.repository.dictionary.DictionaryRepository
import io.devlight.data.repository.dictionary.DoctorAppointmentCancelReasonRepository
import io.devlight.data.repository.dictionary.DoctorCategoryRepository
import io.devlight.data.repository.dictionary.DoctorDegreeRepository
import io.devlight.data.repository.dictionary.DoctorEmploymentTypeRepository
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.data.repository.dictionary.LaboratoryAppointmentCancelReasonRepository
import io.devlight.data.repository.dictionary.MedicamentCategoryRepository
import io.devlight.data.repository.dictionary.PharmacyOrderCancelReasonRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.data.repository.dictionary.SupportRepository
import io.devlight.data.repository.impl.AddressRepositoryImpl
import io.devlight.data.repository.impl.AuthRepositoryImpl
import io.devlight.data.repository.impl.BannerRepositoryImpl
import io.devlight.data.repository.impl.DeepLinkRepositoryImpl
import io.devlight.data.repository.impl.DeliveryRepositoryImpl
import io.devlight.data.repository.impl.DepartmentRepositoryImpl
import io.devlight.data.repository.impl.DistrictRepositoryImpl
import io.devlight.data.repository.impl.DoctorAppointmentRepositoryImpl
import io.devlight.data.repository.impl.DoctorFeedbackRepositoryImpl
import io.devlight.data.repository.impl.DoctorRepositoryImpl
import io.devlight.data.repository.impl.FcmNotificationRepositoryImpl
import io.devlight.data.repository.impl.FirebaseDynamicLinkRepositoryImpl
import io.devlight.data.repository.impl.LaboratoryAppointmentRepositoryImpl
import io.devlight.data.repository.impl.LaboratoryFeedbackRepositoryImpl
import io.devlight.data.repository.impl.LaboratoryRepositoryImpl
import io.devlight.data.repository.impl.LanguageRepositoryImpl
import io.devlight.data.repository.impl.LoyaltyRepositoryImpl
import io.devlight.data.repository.impl.LoyaltyTransactionRepositoryImpl
import io.devlight.data.repository.impl.MedicamentCartRepositoryImpl
import io.devlight.data.repository.impl.MedicamentRepositoryImpl
import io.devlight.data.repository.impl.MetroStationRepositoryImpl
import io.devlight.data.repository.impl.PaymentCardRepositoryImpl
import io.devlight.data.repository.impl.PharmacyFeedbackRepositoryImpl
import io.devlight.data.repository.impl.PharmacyOrderRepositoryImpl
import io.devlight.data.repository.impl.PharmacyRepositoryImpl
import io.devlight.data.repository.impl.RecentSearchRepositoryImpl
import io.devlight.data.repository.impl.TelemedRepositoryImpl
import io.devlight.data.repository.impl.ThemeRepositoryImpl
import io.devlight.data.repository.impl.UserRepositoryImpl
import io.devlight.data.repository.impl.YourModelNameRepositoryImpl
import io.devlight.data.repository.impl.dictionary.AffiliateLaboratoryRepositoryImpl
import io.devlight.data.repository.impl.dictionary.CityRepositoryImpl
import io.devlight.data.repository.impl.dictionary.ClinicRepositoryImpl
import io.devlight.data.repository.impl.dictionary.ClinicTypeRepositoryImpl
import io.devlight.data.repository.impl.dictionary.DegreeRepositoryImpl
import io.devlight.data.repository.impl.dictionary.DictionaryListTransactionRepositoryImpl
import io.devlight.data.repository.impl.dictionary.DoctorAppointmentCancelReasonRepositoryImpl
import io.devlight.data.repository.impl.dictionary.DoctorCategoryRepositoryImpl
import io.devlight.data.repository.impl.dictionary.DoctorEmploymentTypeRepositoryImpl
import io.devlight.data.repository.impl.dictionary.DoctorSpecialtyRepositoryImpl
import io.devlight.data.repository.impl.dictionary.LaboratoryAppointmentCancelReasonRepositoryImpl
import io.devlight.data.repository.impl.dictionary.MedicamentCategoryRepositoryImpl
import io.devlight.data.repository.impl.dictionary.PharmacyOrderCancelReasonRepositoryImpl
import io.devlight.data.repository.impl.dictionary.RegionRepositoryImpl
import io.devlight.data.repository.impl.dictionary.SupportRepositoryImpl

import io.devlight.core.kodein.createInstance
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Registers every repository implementation with a Kodein container.
 */
val repositoryImplModule = DI.Module(name = "repositoryImplModule") {
    // The singleton scope runs this block at most once, on the first request for
    // YourModelNameRepository, and hands back that same object on every later request.
    // createInstance gets directDI, the container's non-suspending retrieval view, together with
    // the KClass of the implementation, so building the object is left to that helper.
    bind<YourModelNameRepository>() with singleton { createInstance(directDI, YourModelNameRepositoryImpl::class) }

    // Each interface may be bound only once here. By default Kodein rejects a second bind of the
    // same type unless overriding is allowed, so a new implementation must replace this line
    // rather than be added beside it.
    bind<AuthRepository>() with singleton { createInstance(directDI, AuthRepositoryImpl::class) }
    bind<UserRepository>() with singleton { createInstance(directDI, UserRepositoryImpl::class) }
    // Unlike the createInstance lines, LanguageRepositoryImplSingleton is passed this, the
    // binding's own scope, not directDI. How it resolves its dependencies from that scope is up to
    // that function.
    bind<LanguageRepository>() with singleton { LanguageRepositoryImplSingleton(this) }
    // The explicit cast makes the block's result the bound ThemeRepository type. If the object
    // returned were not a ThemeRepository, Kotlin's as would throw ClassCastException on first
    // retrieval, not when the module is declared.
    bind<ThemeRepository>() with singleton { ThemeRepositoryImplSingleton(this) as ThemeRepository }
    // Dependencies of DoctorRepositoryImpl are resolved only when this singleton is first
    // requested. Because of that, the order of lines in this module does not have to follow the
    // order in which the repositories depend on one another.
    bind<DoctorRepository>() with singleton { createInstance(directDI, DoctorRepositoryImpl::class) }
    bind<BannerRepository>() with singleton { createInstance(directDI, BannerRepositoryImpl::class) }
    bind<DistrictRepository>() with singleton { createInstance(directDI, DistrictRepositoryImpl::class) }
    bind<MetroStationRepository>() with singleton { createInstance(directDI, MetroStationRepositoryImpl::class) }
    bind<DoctorFeedbackRepository>() with singleton { createInstance(directDI, DoctorFeedbackRepositoryImpl::class) }
    // Doctor and laboratory appointments are bound to separate interfaces with separate
    // implementations. Each gets its own singleton, and neither binding refers to the other.
    bind<DoctorAppointmentRepository>() with singleton { createInstance(directDI, DoctorAppointmentRepositoryImpl::class) }
    bind<LaboratoryAppointmentRepository>() with singleton { createInstance(directDI, LaboratoryAppointmentRepositoryImpl::class) }
    bind<FcmNotificationRepository>() with singleton { createInstance(directDI, FcmNotificationRepositoryImpl::class) }
    // The Firebase dynamic link repository and the plain deep link repository on the next line are
    // independent singletons. Any link between them lives in their implementations, not in this
    // module.
    bind<FirebaseDynamicLinkRepository>() with singleton { createInstance(directDI, FirebaseDynamicLinkRepositoryImpl::class) }
    bind<DeepLinkRepository>() with singleton { createInstance(directDI, DeepLinkRepositoryImpl::class) }
    bind<RecentSearchRepository>() with singleton { createInstance(directDI, RecentSearchRepositoryImpl::class) }
    bind<LaboratoryRepository>() with singleton { createInstance(directDI, LaboratoryRepositoryImpl::class) }
    bind<LaboratoryFeedbackRepository>() with singleton { createInstance(directDI, LaboratoryFeedbackRepositoryImpl::class) }
    bind<MedicamentRepository>() with singleton { createInstance(directDI, MedicamentRepositoryImpl::class) }
    // The cart is a singleton, so every consumer that injects MedicamentCartRepository gets the
    // very same instance for as long as the container lives.
    bind<MedicamentCartRepository>() with singleton { createInstance(directDI, MedicamentCartRepositoryImpl::class) }
    bind<DeliveryRepository>() with singleton { createInstance(directDI, DeliveryRepositoryImpl::class) }
    bind<PharmacyRepository>() with singleton { createInstance(directDI, PharmacyRepositoryImpl::class) }
    bind<AddressRepository>() with singleton { createInstance(directDI, AddressRepositoryImpl::class) }
    bind<DepartmentRepository>() with singleton { createInstance(directDI, DepartmentRepositoryImpl::class) }
    bind<PharmacyOrderRepository>() with singleton { createInstance(directDI, PharmacyOrderRepositoryImpl::class) }
    bind<PharmacyFeedbackRepository>() with singleton { createInstance(directDI, PharmacyFeedbackRepositoryImpl::class) }
    bind<PaymentCardRepository>() with singleton { createInstance(directDI, PaymentCardRepositoryImpl::class) }
    bind<LoyaltyRepository>() with singleton { createInstance(directDI, LoyaltyRepositoryImpl::class) }
    // Last of the general createInstance bindings. Adding another repository of this kind takes an
    // import of its interface and Impl plus one line in this same form.
    bind<LoyaltyTransactionRepository>() with singleton { createInstance(directDI, LoyaltyTransactionRepositoryImpl::class) }

    //region :::::::::::::::::::::::::::::::::::::::::::: Dictionary repositories ::::::::::::::::::::::::::::::::::::::::::::

    bind<CityRepository>() with singleton { createInstance(directDI, CityRepositoryImpl::class) }
    // Bound as a singleton here, and also exposed through the dictionary set below by a provider
    // that looks up this same binding.
    bind<ClinicRepository>() with singleton { createInstance(directDI, ClinicRepositoryImpl::class) }
    // ClinicTypeRepository is bound as a singleton but has no entry in the dictionary set below.
    // Code that walks Set<DictionaryRepository<*>> therefore never sees it, and can only obtain it
    // by injecting ClinicTypeRepository directly.
    bind<ClinicTypeRepository>() with singleton { createInstance(directDI, ClinicTypeRepositoryImpl::class) }
    // The DoctorDegreeRepository interface is served by DegreeRepositoryImpl. The two names
    // differ, so searching for a DoctorDegreeRepositoryImpl class will not find it.
    bind<DoctorDegreeRepository>() with singleton { createInstance(directDI, DegreeRepositoryImpl::class) }
    bind<DoctorCategoryRepository>() with singleton { createInstance(directDI, DoctorCategoryRepositoryImpl::class) }
    // From here to the end of the region, dictionary repositories are built by ImplSingleton
    // functions that take the binding scope, rather than by createInstance.
    bind<DoctorEmploymentTypeRepository>() with singleton { DoctorEmploymentTypeRepositoryImplSingleton(this) }
    bind<RegionRepository>() with singleton { RegionRepositoryImplSingleton(this) }
    bind<DoctorSpecialtyRepository>() with singleton { DoctorSpecialtyRepositoryImplSingleton(this) }
    bind<SupportRepository>() with singleton { SupportRepositoryImplSingleton(this) }
    bind<DoctorAppointmentCancelReasonRepository>() with singleton { DoctorAppointmentCancelReasonRepositoryImplSingleton(this) }
    bind<LaboratoryAppointmentCancelReasonRepository>() with singleton { LaboratoryAppointmentCancelReasonRepositoryImplSingleton(this) }
    bind<PharmacyOrderCancelReasonRepository>() with singleton { PharmacyOrderCancelReasonRepositoryImplSingleton(this) }
    // Together with the other ImplSingleton lines, the singleton scope, not the function called
    // inside it, is what guarantees a single instance per container.
    bind<AffiliateLaboratoryRepository>() with singleton { AffiliateLaboratoryRepositoryImplSingleton(this) }
    bind<MedicamentCategoryRepository>() with singleton { MedicamentCategoryRepositoryImplSingleton(this) }

    //endregion

    bind<TelemedRepository>() with singleton { TelemedRepositoryImplSingleton(this) }

    // The cast fixes the block's type to DictionaryListTransactionRepository. This repository is
    // not added to the dictionary set.
    bind<DictionaryListTransactionRepository>() with singleton { DictionaryListTransactionRepositoryImplSingleton(this) as DictionaryListTransactionRepository }

    //region :::::::::::::::::::::::::::::::::::::::::::: Dictionaries ::::::::::::::::::::::::::::::::::::::::::::

    bindSet<DictionaryRepository<*>>()

    // Set entries resolve the singletons bound above
    bind<DictionaryRepository<*>>().inSet() with provider { instance<CityRepository>() }
    // Each entry is a provider, so its block runs on every retrieval of the set. Because the block
    // resolves a singleton binding, repeated retrievals still return the same ClinicRepository
    // object.
    bind<DictionaryRepository<*>>().inSet() with provider { instance<ClinicRepository>() }
    // Resolves by the DoctorDegreeRepository interface, so the set holds whatever that binding
    // returns, which is the DegreeRepositoryImpl singleton.
    bind<DictionaryRepository<*>>().inSet() with provider { instance<DoctorDegreeRepository>() }
    bind<DictionaryRepository<*>>().inSet() with provider { instance<DoctorCategoryRepository>() }
    bind<DictionaryRepository<*>>().inSet() with provider { instance<DoctorEmploymentTypeRepository>() }
    bind<DictionaryRepository<*>>().inSet() with provider { instance<RegionRepository>() }
    bind<DictionaryRepository<*>>().inSet() with provider { instance<DoctorSpecialtyRepository>() }
    // This entry calls SupportRepositoryProvider instead of instance<SupportRepository>(). Whether
    // the set then holds the same object as the SupportRepository singleton depends on that
    // function.
    bind<DictionaryRepository<*>>().inSet() with provider { SupportRepositoryProvider(this) }
    // Like the support entry, this one is produced by its own provider function rather than by a
    // lookup of the DoctorAppointmentCancelReasonRepository singleton bound above.
    bind<DictionaryRepository<*>>().inSet() with provider { DoctorAppointmentCancelReasonRepositoryProvider(this) }
    // A set entry with no matching singleton binding would fail when the set is resolved, not when
    // the module is declared, because instance is only called inside the provider block.
    bind<DictionaryRepository<*>>().inSet() with provider { instance<LaboratoryAppointmentCancelReasonRepository>() }
    bind<DictionaryRepository<*>>().inSet() with provider { instance<PharmacyOrderCancelReasonRepository>() }
    bind<DictionaryRepository<*>>().inSet() with provider { instance<AffiliateLaboratoryRepository>() }
    // Last set entry. A new dictionary has to be added here as well as bound above; otherwise
    // consumers of the set never see it.
    bind<DictionaryRepository<*>>().inSet() with provider { instance<MedicamentCategoryRepository>() }

    //endregion
}
