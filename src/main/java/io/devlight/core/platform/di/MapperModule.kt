/*
 * Registers each model mapper class in a Kodein module as a lazily created single instance per
 * container, so any code that retrieves one of these types from a container that imports this
 * module gets the same shared object.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.mapper.DistrictModelMapper
import io.devlight.core.platform.mapper.MetroStationModelMapper
import io.devlight.core.platform.mapper.PushSettingModelMapper
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.YourModelNameModelMapper
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.appointment.AppointmentLaboratoryModelMapper
import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentBannerModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDiscountModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDoctorModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentPatientModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentServiceModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentResponseModelMapper
import io.devlight.core.platform.mapper.deeplink.DeepLinkInfoModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryDateModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryInfoModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryModelMapper
import io.devlight.core.platform.mapper.department.DepartmentModelMapper
import io.devlight.core.platform.mapper.doctor.ClinicModelMapper
import io.devlight.core.platform.mapper.doctor.ClinicServiceModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorSpecialtyModelMapper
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
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackResponseModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryMyFeedbackModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.request.LaboratoryMyFeedbackRequestModelMapper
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
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * The module name labels this group of bindings when it is imported into a DI container; building
 * the module creates no mapper, because every binding below defers construction until it is first
 * retrieved.
 */
