package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.DoctorDbSourceImpl
import io.devlight.data.database.impl.source.RecentSearchDbSourceImpl
import io.devlight.data.database.impl.source.UserDbSourceImpl
import io.devlight.data.database.impl.source.YourModelNameDbSourceImpl
import io.devlight.data.database.impl.source.cart.MedicamentCartDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.AffiliateLaboratoryDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.CityDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.CityTypeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicDoctorSpecialtyDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicTypeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DegreeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorAppointmentCancelReasonDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorCategoryDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorEmploymentTypeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorSpecialtyDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.LaboratoryAppointmentCancelReasonDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.MedicamentCategoryDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.PharmacyOrderCancelReasonDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.RegionDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.SupportDbSourceImpl
import io.devlight.data.database.impl.source.fcm.FcmNotificationDbSourceImpl
import io.devlight.data.database.impl.source.loyalty.LoyaltyBonusesDbSourceImpl
import io.devlight.data.database.impl.source.loyalty.LoyaltyCardsDbSourceImpl
import io.devlight.data.database.source.AffiliateLaboratoryDbSource
import io.devlight.data.database.source.CityDbSource
import io.devlight.data.database.source.CityTypeDbSource
import io.devlight.data.database.source.ClinicDbSource
import io.devlight.data.database.source.ClinicDoctorSpecialtyDbSource
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.database.source.DoctorAppointmentCancelReasonDbSource
import io.devlight.data.database.source.DoctorDbSource
import io.devlight.data.database.source.DoctorSpecialtyDbSource
import io.devlight.data.database.source.FcmNotificationDbSource
import io.devlight.data.database.source.LaboratoryAppointmentCancelReasonDbSource
import io.devlight.data.database.source.LoyaltyBonusesDbSource
import io.devlight.data.database.source.LoyaltyCardsDbSource
import io.devlight.data.database.source.MedicamentCartDbSource
import io.devlight.data.database.source.PharmacyOrderCancelReasonDbSource
import io.devlight.data.database.source.RecentSearchDbSource
import io.devlight.data.database.source.UserDbSource
import io.devlight.data.database.source.YourModelNameDbSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Every binding uses provider, so each retrieval constructs a new source object and no instance is
 * shared between callers. Each instance() argument is resolved from the container by the
 * constructor's parameter type, so that type has to be bound in the container this module is
 * imported into, or retrieval fails at runtime.
 */
val dbSourceModule = DI.Module("data-db-module-sources") {
    bind<YourModelNameDbSource>() with provider { YourModelNameDbSourceImpl(instance()) }
    bind<UserDbSource>() with provider { UserDbSourceImpl(instance()) }
    bind<DoctorDbSource>() with provider { DoctorDbSourceImpl(instance()) }
    // FcmNotificationDbSourceImpl takes no constructor dependency, so it needs no instance()
    // lookup.
    bind<FcmNotificationDbSource>() with provider { FcmNotificationDbSourceImpl() }
    bind<MedicamentCartDbSource>() with provider { MedicamentCartDbSourceImpl(instance()) }
    bind<LoyaltyBonusesDbSource>() with provider { LoyaltyBonusesDbSourceImpl(instance()) }
    bind<LoyaltyCardsDbSource>() with provider { LoyaltyCardsDbSourceImpl(instance()) }
    bind<CityDbSource>() with provider { CityDbSourceImpl(instance()) }
    bind<CityTypeDbSource>() with provider { CityTypeDbSourceImpl(instance()) }
    bind<ClinicDbSource>() with provider { ClinicDbSourceImpl(instance()) }
    bind<DoctorSpecialtyDbSource>() with provider { DoctorSpecialtyDbSourceImpl(instance()) }
    bind<ClinicDoctorSpecialtyDbSource>() with provider { ClinicDoctorSpecialtyDbSourceImpl(instance()) }
    bind<DoctorAppointmentCancelReasonDbSource>() with provider { DoctorAppointmentCancelReasonDbSourceImpl(instance()) }
    bind<LaboratoryAppointmentCancelReasonDbSource>() with provider { LaboratoryAppointmentCancelReasonDbSourceImpl(instance()) }
    bind<PharmacyOrderCancelReasonDbSource>() with provider { PharmacyOrderCancelReasonDbSourceImpl(instance()) }
    // These implementations are registered under the shared DictionaryDbSource type rather than
    // under an interface of their own.
    bind<DictionaryDbSource>() with provider { SupportDbSourceImpl(instance()) }
    bind<DictionaryDbSource>() with provider { ClinicTypeDbSourceImpl(instance()) }
    bind<DictionaryDbSource>() with provider { DegreeDbSourceImpl(instance()) }
    bind<DictionaryDbSource>() with provider { DoctorCategoryDbSourceImpl(instance()) }
    bind<DictionaryDbSource>() with provider { DoctorEmploymentTypeDbSourceImpl(instance()) }
    bind<DictionaryDbSource>() with provider { RegionDbSourceImpl(instance()) }
    // DoctorSpecialtyDbSourceImpl is also bound as DoctorSpecialtyDbSource above; because both
    // bindings use provider, the two types yield separate objects rather than one shared instance.
    bind<DictionaryDbSource>() with provider { DoctorSpecialtyDbSourceImpl(instance()) }
    bind<DictionaryDbSource>() with provider { MedicamentCategoryDbSourceImpl(instance()) }
    bind<AffiliateLaboratoryDbSource>() with provider { AffiliateLaboratoryDbSourceImpl(instance()) }
    bind<RecentSearchDbSource>() with provider { RecentSearchDbSourceImpl(instance()) }
}
