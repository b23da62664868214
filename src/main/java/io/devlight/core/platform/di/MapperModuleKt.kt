/*
 * Registers object mappers with a Kodein dependency-injection container, one binding per mapper
 * type, covering users, doctors, clinics, feedback, laboratories, medicaments, pharmacy orders,
 * delivery, appointments, loyalty, dictionaries and telemedicine. Each binding is a provider, so
 * Kodein builds a fresh mapper on every retrieval and keeps no instance between retrievals. Some
 * mappers are built by calling their no-argument constructor directly. The rest are built by
 * passing the class reference and the container's directDI to createInstance. Four mapper names
 * exist in two packages each, so they are imported under Dictionary or Telemed aliases and bound
 * as separate types.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance

import io.devlight.core.platform.mapper.BannerModelMapper
import io.devlight.core.platform.mapper.DistrictModelMapper
import io.devlight.core.platform.mapper.MetroStationModelMapper
import io.devlight.core.platform.mapper.PushSettingModelMapper
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.YourModelNameModelMapper
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.appointment.AppointmentLaboratoryModelMapper
import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.request.laboratory.LaboratoryAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentBannerModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDiscountModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDoctorModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentPatientModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentServiceModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentResponseModelMapper
import io.devlight.core.platform.mapper.appointment.response.laboratory.LaboratoryAppointmentModelMapper
import io.devlight.core.platform.mapper.deeplink.DeepLinkInfoModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryDateModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryInfoModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryModelMapper
import io.devlight.core.platform.mapper.department.DepartmentModelMapper
import io.devlight.core.platform.mapper.dictionary.AffiliateLaboratoryModelMapper
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicDoctorSpecialtyModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicTypeModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorAppointmentCancelReasonModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorCategoryModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorDegreeModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorEmploymentTypeMapper
import io.devlight.core.platform.mapper.dictionary.LaboratoryAppointmentCancelReasonModelMapper
import io.devlight.core.platform.mapper.dictionary.PharmacyOrderCancelReasonModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.mapper.dictionary.SupportModelMapper
import io.devlight.core.platform.mapper.doctor.ClinicModelMapper
import io.devlight.core.platform.mapper.doctor.ClinicServiceModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorFilterModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorSpecialtyModelMapper
import io.devlight.core.platform.mapper.doctor.TimeSlotModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorConsultationFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorConsultationFeedbackResponseModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackRequestModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackResponseModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorMyFeedbackClinicComponentModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorMyFeedbackDoctorComponentModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorMyFeedbackModelMapper
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.laboratory.affiliate.LaboratoryAffiliateLaboratoryModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackResponseModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryMyFeedbackModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.request.LaboratoryMyFeedbackRequestModelMapper
import io.devlight.core.platform.mapper.loyalty.LoyaltyBonusesModelMapper
import io.devlight.core.platform.mapper.loyalty.LoyaltyCardModelMapper
import io.devlight.core.platform.mapper.loyalty.LoyaltyTransactionModelMapper
import io.devlight.core.platform.mapper.loyalty.LoyaltyTransactionResponseModelMapper
import io.devlight.core.platform.mapper.loyalty.appointment.bonus.AppointmentBonusInfoModelMapper
import io.devlight.core.platform.mapper.loyalty.appointment.bonus.AppointmentBonusModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryListResultModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentFilterModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentListResultModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.DiscountBannerModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderReceiptModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderSearchModelMapper
import io.devlight.core.platform.mapper.payment.PaymentCardModelMapper
import io.devlight.core.platform.mapper.pharmacy.PharmacyFeedbackModelMapper
import io.devlight.core.platform.mapper.pharmacy.PharmacyModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.mapper.telemed.CreateOrderParamModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.core.platform.mapper.telemed.GetEngineDataModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderParamModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderResultModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper as DictionaryClinicModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper as DictionaryDoctorSpecialtyModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorModelMapper as TelemedDoctorModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorFilterModelMapper as TelemedDoctorFilterModelMapper

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * A lambda with a DI.Builder receiver, so the bindings are registered only when it is applied
 * inside a Kodein builder. Provider bodies run lazily on retrieval, which means the order of the
 * bind lines here does not matter. Kodein keys bindings by full type, so the aliased
 * ClinicModelMapper and DoctorSpecialtyModelMapper from the dictionary package and the aliased
 * DoctorModelMapper and DoctorFilterModelMapper from the telemed package do not collide with the
 * same-named doctor-package classes. Kodein rejects a second bind of the same type unless
 * overriding is allowed, so each mapper class may appear only once.
 */