val mapperModule = DI.Module(name = "mapperModule") {

    // Each binding is keyed by the concrete class itself, not by an interface, so consumers must
    // ask for exactly this type; asking for a supertype finds no binding here and the Kodein
    // lookup fails when it is made.
    bind<UserModelMapper>() with singleton { UserModelMapper() }
    bind<PushSettingModelMapper>() with singleton { PushSettingModelMapper() }
    // Every constructor here takes no arguments and looks up nothing from the container, so these
    // bindings do not depend on each other and the order of the bind calls does not matter;
    // regrouping or reordering them changes nothing at runtime.
    bind<ClinicModelMapper>() with singleton { ClinicModelMapper() }
    bind<ClinicServiceModelMapper>() with singleton { ClinicServiceModelMapper() }
    bind<DoctorDetailModelMapper>() with singleton { DoctorDetailModelMapper() }
    bind<DistrictModelMapper>() with singleton { DistrictModelMapper() }
    bind<MetroStationModelMapper>() with singleton { MetroStationModelMapper() }
    // Because singleton hands the same instance to every caller, two classes that both retrieve
    // DoctorFeedbackModelMapper share one object, so any mutable field added to a mapper class
    // would be seen and changed by all of its users at once.
    bind<DoctorFeedbackRequestModelMapper>() with singleton { DoctorFeedbackRequestModelMapper() }
    bind<DoctorFeedbackModelMapper>() with singleton { DoctorFeedbackModelMapper() }
    bind<DoctorConsultationFeedbackModelMapper>() with singleton { DoctorConsultationFeedbackModelMapper() }
    bind<DoctorConsultationFeedbackResponseModelMapper>() with singleton { DoctorConsultationFeedbackResponseModelMapper() }
    bind<DoctorMyFeedbackClinicComponentModelMapper>() with singleton { DoctorMyFeedbackClinicComponentModelMapper() }
    bind<DoctorMyFeedbackDoctorComponentModelMapper>() with singleton { DoctorMyFeedbackDoctorComponentModelMapper() }
    bind<DoctorMyFeedbackModelMapper>() with singleton { DoctorMyFeedbackModelMapper() }
    bind<DoctorFeedbackResponseModelMapper>() with singleton { DoctorFeedbackResponseModelMapper() }
    // Adding a mapper means adding its import and one bind line here; binding the same type a
    // second time, in this module or in another module imported into the same container, makes
    // Kodein reject the container unless overriding is explicitly allowed.
    bind<RecentSearchModelMapper>() with singleton { RecentSearchModelMapper() }
    bind<YourModelNameModelMapper>() with singleton { YourModelNameModelMapper() }
    bind<DoctorSpecialtyModelMapper>() with singleton { DoctorSpecialtyModelMapper() }
    // The singleton block runs on the first retrieval, not when the module is built, so an
    // exception thrown by a mapper constructor surfaces at the first place that mapper is injected
    // rather than when the container is set up.
    bind<FcmNotificationModelMapper>() with singleton { FcmNotificationModelMapper() }
    bind<DeepLinkInfoModelMapper>() with singleton { DeepLinkInfoModelMapper() }
    // A provider or factory binding would build a new instance on every retrieval; the singleton
    // binding used here keeps one instance alive for as long as the container that holds it.
    bind<LaboratoryModelMapper>() with singleton { LaboratoryModelMapper() }
    bind<LaboratoryFeedbackModelMapper>() with singleton { LaboratoryFeedbackModelMapper() }
    bind<LaboratoryMyFeedbackRequestModelMapper>() with singleton { LaboratoryMyFeedbackRequestModelMapper() }
    bind<LaboratoryFeedbackResponseModelMapper>() with singleton { LaboratoryFeedbackResponseModelMapper() }
    bind<LaboratoryMyFeedbackModelMapper>() with singleton { LaboratoryMyFeedbackModelMapper() }
    // For example, if three view models retrieve MedicamentModelMapper, the block runs once for
    // the first lookup and the two later lookups receive that cached instance, giving one object
    // in total instead of three.
    bind<MedicamentCategoryModelMapper>() with singleton { MedicamentCategoryModelMapper() }
    bind<MedicamentModelMapper>() with singleton { MedicamentModelMapper() }
    bind<MedicamentCartModelMapper>() with singleton { MedicamentCartModelMapper() }
    bind<MedicamentCartItemModelMapper>() with singleton { MedicamentCartItemModelMapper() }
    bind<MedicamentFilterModelMapper>() with singleton { MedicamentFilterModelMapper() }
    bind<MedicamentListResultModelMapper>() with singleton { MedicamentListResultModelMapper() }
    bind<MedicamentCategoryListResultModelMapper>() with singleton { MedicamentCategoryListResultModelMapper() }
    bind<AddressModelMapper>() with singleton { AddressModelMapper() }
    bind<PharmacyFeedbackModelMapper>() with singleton { PharmacyFeedbackModelMapper() }
    bind<PharmacyOrderSearchModelMapper>() with singleton { PharmacyOrderSearchModelMapper() }
    bind<PaymentCardModelMapper>() with singleton { PaymentCardModelMapper() }
    // The three delivery mappers are separate bindings, so each is cached on its own, and creating
    // one does not create the others.
    bind<DeliveryModelMapper>() with singleton { DeliveryModelMapper() }
    bind<DeliveryInfoModelMapper>() with singleton { DeliveryInfoModelMapper() }
    bind<DeliveryDateModelMapper>() with singleton { DeliveryDateModelMapper() }
    bind<PharmacyModelMapper>() with singleton { PharmacyModelMapper() }
    bind<PharmacyOrderModelMapper>() with singleton { PharmacyOrderModelMapper() }
    bind<PharmacyOrderReceiptModelMapper>() with singleton { PharmacyOrderReceiptModelMapper() }
    bind<DiscountBannerModelMapper>() with singleton { DiscountBannerModelMapper() }
    bind<DepartmentModelMapper>() with singleton { DepartmentModelMapper() }
    // Request and response appointment mappers are distinct types with distinct bindings;
    // retrieving one never yields the other, even though their classes sit in the same package
    // tree.
    bind<DoctorAppointmentRequestModelMapper>() with singleton { DoctorAppointmentRequestModelMapper() }
    bind<DoctorAppointmentResponseModelMapper>() with singleton { DoctorAppointmentResponseModelMapper() }
    bind<DoctorAppointmentModelMapper>() with singleton { DoctorAppointmentModelMapper() }
    bind<AppointmentDoctorModelMapper>() with singleton { AppointmentDoctorModelMapper() }
    bind<AppointmentPatientModelMapper>() with singleton { AppointmentPatientModelMapper() }
    bind<AppointmentServiceModelMapper>() with singleton { AppointmentServiceModelMapper() }
    bind<AppointmentBannerModelMapper>() with singleton { AppointmentBannerModelMapper() }
    bind<AppointmentDiscountModelMapper>() with singleton { AppointmentDiscountModelMapper() }
    // A mapper class without a bind line in this module cannot be retrieved through it; the
    // container reports that no binding exists for that type.
    bind<AppointmentLaboratoryModelMapper>() with singleton { AppointmentLaboratoryModelMapper() }
}
