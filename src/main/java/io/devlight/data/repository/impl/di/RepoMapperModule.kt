/*
 * Registers the repository-layer model mappers in a Kodein DI module so other code can get them by
 * type. Every binding is a provider, so each lookup runs its lambda and returns a fresh mapper;
 * none are cached or shared between consumers. Most lambdas call a no-argument constructor, while
 * some hand construction to createInstance along with the container's directDI and the mapper's
 * class. Lambdas run only when a mapper is looked up, after the container that imports this module
 * has been built. Because of that, a binding may rely on types bound further down. Three simple
 * names exist in two packages, and their second copies are told apart by fully qualified names.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.mapper.BannerRepoModelMapper
import io.devlight.data.repository.impl.mapper.DeepLinkInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.DistrictRepoModelMapper
import io.devlight.data.repository.impl.mapper.MetroStationRepoModelMapper
import io.devlight.data.repository.impl.mapper.PushSettingRepoModelMapper
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.data.repository.impl.mapper.YourModelNameRepoModelMapper
import io.devlight.data.repository.impl.mapper.address.AddressRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.create.DoctorAppointmentCreateDataModelMapper
import io.devlight.data.repository.impl.mapper.appointment.create.DoctorAppointmentCreateDataTimeSlotModelMapper
import io.devlight.data.repository.impl.mapper.appointment.create.DoctorAppointmentCreateUserDataModelMapper
import io.devlight.data.repository.impl.mapper.appointment.request.doctor.DoctorAppointmentRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentBannerRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDiscountRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentLaboratoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentPatientRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentServiceRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.doctor.DoctorAppointmentRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.doctor.DoctorAppointmentResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.laboratory.LaboratoryAppointmentRepoModelMapper
import io.devlight.data.repository.impl.mapper.delivery.DeliveryDateRepoModelMapper
import io.devlight.data.repository.impl.mapper.delivery.DeliveryInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.delivery.DeliveryRepoModelMapper
import io.devlight.data.repository.impl.mapper.department.DepartmentRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.AffiliateLaboratoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.CityRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicDoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicTypeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorAppointmentCancelReasonRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorDegreeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorEmploymentTypeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.LaboratoryAppointmentCancelReasonRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.MedicamentCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.PharmacyOrderCancelReasonRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.RegionRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.SupportRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorClinicRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorClinicServiceRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorDetailRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorFilterRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.TimeSlotRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.search.RecentSearchRepoModelMapper
import io.devlight.data.repository.impl.mapper.fcm.FcmNotificationRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackClinicComponentRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackDoctorComponentRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorMyFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.LaboratoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryFeedbackResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryMyFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryMyFeedbackRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyBonusesRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyCardRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyTransactionRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyTransactionResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.appointment.bonus.AppointmentBonusInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.appointment.bonus.AppointmentBonusRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentCartRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentFilterRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentListResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.DiscountBannerRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderReceiptRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderSearchListResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderSearchRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.create.PharmacyOrderCreateAddressRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.create.PharmacyOrderCreateDataRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.create.PharmacyOrderCreateUserDataRepoModelMapper
import io.devlight.data.repository.impl.mapper.payment.PaymentCardRepoModelMapper
import io.devlight.data.repository.impl.mapper.pharmacy.PharmacyRepoModelMapper
import io.devlight.data.repository.impl.mapper.pharmacy.feedback.PharmacyFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.ApplyPromocodeRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.ConsultationOrderRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.CreateOrderParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.CreateOrderResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DiseasesModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorReviewsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.EngineDataRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.LogParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MakeOrderParamRepoModelMapper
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
import io.devlight.data.repository.impl.mapper.telemed.OrderNewRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.OrderResumeResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PayOrderParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PayOrderResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentParamResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentSystemsParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentSystemsResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PollVariantsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PrepareOrderPaymentParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PreviewPromocodeRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushConfirmParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushConfirmResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushTokenRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SendDoctorReviewParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SendDoctorReviewResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SpecialtiesModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SubscribeDoctorParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SubscribeDoctorResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SuccessModelRepoMapper

import io.devlight.core.kodein.createInstance
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * The string given to DI.Module is the module's name, and Kodein refuses to import two modules
 * with the same name into one container. Each bind<T>() is keyed by the full class T. Binding the
 * same class twice in one container fails when the container is built unless overriding is
 * allowed, so every type here must appear only once.
 */
