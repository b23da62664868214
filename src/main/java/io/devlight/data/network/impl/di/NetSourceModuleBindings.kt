/*
 * Registers, in a Kodein DI builder, one network source implementation for each source interface
 * listed. Each binding maps an interface type to a singleton. For dictionaries, that type is a
 * DictionaryNetSource parameterized by its net model. Kodein creates the singleton on first
 * retrieval and reuses it for the life of that DI container. Nothing is registered when the file
 * loads; the bindings exist only once a DI builder invokes netSourceModuleBindings. Every
 * implementation here is built with a no-argument constructor, so none of them draws other
 * dependencies from the container.
 */
package io.devlight.data.network.impl.di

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
import io.devlight.data.network.impl.source.MedicamentCategoryNetSourceImpl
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
import io.devlight.data.network.impl.source.dictionary.PharmacyOrderCancelReasonNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.RegionNetSourceImpl
import io.devlight.data.network.impl.source.dictionary.SupportNetSourceImpl
import io.devlight.data.network.impl.source.token.TokenNetSourceImpl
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
import io.devlight.data.network.impl.source.token.TokenNetSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Stored as a lambda with a DI.Builder receiver rather than as a built container, so its bindings
 * are added to whatever builder applies it. Applying it twice to the same builder would register
 * every key twice, which Kodein rejects unless overriding is allowed. Being internal, it can be
 * applied only from within this Kotlin module.
 */
