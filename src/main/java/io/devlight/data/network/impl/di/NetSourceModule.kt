/*
 * Registers the app's network data sources in a Kodein DI module, pairing each source interface
 * with the implementation class the container supplies when that interface is requested. Every
 * entry goes through the shared createSingleton helper, so how instances are built and how long
 * they live is decided there rather than here. Callers depend only on the interface types, and the
 * implementations get their own dependencies from whichever container imports this module.
 * Dictionary sources are keyed by the generic DictionaryNetSource type with their model argument,
 * while the other sources use their own interfaces.
 */
package io.devlight.data.network.impl.di

import io.devlight.core.kodein.createSingleton
import io.devlight.data.network.DepartmentNetSource
import io.devlight.data.network.impl.source.AddressNetSourceImpl
import io.devlight.data.network.impl.source.AuthNetSourceImpl
import io.devlight.data.network.impl.source.BannerNetSourceImpl
import io.devlight.data.network.impl.source.DeepLinkNetSourceImpl
import io.devlight.data.network.impl.source.DeliveryNetSourceImpl
import io.devlight.data.network.impl.source.DepartmentNetSourceImpl
import io.devlight.data.network.impl.source.DistrictNetSourceImpl
import io.devlight.data.network.impl.source.DoctorAppointmentNetSourceImpl
import io.devlight.data.network.impl.source.DoctorFeedbackNetSourceImpl
import io.devlight.data.network.impl.source.DoctorNetSourceImpl
import io.devlight.data.network.impl.source.LaboratoryAppointmentNetSourceImpl
import io.devlight.data.network.impl.source.LaboratoryFeedbackNetSourceImpl
import io.devlight.data.network.impl.source.LaboratoryNetSourceImpl
import io.devlight.data.network.impl.source.LoyaltyNetSourceImpl
import io.devlight.data.network.impl.source.LoyaltyTransactionNetSourceImpl
import io.devlight.data.network.impl.source.MedicamentCartNetSourceImpl
import io.devlight.data.network.impl.source.MedicamentNetSourceImpl
import io.devlight.data.network.impl.source.MetroStationNetSourceImpl
import io.devlight.data.network.impl.source.PaymentCardNetSourceImpl
import io.devlight.data.network.impl.source.PharmacyFeedbackNetSourceImpl
import io.devlight.data.network.impl.source.PharmacyNetSourceImpl
import io.devlight.data.network.impl.source.PharmacyOrderNetSourceImpl
import io.devlight.data.network.impl.source.TelemedNetSourceImpl
import io.devlight.data.network.impl.source.UserNetSourceImpl
import io.devlight.data.network.impl.source.YourModelNameNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.AffiliateLaboratoryNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.CityNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.ClinicNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.ClinicTypeNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.DoctorAppointmentCancelReasonNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.DoctorCategoryNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.DoctorDegreeNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.DoctorEmploymentTypeNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.DoctorSpecialtyNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.LaboratoryAppointmentCancelReasonNetSourceImpl
import io.devlight.data.network.impl.source.MedicamentCategoryNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.PharmacyOrderCancelReasonNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.RegionNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.SupportNetSourceImpl
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.impl.source.token.TokenNetSourceImpl
import io.devlight.data.network.model.dictionary.ClinicTypeNetModel
import io.devlight.data.network.model.dictionary.DoctorAppointmentCancelReasonNetModel
import io.devlight.data.network.model.dictionary.DoctorCategoryNetModel
import io.devlight.data.network.model.dictionary.DoctorDegreeNetModel
import io.devlight.data.network.model.dictionary.DoctorEmploymentTypeNetModel
import io.devlight.data.network.model.dictionary.DoctorSpecialtyNetModel
import io.devlight.data.network.model.dictionary.LaboratoryAppointmentCancelReasonNetModel
import io.devlight.data.network.model.dictionary.PharmacyOrderCancelReasonNetModel
import io.devlight.data.network.model.dictionary.RegionNetModel
import io.devlight.data.network.model.dictionary.SupportNetModel
import io.devlight.data.network.model.medicament.MedicamentCategoryNetModel
import io.devlight.data.network.source.AddressNetSource
import io.devlight.data.network.source.AuthNetSource
import io.devlight.data.network.source.BannerNetSource
import io.devlight.data.network.source.DeepLinkNetSource
import io.devlight.data.network.source.DeliveryNetSource
import io.devlight.data.network.source.DistrictNetSource
import io.devlight.data.network.source.DoctorAppointmentNetSource
import io.devlight.data.network.source.DoctorFeedbackNetSource
import io.devlight.data.network.source.DoctorNetSource
import io.devlight.data.network.source.LaboratoryAppointmentNetSource
import io.devlight.data.network.source.LaboratoryFeedbackNetSource
import io.devlight.data.network.source.LaboratoryNetSource
import io.devlight.data.network.source.LoyaltyNetSource
import io.devlight.data.network.source.LoyaltyTransactionNetSource
import io.devlight.data.network.source.MedicamentCartNetSource
import io.devlight.data.network.source.MedicamentNetSource
import io.devlight.data.network.source.MetroStationNetSource
import io.devlight.data.network.source.PaymentCardNetSource
import io.devlight.data.network.source.PharmacyFeedbackNetSource
import io.devlight.data.network.source.PharmacyNetSource
import io.devlight.data.network.source.PharmacyOrderNetSource
import io.devlight.data.network.source.TelemedNetSource
import io.devlight.data.network.source.UserNetSource
import io.devlight.data.network.source.YourModelNameNetSource
import io.devlight.data.network.source.dictionary.AffiliateLaboratoryNetSource
import io.devlight.data.network.source.dictionary.CityNetSource
import io.devlight.data.network.source.dictionary.ClinicNetSource
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

