package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.mapper.PushSettingRepoModelMapper
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.AffiliateLaboratoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicDoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicTypeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorAppointmentCancelReasonRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorDegreeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorEmploymentTypeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.LaboratoryAppointmentCancelReasonRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.PharmacyOrderCancelReasonRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.RegionRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorClinicRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorClinicServiceRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorDetailRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorFilterRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.TimeSlotRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.search.RecentSearchRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorReviewsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.EngineDataRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.LogParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MakeOrderResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineAnalogsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineCartInfoParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineCartInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineCategoriesRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineFeaturesParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineFeaturesRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicinePharmaciesParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicinePharmaciesRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.OrderResumeResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentParamResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentSystemsParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentSystemsResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PrepareOrderPaymentParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushConfirmParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushConfirmResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SendDoctorReviewParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SendDoctorReviewResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SubscribeDoctorParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SubscribeDoctorResultRepoModelMapper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import io.devlight.data.repository.impl.mapper.dictionary.DoctorSpecialtyRepoModelMapper as DictionaryDoctorSpecialtyRepoModelMapper

/**
 * Module name is the key Kodein uses to track imports, so one container must not import this
 * module twice under the same name. Each binding is keyed by its exact type. Binding the same type
 * twice in one container without an override flag makes Kodein fail when the container is built.
 */