internal val netSourceModuleBindings: DI.Builder.() -> Unit = {

    bind<YourModelNameNetSource>() with singleton {
        // The singleton block does not run at registration time. YourModelNameNetSourceImpl is
        // constructed only when something first retrieves YourModelNameNetSource, and that same
        // instance is handed out on every later retrieval from this container.
        YourModelNameNetSourceImpl()
    }
    bind<AuthNetSource>() with singleton {
        AuthNetSourceImpl()
    }
    bind<UserNetSource>() with singleton {
        UserNetSourceImpl()
    }
    bind<TokenNetSource>() with singleton {
        // Kodein matches bindings by exact type, so callers must request this TokenNetSource, the
        // one imported from the impl token package, to receive TokenNetSourceImpl.
        TokenNetSourceImpl()
    }
    bind<DoctorNetSource>() with singleton {
        // Each binding is a separate singleton, so the Doctor, DoctorFeedback and
        // DoctorAppointment sources are independent objects; nothing in this builder links one to
        // another.
        DoctorNetSourceImpl()
    }
    bind<TelemedNetSource>() with singleton {
        TelemedNetSourceImpl()
    }
    bind<BannerNetSource>() with singleton {
        BannerNetSourceImpl()
    }
    bind<DoctorFeedbackNetSource>() with singleton {
        DoctorFeedbackNetSourceImpl()
    }
    bind<DoctorAppointmentNetSource>() with singleton {
        DoctorAppointmentNetSourceImpl()
    }
    bind<LaboratoryAppointmentNetSource>() with singleton {
        LaboratoryAppointmentNetSourceImpl()
    }
    bind<DistrictNetSource>() with singleton {
        DistrictNetSourceImpl()
    }
    bind<MetroStationNetSource>() with singleton {
        MetroStationNetSourceImpl()
    }
    bind<DeepLinkNetSource>() with singleton {
        DeepLinkNetSourceImpl()
    }
    bind<LaboratoryNetSource>() with singleton {
        LaboratoryNetSourceImpl()
    }
    bind<LaboratoryFeedbackNetSource>() with singleton {
        LaboratoryFeedbackNetSourceImpl()
    }
    bind<MedicamentNetSource>() with singleton {
        MedicamentNetSourceImpl()
    }
    bind<MedicamentCartNetSource>() with singleton {
        MedicamentCartNetSourceImpl()
    }
    bind<DeliveryNetSource>() with singleton {
        DeliveryNetSourceImpl()
    }
    bind<PharmacyNetSource>() with singleton {
        PharmacyNetSourceImpl()
    }
    bind<AddressNetSource>() with singleton {
        AddressNetSourceImpl()
    }
    bind<DepartmentNetSource>() with singleton {
        // DepartmentNetSource is imported from io.devlight.data.network rather than from the
        // source subpackage used by most other interfaces, and that is the type a caller must
        // request to receive DepartmentNetSourceImpl.
        DepartmentNetSourceImpl()
    }
    bind<PharmacyOrderNetSource>() with singleton {
        PharmacyOrderNetSourceImpl()
    }
    bind<PharmacyFeedbackNetSource>() with singleton {
        PharmacyFeedbackNetSourceImpl()
    }
    bind<PaymentCardNetSource>() with singleton {
        PaymentCardNetSourceImpl()
    }
    bind<LoyaltyNetSource>() with singleton {
        LoyaltyNetSourceImpl()
    }
    bind<LoyaltyTransactionNetSource>() with singleton {
        LoyaltyTransactionNetSourceImpl()
    }
    bind<CityNetSource>() with singleton {
        // CityNetSourceImpl and ClinicNetSourceImpl come from the dictionary package, yet they are
        // keyed by their own interfaces rather than by DictionaryNetSource, so callers retrieve
        // them as CityNetSource and ClinicNetSource.
        CityNetSourceImpl()
    }
    bind<ClinicNetSource>() with singleton {
        ClinicNetSourceImpl()
    }

    //Region<DictionaryNetSource>
    bind<DictionaryNetSource<RegionNetModel>>() with singleton {
        // The bindings in this region are each declared under DictionaryNetSource of their own
        // net model, the keys that netSourceModule binds and its callers request.
        RegionNetSourceImpl()
    }
    bind<DictionaryNetSource<SupportNetModel>>() with singleton {
        // Kodein keeps the type argument of DictionaryNetSource in the key, so this binding and
        // the Region one above do not collide. For example, retrieving
        // DictionaryNetSource<SupportNetModel> yields SupportNetSourceImpl, while
        // DictionaryNetSource<RegionNetModel> yields RegionNetSourceImpl.
        SupportNetSourceImpl()
    }
    bind<DictionaryNetSource<ClinicTypeNetModel>>() with singleton {
        ClinicTypeNetSourceImpl()
    }
    bind<DictionaryNetSource<DoctorDegreeNetModel>>() with singleton {
        DoctorDegreeNetSourceImpl()
    }
    bind<DictionaryNetSource<DoctorCategoryNetModel>>() with singleton {
        DoctorCategoryNetSourceImpl()
    }
    bind<DictionaryNetSource<DoctorSpecialtyNetModel>>() with singleton {
        DoctorSpecialtyNetSourceImpl()
    }
    bind<DictionaryNetSource<DoctorEmploymentTypeNetModel>>() with singleton {
        DoctorEmploymentTypeNetSourceImpl()
    }
    bind<DictionaryNetSource<DoctorAppointmentCancelReasonNetModel>>() with singleton {
        // Doctor appointment, laboratory appointment and pharmacy order cancel reasons each have
        // their own model type. Each therefore gets a distinct key and its own singleton, even
        // though all three describe cancel reasons.
        DoctorAppointmentCancelReasonNetSourceImpl()
    }
    bind<DictionaryNetSource<LaboratoryAppointmentCancelReasonNetModel>>() with singleton {
        LaboratoryAppointmentCancelReasonNetSourceImpl()
    }
    bind<DictionaryNetSource<PharmacyOrderCancelReasonNetModel>>() with singleton {
        PharmacyOrderCancelReasonNetSourceImpl()
    }
    bind<DictionaryNetSource<MedicamentCategoryNetModel>>() with singleton {
        // MedicamentCategoryNetModel comes from the medicament model package rather than the
        // dictionary one, yet it is bound the same way, because the key is simply the full generic
        // type naming that exact class.
        MedicamentCategoryNetSourceImpl()
    }
    bind<AffiliateLaboratoryNetSource>() with singleton {
        // Though placed inside the dictionary region, this source is keyed by
        // AffiliateLaboratoryNetSource itself, not by a DictionaryNetSource type. A request for a
        // DictionaryNetSource of an affiliate laboratory model therefore finds no binding in this
        // builder.
        AffiliateLaboratoryNetSourceImpl()
    }
    //endRegion
}