val repoMapperModule = DI.Module("repoMapperModule") {
    // UserRepoModelMapper is not built with a direct constructor call but through createInstance,
    // which gets directDI and the class. directDI is the container that imported this module, so
    // bindings from other modules are visible to it. Looking this mapper up three times runs
    // createInstance three times and yields three separate objects.
    bind<UserRepoModelMapper>() with provider { createInstance(directDI, UserRepoModelMapper::class) }
    // This is a plain no-argument constructor call, so the binding takes nothing from the
    // container. If this constructor ever gains parameters, this line stops compiling until it is
    // changed, for example to the createInstance form used on the line above.
    bind<PushSettingRepoModelMapper>() with provider { PushSettingRepoModelMapper() }
    bind<BannerRepoModelMapper>() with provider { BannerRepoModelMapper() }
    bind<DistrictRepoModelMapper>() with provider { DistrictRepoModelMapper() }
    bind<MetroStationRepoModelMapper>() with provider { MetroStationRepoModelMapper() }
    // YourModelNameRepoModelMapper is bound like its neighbours, and consumers must request
    // exactly this type to receive it.
    bind<YourModelNameRepoModelMapper>() with provider { YourModelNameRepoModelMapper() }
    // The order of bindings inside the block has no effect on lookup. This laboratory mapper sits
    // among general mappers and would resolve the same way anywhere in the module.
    bind<LaboratoryRepoModelMapper>() with provider { LaboratoryRepoModelMapper() }
    // The dictionary-package mappers bound from here through the affiliate laboratory line are all
    // built with a no-argument call, except the clinic mapper two lines down.
    bind<CityRepoModelMapper>() with provider { CityRepoModelMapper() }
    bind<SupportRepoModelMapper>() with provider { SupportRepoModelMapper() }
    // ClinicRepoModelMapper is the only dictionary-package mapper in this module that goes through
    // createInstance. Switching it to a plain constructor call works only if its constructor takes
    // no arguments.
    bind<ClinicRepoModelMapper>() with provider { createInstance(directDI, ClinicRepoModelMapper::class) }
    bind<ClinicDoctorSpecialtyRepoModelMapper>() with provider { ClinicDoctorSpecialtyRepoModelMapper() }
    bind<ClinicTypeRepoModelMapper>() with provider { ClinicTypeRepoModelMapper() }
    bind<DoctorDegreeRepoModelMapper>() with provider { DoctorDegreeRepoModelMapper() }
    bind<DoctorCategoryRepoModelMapper>() with provider { DoctorCategoryRepoModelMapper() }
    bind<DoctorEmploymentTypeRepoModelMapper>() with provider { DoctorEmploymentTypeRepoModelMapper() }
    bind<RegionRepoModelMapper>() with provider { RegionRepoModelMapper() }
    // This is the DoctorSpecialtyRepoModelMapper imported from the dictionary package. The
    // doctor-package class with the same simple name is bound further down by its full name, and
    // Kodein treats the two as separate keys.
    bind<DoctorSpecialtyRepoModelMapper>() with provider { DoctorSpecialtyRepoModelMapper() }
    // The cancel-reason mappers for doctor appointments, laboratory appointments and pharmacy
    // orders are three distinct types with their own bindings, so asking for one never returns
    // another.
    bind<DoctorAppointmentCancelReasonRepoModelMapper>() with provider { DoctorAppointmentCancelReasonRepoModelMapper() }
    bind<LaboratoryAppointmentCancelReasonRepoModelMapper>() with provider { LaboratoryAppointmentCancelReasonRepoModelMapper() }
    bind<PharmacyOrderCancelReasonRepoModelMapper>() with provider { PharmacyOrderCancelReasonRepoModelMapper() }
    bind<AffiliateLaboratoryRepoModelMapper>() with provider { AffiliateLaboratoryRepoModelMapper() }
    // In the doctor package, the clinic, doctor, detail and clinic-service mappers all use
    // createInstance. The specialty, filter, time-slot and recent-search mappers that follow are
    // plain constructor calls.
    bind<DoctorClinicRepoModelMapper>() with provider { createInstance(directDI, DoctorClinicRepoModelMapper::class) }
    // This DoctorRepoModelMapper is the imported doctor-package class. A consumer that injects by
    // the short name gets whichever class its own imports resolve that name to, not necessarily
    // this one.
    bind<DoctorRepoModelMapper>() with provider { createInstance(directDI, DoctorRepoModelMapper::class) }
    bind<DoctorDetailRepoModelMapper>() with provider { createInstance(directDI, DoctorDetailRepoModelMapper::class) }
    bind<DoctorClinicServiceRepoModelMapper>() with provider { createInstance(directDI, DoctorClinicServiceRepoModelMapper::class) }
    // Both the type and the constructor are written fully qualified because the short name is
    // already imported from the dictionary package. Kotlin rejects two imports that share a simple
    // name, so the second one cannot be imported.
    bind<io.devlight.data.repository.impl.mapper.doctor.DoctorSpecialtyRepoModelMapper>() with provider { io.devlight.data.repository.impl.mapper.doctor.DoctorSpecialtyRepoModelMapper() }
    bind<DoctorFilterRepoModelMapper>() with provider { DoctorFilterRepoModelMapper() }
    bind<TimeSlotRepoModelMapper>() with provider { TimeSlotRepoModelMapper() }
    bind<RecentSearchRepoModelMapper>() with provider { RecentSearchRepoModelMapper() }
    // In the doctor feedback group, the response and my-feedback mappers use createInstance. The
    // feedback, request, clinic-component and doctor-component mappers are built directly.
    bind<DoctorFeedbackRepoModelMapper>() with provider { DoctorFeedbackRepoModelMapper() }
    bind<DoctorFeedbackResponseRepoModelMapper>() with provider { createInstance(directDI, DoctorFeedbackResponseRepoModelMapper::class) }
    bind<DoctorFeedbackRequestRepoModelMapper>() with provider { DoctorFeedbackRequestRepoModelMapper() }
    bind<DoctorFeedbackClinicComponentRepoModelMapper>() with provider { DoctorFeedbackClinicComponentRepoModelMapper() }
    bind<DoctorFeedbackDoctorComponentRepoModelMapper>() with provider { DoctorFeedbackDoctorComponentRepoModelMapper() }
    bind<DoctorMyFeedbackRepoModelMapper>() with provider { createInstance(directDI, DoctorMyFeedbackRepoModelMapper::class) }
    // Laboratory feedback is split differently from doctor feedback. Only the response mapper uses
    // createInstance, and the laboratory my-feedback mapper is a plain call while its doctor
    // counterpart is not.
    bind<LaboratoryFeedbackRepoModelMapper>() with provider { LaboratoryFeedbackRepoModelMapper() }
    bind<LaboratoryMyFeedbackRequestRepoModelMapper>() with provider { LaboratoryMyFeedbackRequestRepoModelMapper() }
    bind<LaboratoryFeedbackResponseRepoModelMapper>() with provider { createInstance(directDI, LaboratoryFeedbackResponseRepoModelMapper::class) }
    bind<LaboratoryMyFeedbackRepoModelMapper>() with provider { LaboratoryMyFeedbackRepoModelMapper() }
    // In the medicament group, the cart and list-result mappers use createInstance, and the rest
    // are direct calls. The category mapper bound two lines down comes from the dictionary
    // package, even though it is grouped here.
    bind<MedicamentRepoModelMapper>() with provider { MedicamentRepoModelMapper() }
    bind<MedicamentCartRepoModelMapper>() with provider { createInstance(directDI, MedicamentCartRepoModelMapper::class) }
    bind<MedicamentCategoryRepoModelMapper>() with provider { MedicamentCategoryRepoModelMapper() }
    bind<MedicamentFilterRepoModelMapper>() with provider { MedicamentFilterRepoModelMapper() }
    bind<MedicamentListResultRepoModelMapper>() with provider { createInstance(directDI, MedicamentListResultRepoModelMapper::class) }
    // In the delivery group, only DeliveryRepoModelMapper goes through createInstance. The info
    // and date mappers are built with no-argument calls.
    bind<DeliveryRepoModelMapper>() with provider { createInstance(directDI, DeliveryRepoModelMapper::class) }
    bind<DeliveryInfoRepoModelMapper>() with provider { DeliveryInfoRepoModelMapper() }
    bind<DeliveryDateRepoModelMapper>() with provider { DeliveryDateRepoModelMapper() }
    // The pharmacy order, receipt, pharmacy, search-list response and create-data mappers use
    // createInstance. The discount banner, search, feedback, create user-data and create address
    // mappers in this run are direct calls.
    bind<PharmacyOrderRepoModelMapper>() with provider { createInstance(directDI, PharmacyOrderRepoModelMapper::class) }
    bind<PharmacyOrderReceiptRepoModelMapper>() with provider { createInstance(directDI, PharmacyOrderReceiptRepoModelMapper::class) }
    bind<DiscountBannerRepoModelMapper>() with provider { DiscountBannerRepoModelMapper() }
    bind<PharmacyRepoModelMapper>() with provider { createInstance(directDI, PharmacyRepoModelMapper::class) }
    bind<PharmacyOrderSearchRepoModelMapper>() with provider { PharmacyOrderSearchRepoModelMapper() }
    bind<PharmacyOrderSearchListResponseRepoModelMapper>() with provider { createInstance(directDI, PharmacyOrderSearchListResponseRepoModelMapper::class) }
    bind<PharmacyFeedbackRepoModelMapper>() with provider { PharmacyFeedbackRepoModelMapper() }
    // Create-data uses createInstance while its user-data and address siblings on the next two
    // lines are plain. A consumer needing all three must request each type separately and gets a
    // new object of each per lookup.
    bind<PharmacyOrderCreateDataRepoModelMapper>() with provider { createInstance(directDI, PharmacyOrderCreateDataRepoModelMapper::class) }
    bind<PharmacyOrderCreateUserDataRepoModelMapper>() with provider { PharmacyOrderCreateUserDataRepoModelMapper() }
    bind<PharmacyOrderCreateAddressRepoModelMapper>() with provider { PharmacyOrderCreateAddressRepoModelMapper() }
    // The address and department mappers are bound outside the surrounding groups and take no
    // constructor arguments here.
    bind<AddressRepoModelMapper>() with provider { AddressRepoModelMapper() }
    bind<DepartmentRepoModelMapper>() with provider { DepartmentRepoModelMapper() }
    // On the doctor side, the appointment request, response and appointment mappers all use
    // createInstance. The appointment doctor, patient, service, banner, discount and laboratory
    // mappers after them are plain calls.
    bind<DoctorAppointmentRequestRepoModelMapper>() with provider { createInstance(directDI, DoctorAppointmentRequestRepoModelMapper::class) }
    bind<DoctorAppointmentResponseRepoModelMapper>() with provider { createInstance(directDI, DoctorAppointmentResponseRepoModelMapper::class) }
    bind<DoctorAppointmentRepoModelMapper>() with provider { createInstance(directDI, DoctorAppointmentRepoModelMapper::class) }
    bind<AppointmentDoctorRepoModelMapper>() with provider { AppointmentDoctorRepoModelMapper() }
    bind<AppointmentPatientRepoModelMapper>() with provider { AppointmentPatientRepoModelMapper() }
    bind<AppointmentServiceRepoModelMapper>() with provider { AppointmentServiceRepoModelMapper() }
    bind<AppointmentBannerRepoModelMapper>() with provider { AppointmentBannerRepoModelMapper() }
    bind<AppointmentDiscountRepoModelMapper>() with provider { AppointmentDiscountRepoModelMapper() }
    bind<AppointmentLaboratoryRepoModelMapper>() with provider { AppointmentLaboratoryRepoModelMapper() }
    // For laboratory appointments, the request mapper is a plain call while the appointment mapper
    // on the next line uses createInstance. This differs from the doctor side, where all three use
    // it.
    bind<LaboratoryAppointmentRequestRepoModelMapper>() with provider { LaboratoryAppointmentRequestRepoModelMapper() }
    bind<LaboratoryAppointmentRepoModelMapper>() with provider { createInstance(directDI, LaboratoryAppointmentRepoModelMapper::class) }
    // For appointment creation, only the create-data mapper goes through createInstance. Its
    // user-data and time-slot counterparts on the next two lines are built directly.
    bind<DoctorAppointmentCreateDataModelMapper>() with provider { createInstance(directDI, DoctorAppointmentCreateDataModelMapper::class) }
    bind<DoctorAppointmentCreateUserDataModelMapper>() with provider { DoctorAppointmentCreateUserDataModelMapper() }
    bind<DoctorAppointmentCreateDataTimeSlotModelMapper>() with provider { DoctorAppointmentCreateDataTimeSlotModelMapper() }
    // The FCM notification, deep-link info and payment card mappers are built directly. Because
    // each binding is a provider, a field set on one instance is never seen by the next consumer,
    // which receives its own object.
    bind<FcmNotificationRepoModelMapper>() with provider { FcmNotificationRepoModelMapper() }
    bind<DeepLinkInfoRepoModelMapper>() with provider { DeepLinkInfoRepoModelMapper() }
    bind<PaymentCardRepoModelMapper>() with provider { PaymentCardRepoModelMapper() }
    // In the loyalty group, the bonuses, card, transaction and appointment-bonus mappers are
    // direct calls. The transaction-response and appointment-bonus-info mappers use
    // createInstance.
    bind<LoyaltyBonusesRepoModelMapper>() with provider { LoyaltyBonusesRepoModelMapper() }
    bind<LoyaltyCardRepoModelMapper>() with provider { LoyaltyCardRepoModelMapper() }
    bind<LoyaltyTransactionResponseRepoModelMapper>() with provider { createInstance(directDI, LoyaltyTransactionResponseRepoModelMapper::class) }
    bind<LoyaltyTransactionRepoModelMapper>() with provider { LoyaltyTransactionRepoModelMapper() }
    bind<AppointmentBonusRepoModelMapper>() with provider { AppointmentBonusRepoModelMapper() }
    // AppointmentBonusInfoRepoModelMapper uses createInstance while
    // AppointmentBonusRepoModelMapper above it does not. Since lambdas run only at lookup,
    // swapping these two lines would change nothing.
    bind<AppointmentBonusInfoRepoModelMapper>() with provider { createInstance(directDI, AppointmentBonusInfoRepoModelMapper::class) }

    // The telemed-package mappers start here. All are plain constructor calls except
    // CreateOrderResultRepoModelMapper and OrderResumeResultRepoModelMapper, which go through
    // createInstance.
    bind<DiseasesModelMapper>() with provider { DiseasesModelMapper() }
    bind<SpecialtiesModelMapper>() with provider { SpecialtiesModelMapper() }
    // The name is fully qualified because the short DoctorRepoModelMapper already means the
    // imported doctor-package class. Written short, this line would bind that class a second time,
    // and the container would reject the duplicate binding.
    bind<io.devlight.data.repository.impl.mapper.telemed.DoctorRepoModelMapper>() with provider { io.devlight.data.repository.impl.mapper.telemed.DoctorRepoModelMapper() }
    bind<ConsultationOrderRepoModelMapper>() with provider { ConsultationOrderRepoModelMapper() }
    bind<OrderNewRepoModelMapper>() with provider { OrderNewRepoModelMapper() }
    bind<ApplyPromocodeRepoModelMapper>() with provider { ApplyPromocodeRepoModelMapper() }
    bind<PreviewPromocodeRepoModelMapper>() with provider { PreviewPromocodeRepoModelMapper() }
    // SuccessModelRepoMapper does not follow the RepoModelMapper naming used elsewhere, so
    // consumers must request it under exactly this name.
    bind<SuccessModelRepoMapper>() with provider { SuccessModelRepoMapper() }
    // Many telemed mappers come in result and param pairs, such as pay-order here. Each side is
    // its own type with its own binding, so code that needs both injects two separate objects.
    bind<PayOrderResultRepoModelMapper>() with provider { PayOrderResultRepoModelMapper() }
    bind<PayOrderParamRepoModelMapper>() with provider { PayOrderParamRepoModelMapper() }
    // The name is fully qualified for the same reason as the telemed doctor mapper: the short
    // DoctorFilterRepoModelMapper is the doctor-package filter mapper bound earlier.
    bind<io.devlight.data.repository.impl.mapper.telemed.DoctorFilterRepoModelMapper>() with provider { io.devlight.data.repository.impl.mapper.telemed.DoctorFilterRepoModelMapper() }
    bind<PollVariantsRepoModelMapper>() with provider { PollVariantsRepoModelMapper() }
    bind<DoctorRequestRepoModelMapper>() with provider { DoctorRequestRepoModelMapper() }
    bind<MakeOrderParamRepoModelMapper>() with provider { MakeOrderParamRepoModelMapper() }
    bind<PushTokenRepoModelMapper>() with provider { PushTokenRepoModelMapper() }
    bind<CreateOrderParamRepoModelMapper>() with provider { CreateOrderParamRepoModelMapper() }
    // This is one of the two telemed mappers built through createInstance. Its sibling
    // MakeOrderResultRepoModelMapper on the next line is a plain call.
    bind<CreateOrderResultRepoModelMapper>() with provider { createInstance(directDI, CreateOrderResultRepoModelMapper::class) }
    bind<MakeOrderResultRepoModelMapper>() with provider { MakeOrderResultRepoModelMapper() }
    bind<EngineDataRepoModelMapper>() with provider { EngineDataRepoModelMapper() }
    // The MobMedicine mappers pair a result type with a Param type for medicine, features, cart
    // info and pharmacies. The categories and analogs mappers have no Param counterpart bound
    // here.
    bind<MobMedicineRepoModelMapper>() with provider { MobMedicineRepoModelMapper() }
    bind<MobMedicineParamRepoModelMapper>() with provider { MobMedicineParamRepoModelMapper() }
    bind<MobMedicineFeaturesRepoModelMapper>() with provider { MobMedicineFeaturesRepoModelMapper() }
    bind<MobMedicineCartInfoRepoModelMapper>() with provider { MobMedicineCartInfoRepoModelMapper() }
    bind<MobMedicineCategoriesRepoModelMapper>() with provider { MobMedicineCategoriesRepoModelMapper() }
    bind<MobMedicinePharmaciesParamRepoModelMapper>() with provider { MobMedicinePharmaciesParamRepoModelMapper() }
    bind<MobMedicinePharmaciesRepoModelMapper>() with provider { MobMedicinePharmaciesRepoModelMapper() }
    bind<MobMedicineFeaturesParamRepoModelMapper>() with provider { MobMedicineFeaturesParamRepoModelMapper() }
    bind<MobMedicineCartInfoParamRepoModelMapper>() with provider { MobMedicineCartInfoParamRepoModelMapper() }
    bind<MobMedicineAnalogsRepoModelMapper>() with provider { MobMedicineAnalogsRepoModelMapper() }
    // The payment-systems param and result mappers, the prepare-order-payment param mapper and the
    // payment-param result mapper are all plain constructor calls.
    bind<PaymentSystemsParamRepoModelMapper>() with provider { PaymentSystemsParamRepoModelMapper() }
    bind<PaymentSystemsResultRepoModelMapper>() with provider { PaymentSystemsResultRepoModelMapper() }
    bind<PrepareOrderPaymentParamRepoModelMapper>() with provider { PrepareOrderPaymentParamRepoModelMapper() }
    bind<PaymentParamResultRepoModelMapper>() with provider { PaymentParamResultRepoModelMapper() }
    // The subscribe-doctor, push-confirm and send-doctor-review mappers are bound as param and
    // result pairs, each with a direct constructor call.
    bind<SubscribeDoctorParamRepoModelMapper>() with provider { SubscribeDoctorParamRepoModelMapper() }
    bind<SubscribeDoctorResultRepoModelMapper>() with provider { SubscribeDoctorResultRepoModelMapper() }
    bind<PushConfirmParamRepoModelMapper>() with provider { PushConfirmParamRepoModelMapper() }
    bind<PushConfirmResultRepoModelMapper>() with provider { PushConfirmResultRepoModelMapper() }
    bind<SendDoctorReviewParamRepoModelMapper>() with provider { SendDoctorReviewParamRepoModelMapper() }
    bind<SendDoctorReviewResultRepoModelMapper>() with provider { SendDoctorReviewResultRepoModelMapper() }
    // This is the second telemed mapper built through createInstance. The log-param and
    // doctor-reviews mappers after it are plain calls and close the module.
    bind<OrderResumeResultRepoModelMapper>() with provider { createInstance(directDI, OrderResumeResultRepoModelMapper::class) }
    bind<LogParamRepoModelMapper>() with provider { LogParamRepoModelMapper() }
    // Any mapper added after this line must have a class not yet bound in the container. Reusing a
    // simple name from another package needs the fully qualified form used above.
    bind<DoctorReviewsRepoModelMapper>() with provider { DoctorReviewsRepoModelMapper() }
}
