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

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Registers every repository implementation with a Kodein container. This is a lambda with a
 * DI.Builder receiver, not a DI.Module, so it has to be invoked on a builder while the container
 * is being built. Being internal, it can only be reached from inside this Kotlin module.
 */
internal val repositoryImplModule: DI.Builder.() -> Unit = {
    bind<YourModelNameRepository>() with singleton { YourModelNameRepositoryImpl() }

    bind<AuthRepository>() with singleton { AuthRepositoryImpl() }
    bind<UserRepository>() with singleton { UserRepositoryImpl() }
    bind<LanguageRepository>() with singleton { LanguageRepositoryImpl() }
    bind<ThemeRepository>() with singleton { ThemeRepositoryImpl() }
    bind<DoctorRepository>() with singleton { DoctorRepositoryImpl() }
    bind<BannerRepository>() with singleton { BannerRepositoryImpl() }
    bind<DistrictRepository>() with singleton { DistrictRepositoryImpl() }
    bind<MetroStationRepository>() with singleton { MetroStationRepositoryImpl() }
    bind<DoctorFeedbackRepository>() with singleton { DoctorFeedbackRepositoryImpl() }
    bind<DoctorAppointmentRepository>() with singleton { DoctorAppointmentRepositoryImpl() }
    bind<LaboratoryAppointmentRepository>() with singleton { LaboratoryAppointmentRepositoryImpl() }
    bind<FcmNotificationRepository>() with singleton { FcmNotificationRepositoryImpl() }
    bind<FirebaseDynamicLinkRepository>() with singleton { FirebaseDynamicLinkRepositoryImpl() }
    bind<DeepLinkRepository>() with singleton { DeepLinkRepositoryImpl() }
    bind<RecentSearchRepository>() with singleton { RecentSearchRepositoryImpl() }
    bind<LaboratoryRepository>() with singleton { LaboratoryRepositoryImpl() }
    bind<LaboratoryFeedbackRepository>() with singleton { LaboratoryFeedbackRepositoryImpl() }
    bind<MedicamentRepository>() with singleton { MedicamentRepositoryImpl() }
    bind<MedicamentCartRepository>() with singleton { MedicamentCartRepositoryImpl() }
    bind<DeliveryRepository>() with singleton { DeliveryRepositoryImpl() }
    bind<PharmacyRepository>() with singleton { PharmacyRepositoryImpl() }
    bind<AddressRepository>() with singleton { AddressRepositoryImpl() }
    bind<DepartmentRepository>() with singleton { DepartmentRepositoryImpl() }
    bind<PharmacyOrderRepository>() with singleton { PharmacyOrderRepositoryImpl() }
    bind<PharmacyFeedbackRepository>() with singleton { PharmacyFeedbackRepositoryImpl() }
    bind<PaymentCardRepository>() with singleton { PaymentCardRepositoryImpl() }
    bind<LoyaltyRepository>() with singleton { LoyaltyRepositoryImpl() }
    bind<LoyaltyTransactionRepository>() with singleton { LoyaltyTransactionRepositoryImpl() }

    //region :::::::::::::::::::::::::::::::::::::::::::: Dictionary repositories ::::::::::::::::::::::::::::::::::::::::::::

    bind<CityRepository>() with singleton { CityRepositoryImpl() }
    bind<ClinicRepository>() with singleton { ClinicRepositoryImpl() }
    bind<ClinicTypeRepository>() with singleton { ClinicTypeRepositoryImpl() }
    bind<DoctorDegreeRepository>() with singleton { DegreeRepositoryImpl() }
    bind<DoctorCategoryRepository>() with singleton { DoctorCategoryRepositoryImpl() }
    bind<DoctorEmploymentTypeRepository>() with singleton { DoctorEmploymentTypeRepositoryImpl() }
    bind<RegionRepository>() with singleton { RegionRepositoryImpl() }
    bind<DoctorSpecialtyRepository>() with singleton { DoctorSpecialtyRepositoryImpl() }
    bind<SupportRepository>() with singleton { SupportRepositoryImpl() }
    bind<DoctorAppointmentCancelReasonRepository>() with singleton { DoctorAppointmentCancelReasonRepositoryImpl() }
    bind<LaboratoryAppointmentCancelReasonRepository>() with singleton { LaboratoryAppointmentCancelReasonRepositoryImpl() }
    bind<PharmacyOrderCancelReasonRepository>() with singleton { PharmacyOrderCancelReasonRepositoryImpl() }
    bind<AffiliateLaboratoryRepository>() with singleton { AffiliateLaboratoryRepositoryImpl() }
    bind<MedicamentCategoryRepository>() with singleton { MedicamentCategoryRepositoryImpl() }

    //endregion

    bind<TelemedRepository>() with singleton { TelemedRepositoryImpl() }

    bind<DictionaryListTransactionRepository>() with singleton { DictionaryListTransactionRepositoryImpl() }

    //region :::::::::::::::::::::::::::::::::::::::::::: Dictionaries ::::::::::::::::::::::::::::::::::::::::::::

    bindSet<DictionaryRepository>()

    // Set entries resolve the singletons bound above
    bind<DictionaryRepository>().inSet() with provider { instance<CityRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<ClinicRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<DoctorDegreeRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<DoctorCategoryRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<DoctorEmploymentTypeRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<RegionRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<DoctorSpecialtyRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<SupportRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<DoctorAppointmentCancelReasonRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<LaboratoryAppointmentCancelReasonRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<PharmacyOrderCancelReasonRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<AffiliateLaboratoryRepository>() }
    bind<DictionaryRepository>().inSet() with provider { instance<MedicamentCategoryRepository>() }

    //endregion
}