val mapperModule: DI.Builder.() -> Unit = {
    bind<UserModelMapper>() with provider { directDI.createInstance(UserModelMapper::class) }
    bind<PushSettingModelMapper>() with provider { PushSettingModelMapper() }
    bind<ClinicModelMapper>() with provider { directDI.createInstance(ClinicModelMapper::class) }
    bind<ClinicServiceModelMapper>() with provider { directDI.createInstance(ClinicServiceModelMapper::class) }
    bind<DoctorDetailModelMapper>() with provider { directDI.createInstance(DoctorDetailModelMapper::class) }
    bind<DoctorFilterModelMapper>() with provider { DoctorFilterModelMapper() }
    bind<DoctorModelMapper>() with provider { directDI.createInstance(DoctorModelMapper::class) }
    bind<TimeSlotModelMapper>() with provider { TimeSlotModelMapper() }
    bind<BannerModelMapper>() with provider { BannerModelMapper() }
    bind<DistrictModelMapper>() with provider { DistrictModelMapper() }
    bind<MetroStationModelMapper>() with provider { MetroStationModelMapper() }
    bind<DoctorFeedbackRequestModelMapper>() with provider { DoctorFeedbackRequestModelMapper() }
    bind<DoctorFeedbackModelMapper>() with provider { DoctorFeedbackModelMapper() }
    bind<DoctorConsultationFeedbackModelMapper>() with provider { DoctorConsultationFeedbackModelMapper() }
    bind<DoctorConsultationFeedbackResponseModelMapper>() with provider { directDI.createInstance(DoctorConsultationFeedbackResponseModelMapper::class) }
    bind<DoctorMyFeedbackClinicComponentModelMapper>() with provider { DoctorMyFeedbackClinicComponentModelMapper() }
    bind<DoctorMyFeedbackDoctorComponentModelMapper>() with provider { DoctorMyFeedbackDoctorComponentModelMapper() }
    bind<DoctorMyFeedbackModelMapper>() with provider { directDI.createInstance(DoctorMyFeedbackModelMapper::class) }
    bind<DoctorFeedbackResponseModelMapper>() with provider { directDI.createInstance(DoctorFeedbackResponseModelMapper::class) }
    bind<RecentSearchModelMapper>() with provider { RecentSearchModelMapper() }
    bind<YourModelNameModelMapper>() with provider { YourModelNameModelMapper() }
    bind<DoctorSpecialtyModelMapper>() with provider { directDI.createInstance(DoctorSpecialtyModelMapper::class) }
    bind<FcmNotificationModelMapper>() with provider { FcmNotificationModelMapper() }
    bind<DeepLinkInfoModelMapper>() with provider { DeepLinkInfoModelMapper() }
    bind<LaboratoryModelMapper>() with provider { LaboratoryModelMapper() }
    bind<LaboratoryFeedbackModelMapper>() with provider { LaboratoryFeedbackModelMapper() }
    bind<LaboratoryMyFeedbackRequestModelMapper>() with provider { LaboratoryMyFeedbackRequestModelMapper() }
    bind<LaboratoryFeedbackResponseModelMapper>() with provider { directDI.createInstance(LaboratoryFeedbackResponseModelMapper::class) }
    bind<LaboratoryMyFeedbackModelMapper>() with provider { LaboratoryMyFeedbackModelMapper() }
    bind<MedicamentCategoryModelMapper>() with provider { MedicamentCategoryModelMapper() }
    bind<MedicamentModelMapper>() with provider { directDI.createInstance(MedicamentModelMapper::class) }
    bind<MedicamentCartModelMapper>() with provider { directDI.createInstance(MedicamentCartModelMapper::class) }
    bind<MedicamentCartItemModelMapper>() with provider { directDI.createInstance(MedicamentCartItemModelMapper::class) }
    bind<MedicamentFilterModelMapper>() with provider { MedicamentFilterModelMapper() }
    bind<MedicamentListResultModelMapper>() with provider { directDI.createInstance(MedicamentListResultModelMapper::class) }
    bind<MedicamentCategoryListResultModelMapper>() with provider { directDI.createInstance(MedicamentCategoryListResultModelMapper::class) }
    bind<AddressModelMapper>() with provider { AddressModelMapper() }
    bind<PharmacyFeedbackModelMapper>() with provider { PharmacyFeedbackModelMapper() }
    bind<PharmacyOrderSearchModelMapper>() with provider { PharmacyOrderSearchModelMapper() }
    bind<PaymentCardModelMapper>() with provider { PaymentCardModelMapper() }
    bind<DeliveryModelMapper>() with provider { directDI.createInstance(DeliveryModelMapper::class) }
    bind<DeliveryInfoModelMapper>() with provider { directDI.createInstance(DeliveryInfoModelMapper::class) }
    bind<DeliveryDateModelMapper>() with provider { DeliveryDateModelMapper() }
    bind<PharmacyModelMapper>() with provider { directDI.createInstance(PharmacyModelMapper::class) }
    bind<PharmacyOrderModelMapper>() with provider { directDI.createInstance(PharmacyOrderModelMapper::class) }
    bind<PharmacyOrderReceiptModelMapper>() with provider { directDI.createInstance(PharmacyOrderReceiptModelMapper::class) }
    bind<DiscountBannerModelMapper>() with provider { DiscountBannerModelMapper() }
    bind<DepartmentModelMapper>() with provider { DepartmentModelMapper() }
    bind<DoctorAppointmentRequestModelMapper>() with provider { directDI.createInstance(DoctorAppointmentRequestModelMapper::class) }
    bind<DoctorAppointmentResponseModelMapper>() with provider { directDI.createInstance(DoctorAppointmentResponseModelMapper::class) }
    bind<DoctorAppointmentModelMapper>() with provider { directDI.createInstance(DoctorAppointmentModelMapper::class) }
    bind<AppointmentDoctorModelMapper>() with provider { directDI.createInstance(AppointmentDoctorModelMapper::class) }
    bind<AppointmentPatientModelMapper>() with provider { AppointmentPatientModelMapper() }
    bind<AppointmentServiceModelMapper>() with provider { AppointmentServiceModelMapper() }
    bind<AppointmentBannerModelMapper>() with provider { AppointmentBannerModelMapper() }
    bind<AppointmentDiscountModelMapper>() with provider { AppointmentDiscountModelMapper() }
    bind<AppointmentLaboratoryModelMapper>() with provider { AppointmentLaboratoryModelMapper() }
    bind<LaboratoryAppointmentRequestModelMapper>() with provider { LaboratoryAppointmentRequestModelMapper() }
    bind<LaboratoryAppointmentModelMapper>() with provider { directDI.createInstance(LaboratoryAppointmentModelMapper::class) }
    bind<LoyaltyBonusesModelMapper>() with provider { LoyaltyBonusesModelMapper() }
    bind<LoyaltyCardModelMapper>() with provider { LoyaltyCardModelMapper() }
    bind<LoyaltyTransactionModelMapper>() with provider { LoyaltyTransactionModelMapper() }
    bind<LoyaltyTransactionResponseModelMapper>() with provider { directDI.createInstance(LoyaltyTransactionResponseModelMapper::class) }
    bind<AppointmentBonusModelMapper>() with provider { AppointmentBonusModelMapper() }
    bind<AppointmentBonusInfoModelMapper>() with provider { directDI.createInstance(AppointmentBonusInfoModelMapper::class) }
    bind<CityModelMapper>() with provider { CityModelMapper() }
    bind<SupportModelMapper>() with provider { SupportModelMapper() }
    bind<DictionaryClinicModelMapper>() with provider { directDI.createInstance(DictionaryClinicModelMapper::class) }
    bind<ClinicDoctorSpecialtyModelMapper>() with provider { ClinicDoctorSpecialtyModelMapper() }
    bind<ClinicTypeModelMapper>() with provider { ClinicTypeModelMapper() }
    bind<DoctorDegreeModelMapper>() with provider { DoctorDegreeModelMapper() }
    bind<DoctorCategoryModelMapper>() with provider { DoctorCategoryModelMapper() }
    bind<DoctorEmploymentTypeMapper>() with provider { DoctorEmploymentTypeMapper() }
    bind<RegionModelMapper>() with provider { RegionModelMapper() }
    bind<DictionaryDoctorSpecialtyModelMapper>() with provider { DictionaryDoctorSpecialtyModelMapper() }
    bind<DoctorAppointmentCancelReasonModelMapper>() with provider { DoctorAppointmentCancelReasonModelMapper() }
    bind<LaboratoryAppointmentCancelReasonModelMapper>() with provider { LaboratoryAppointmentCancelReasonModelMapper() }
    bind<PharmacyOrderCancelReasonModelMapper>() with provider { PharmacyOrderCancelReasonModelMapper() }
    bind<AffiliateLaboratoryModelMapper>() with provider { AffiliateLaboratoryModelMapper() }
    bind<LaboratoryAffiliateLaboratoryModelMapper>() with provider { LaboratoryAffiliateLaboratoryModelMapper() }
    bind<DoctorSlotModelMapper>() with provider { directDI.createInstance(DoctorSlotModelMapper::class) }
    bind<TelemedDoctorModelMapper>() with provider { TelemedDoctorModelMapper() }
    bind<GetEngineDataModelMapper>() with provider { GetEngineDataModelMapper() }
    bind<TelemedDoctorFilterModelMapper>() with provider { TelemedDoctorFilterModelMapper() }
    bind<MakeOrderParamModelMapper>() with provider { MakeOrderParamModelMapper() }
    bind<CreateOrderParamModelMapper>() with provider { CreateOrderParamModelMapper() }
    bind<MakeOrderResultModelMapper>() with provider { MakeOrderResultModelMapper() }
    bind<ConsultationOrderDetailMapper>() with provider { directDI.createInstance(ConsultationOrderDetailMapper::class) }
}