import org.kodein.di.DI
import org.kodein.di.bind

/**
 * Kodein refuses to import a module whose name has already been imported into the same container,
 * so this name must stay unique among modules. Bindings are resolved lazily when an instance is
 * first requested, so the order of the bind lines below does not have to follow any dependencies
 * between the sources.
 */
val netSourceModule = DI.Module(name = "netSourceModule") {
    // Each binding is keyed by the type given to bind; Kodein rejects a second binding for the
    // same key unless overriding is explicitly allowed. To swap an implementation, change its
    // existing line instead of adding another one.
    bind<YourModelNameNetSource>() with createSingleton<YourModelNameNetSourceImpl>()
    bind<AuthNetSource>() with createSingleton<AuthNetSourceImpl>()
    bind<UserNetSource>() with createSingleton<UserNetSourceImpl>()
    // TokenNetSource comes from the impl token package rather than the source package used by the
    // neighbouring interfaces, and the binding key is that exact type, so consumers must request
    // that one.
    bind<TokenNetSource>() with createSingleton<TokenNetSourceImpl>()
    bind<DoctorNetSource>() with createSingleton<DoctorNetSourceImpl>()
    bind<TelemedNetSource>() with createSingleton<TelemedNetSourceImpl>()
    bind<BannerNetSource>() with createSingleton<BannerNetSourceImpl>()
    bind<DoctorFeedbackNetSource>() with createSingleton<DoctorFeedbackNetSourceImpl>()
    bind<DoctorAppointmentNetSource>() with createSingleton<DoctorAppointmentNetSourceImpl>()
    bind<LaboratoryAppointmentNetSource>() with createSingleton<LaboratoryAppointmentNetSourceImpl>()
    bind<DistrictNetSource>() with createSingleton<DistrictNetSourceImpl>()
    bind<MetroStationNetSource>() with createSingleton<MetroStationNetSourceImpl>()
    bind<DeepLinkNetSource>() with createSingleton<DeepLinkNetSourceImpl>()
    bind<LaboratoryNetSource>() with createSingleton<LaboratoryNetSourceImpl>()
    bind<LaboratoryFeedbackNetSource>() with createSingleton<LaboratoryFeedbackNetSourceImpl>()
    bind<MedicamentNetSource>() with createSingleton<MedicamentNetSourceImpl>()
    bind<MedicamentCartNetSource>() with createSingleton<MedicamentCartNetSourceImpl>()
    bind<DeliveryNetSource>() with createSingleton<DeliveryNetSourceImpl>()
    bind<PharmacyNetSource>() with createSingleton<PharmacyNetSourceImpl>()
    bind<AddressNetSource>() with createSingleton<AddressNetSourceImpl>()
    // DepartmentNetSource is imported from the io.devlight.data.network package itself, not from
    // its source subpackage, and a request for any other type of the same simple name will not
    // match this key.
    bind<DepartmentNetSource>() with createSingleton<DepartmentNetSourceImpl>()
    bind<PharmacyOrderNetSource>() with createSingleton<PharmacyOrderNetSourceImpl>()
    bind<PharmacyFeedbackNetSource>() with createSingleton<PharmacyFeedbackNetSourceImpl>()
    bind<PaymentCardNetSource>() with createSingleton<PaymentCardNetSourceImpl>()
    bind<LoyaltyNetSource>() with createSingleton<LoyaltyNetSourceImpl>()
    bind<LoyaltyTransactionNetSource>() with createSingleton<LoyaltyTransactionNetSourceImpl>()

    // Dictionaries
    bind<CityNetSource>() with createSingleton<CityNetSourceImpl>()
    // The city and clinic sources are registered only under their own interfaces, not under a
    // DictionaryNetSource key, so this module lets them be requested only by those interface
    // types.
    bind<ClinicNetSource>() with createSingleton<ClinicNetSourceImpl>()
    // Kodein keys bindings by the full generic type, so each DictionaryNetSource parameterization
    // below is a separate entry. For example, requesting DictionaryNetSource<RegionNetModel>
    // yields RegionNetSourceImpl, while a request for DictionaryNetSource<SupportNetModel> lands
    // on the next line, and a request with any model type not listed here finds nothing in this
    // module.
    bind<DictionaryNetSource<RegionNetModel>>() with createSingleton<RegionNetSourceImpl>()
    bind<DictionaryNetSource<SupportNetModel>>() with createSingleton<SupportNetSourceImpl>()
    bind<DictionaryNetSource<ClinicTypeNetModel>>() with createSingleton<ClinicTypeNetSourceImpl>()
    bind<DictionaryNetSource<DoctorDegreeNetModel>>() with createSingleton<DoctorDegreeNetSourceImpl>()
    bind<DictionaryNetSource<DoctorCategoryNetModel>>() with createSingleton<DoctorCategoryNetSourceImpl>()
    bind<DictionaryNetSource<DoctorSpecialtyNetModel>>() with createSingleton<DoctorSpecialtyNetSourceImpl>()
    bind<DictionaryNetSource<DoctorEmploymentTypeNetModel>>() with createSingleton<DoctorEmploymentTypeNetSourceImpl>()
    // The doctor appointment, laboratory appointment and pharmacy order cancel-reason sources
    // share one interface and differ only in their model argument. A new dictionary of this kind
    // therefore needs its own NetModel class, because reusing an existing model type would produce
    // a duplicate key.
    bind<DictionaryNetSource<DoctorAppointmentCancelReasonNetModel>>() with createSingleton<DoctorAppointmentCancelReasonNetSourceImpl>()
    bind<DictionaryNetSource<LaboratoryAppointmentCancelReasonNetModel>>() with createSingleton<LaboratoryAppointmentCancelReasonNetSourceImpl>()
    bind<DictionaryNetSource<PharmacyOrderCancelReasonNetModel>>() with createSingleton<PharmacyOrderCancelReasonNetSourceImpl>()
    // This implementation is imported from the general source package and its model from the
    // medicament model package, unlike the other dictionary entries, but it is still registered
    // under the DictionaryNetSource key for MedicamentCategoryNetModel.
    bind<DictionaryNetSource<MedicamentCategoryNetModel>>() with createSingleton<MedicamentCategoryNetSourceImpl>()
    // The affiliate laboratory source sits among the dictionaries but is bound under its own
    // AffiliateLaboratoryNetSource interface, so consumers resolve it by that type rather than by
    // a DictionaryNetSource parameterization.
    bind<AffiliateLaboratoryNetSource>() with createSingleton<AffiliateLaboratoryNetSourceImpl>()
}