val repoMapperModule = DI.Module(name = "repoMapperModule") {
    // A singleton binding builds its instance lazily, on the first retrieval. That instance is
    // then shared by every consumer of the same container, so any state a mapper keeps is shared
    // too.
    bind<UserRepoModelMapper>() with singleton { UserRepoModelMapper() }
    bind<PushSettingRepoModelMapper>() with singleton { PushSettingRepoModelMapper() }

    // These factories take no arguments and never call instance(), so no mapper here depends on
    // another binding. The order of the lines inside this module has no effect on resolution.
    bind<ClinicRepoModelMapper>() with singleton { ClinicRepoModelMapper() }
    bind<ClinicDoctorSpecialtyRepoModelMapper>() with singleton { ClinicDoctorSpecialtyRepoModelMapper() }
    bind<ClinicTypeRepoModelMapper>() with singleton { ClinicTypeRepoModelMapper() }
    bind<DoctorDegreeRepoModelMapper>() with singleton { DoctorDegreeRepoModelMapper() }
    bind<DoctorCategoryRepoModelMapper>() with singleton { DoctorCategoryRepoModelMapper() }
    bind<DoctorEmploymentTypeRepoModelMapper>() with singleton { DoctorEmploymentTypeRepoModelMapper() }
    bind<RegionRepoModelMapper>() with singleton { RegionRepoModelMapper() }
    // The dictionary mapper shares its simple name with the doctor mapper bound below, so it is
    // imported under an alias. The two are distinct types, so both bindings can coexist. Injection
    // sites must name the right package, or they get the other mapper.
    bind<DictionaryDoctorSpecialtyRepoModelMapper>() with singleton { DictionaryDoctorSpecialtyRepoModelMapper() }
    bind<DoctorAppointmentCancelReasonRepoModelMapper>() with singleton { DoctorAppointmentCancelReasonRepoModelMapper() }
    bind<LaboratoryAppointmentCancelReasonRepoModelMapper>() with singleton { LaboratoryAppointmentCancelReasonRepoModelMapper() }
    bind<PharmacyOrderCancelReasonRepoModelMapper>() with singleton { PharmacyOrderCancelReasonRepoModelMapper() }
    bind<AffiliateLaboratoryRepoModelMapper>() with singleton { AffiliateLaboratoryRepoModelMapper() }

    // Doctor mappers are grouped here. DoctorSpecialtyRepoModelMapper in this group is the one
    // from the doctor package.
    bind<DoctorClinicRepoModelMapper>() with singleton { DoctorClinicRepoModelMapper() }
    bind<DoctorRepoModelMapper>() with singleton { DoctorRepoModelMapper() }
    bind<DoctorDetailRepoModelMapper>() with singleton { DoctorDetailRepoModelMapper() }
    bind<DoctorClinicServiceRepoModelMapper>() with singleton { DoctorClinicServiceRepoModelMapper() }
    // Unaliased name, so this resolves to the doctor-package mapper, not the dictionary one bound
    // above.
    bind<DoctorSpecialtyRepoModelMapper>() with singleton { DoctorSpecialtyRepoModelMapper() }
    bind<DoctorFilterRepoModelMapper>() with singleton { DoctorFilterRepoModelMapper() }
    bind<TimeSlotRepoModelMapper>() with singleton { TimeSlotRepoModelMapper() }
    bind<RecentSearchRepoModelMapper>() with singleton { RecentSearchRepoModelMapper() }

    // Telemed mappers are grouped here. Param and Result mappers for the same call are separate
    // types and need separate bindings. Removing one makes retrieval of that type fail at runtime,
    // not at compile time.
    bind<MakeOrderResultRepoModelMapper>() with singleton { MakeOrderResultRepoModelMapper() }
    bind<EngineDataRepoModelMapper>() with singleton { EngineDataRepoModelMapper() }
    bind<MobMedicineRepoModelMapper>() with singleton { MobMedicineRepoModelMapper() }
    bind<MobMedicineParamRepoModelMapper>() with singleton { MobMedicineParamRepoModelMapper() }
    bind<MobMedicineFeaturesRepoModelMapper>() with singleton { MobMedicineFeaturesRepoModelMapper() }
    bind<MobMedicineCartInfoRepoModelMapper>() with singleton { MobMedicineCartInfoRepoModelMapper() }
    bind<MobMedicineCategoriesRepoModelMapper>() with singleton { MobMedicineCategoriesRepoModelMapper() }
    bind<MobMedicinePharmaciesParamRepoModelMapper>() with singleton { MobMedicinePharmaciesParamRepoModelMapper() }
    bind<MobMedicinePharmaciesRepoModelMapper>() with singleton { MobMedicinePharmaciesRepoModelMapper() }
    bind<MobMedicineFeaturesParamRepoModelMapper>() with singleton { MobMedicineFeaturesParamRepoModelMapper() }
    bind<MobMedicineCartInfoParamRepoModelMapper>() with singleton { MobMedicineCartInfoParamRepoModelMapper() }
    bind<MobMedicineAnalogsRepoModelMapper>() with singleton { MobMedicineAnalogsRepoModelMapper() }
    bind<PaymentSystemsParamRepoModelMapper>() with singleton { PaymentSystemsParamRepoModelMapper() }
    bind<PaymentSystemsResultRepoModelMapper>() with singleton { PaymentSystemsResultRepoModelMapper() }
    bind<PrepareOrderPaymentParamRepoModelMapper>() with singleton { PrepareOrderPaymentParamRepoModelMapper() }
    bind<PaymentParamResultRepoModelMapper>() with singleton { PaymentParamResultRepoModelMapper() }
    bind<SubscribeDoctorParamRepoModelMapper>() with singleton { SubscribeDoctorParamRepoModelMapper() }
    bind<SubscribeDoctorResultRepoModelMapper>() with singleton { SubscribeDoctorResultRepoModelMapper() }
    bind<PushConfirmParamRepoModelMapper>() with singleton { PushConfirmParamRepoModelMapper() }
    bind<PushConfirmResultRepoModelMapper>() with singleton { PushConfirmResultRepoModelMapper() }
    bind<SendDoctorReviewParamRepoModelMapper>() with singleton { SendDoctorReviewParamRepoModelMapper() }
    bind<SendDoctorReviewResultRepoModelMapper>() with singleton { SendDoctorReviewResultRepoModelMapper() }
    bind<OrderResumeResultRepoModelMapper>() with singleton { OrderResumeResultRepoModelMapper() }
    bind<LogParamRepoModelMapper>() with singleton { LogParamRepoModelMapper() }
    bind<DoctorReviewsRepoModelMapper>() with singleton { DoctorReviewsRepoModelMapper() }
}
