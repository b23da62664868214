/*
 * Registers a Kodein module named "dbSourceModule" that maps each database-source interface to the
 * implementation class used to build it. When code asks the container for one of these interface
 * types, the matching lambda runs at that moment and passes the implementation's class to
 * createInstance on directDI. The bindings share no state, and their order in the block does not
 * matter because no lambda runs while the module is declared. The dictionary sources are keyed by
 * generic DictionaryDbSource types, one per model class. These bindings only take effect once the
 * module is imported into a DI container.
 */
package io.devlight.data.database.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.database.impl.source.YourModelNameDbSourceImpl
import io.devlight.data.database.impl.source.cart.MedicamentCartDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.AffiliateLaboratoryDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.CityDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.CityTypeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicDoctorSpecialtyDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicTypeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorAppointmentCancelReasonDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorCategoryDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DegreeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorEmploymentTypeDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorSpecialtyDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.LaboratoryAppointmentCancelReasonDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.MedicamentCategoryDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.PharmacyOrderCancelReasonDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.RegionDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.SupportDbSourceImpl
import io.devlight.data.database.impl.source.DoctorDbSourceImpl
import io.devlight.data.database.impl.source.loyalty.LoyaltyBonusesDbSourceImpl
import io.devlight.data.database.impl.source.loyalty.LoyaltyCardsDbSourceImpl
import io.devlight.data.database.impl.source.fcm.FcmNotificationDbSourceImpl
import io.devlight.data.database.impl.source.RecentSearchDbSourceImpl
import io.devlight.data.database.impl.source.UserDbSourceImpl
import io.devlight.data.database.model.dictionary.ClinicTypeDbModel
import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel
import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel
import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeDbModel
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.model.dictionary.RegionDbModel
import io.devlight.data.database.model.dictionary.SupportDbModel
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
import org.kodein.di.provider

/**
 * Binds every database source to its implementation, created on each request.
 *
 * Add a source provider below:
 *  bind<YourModelNameDbSource>() with provider { directDI.createInstance(YourModelNameDbSourceImpl::class) }
 */
val dbSourceModule = DI.Module(
    name = "dbSourceModule",
    init = {
        bind<YourModelNameDbSource>() with provider { directDI.createInstance(YourModelNameDbSourceImpl::class) }
        bind<UserDbSource>() with provider { directDI.createInstance(UserDbSourceImpl::class) }
        bind<DoctorDbSource>() with provider { directDI.createInstance(DoctorDbSourceImpl::class) }
        bind<FcmNotificationDbSource>() with provider { directDI.createInstance(FcmNotificationDbSourceImpl::class) }
        bind<MedicamentCartDbSource>() with provider { directDI.createInstance(MedicamentCartDbSourceImpl::class) }
        bind<LoyaltyBonusesDbSource>() with provider { directDI.createInstance(LoyaltyBonusesDbSourceImpl::class) }
        bind<LoyaltyCardsDbSource>() with provider { directDI.createInstance(LoyaltyCardsDbSourceImpl::class) }
        bind<CityDbSource>() with provider { directDI.createInstance(CityDbSourceImpl::class) }
        bind<CityTypeDbSource>() with provider { directDI.createInstance(CityTypeDbSourceImpl::class) }
        bind<ClinicDbSource>() with provider { directDI.createInstance(ClinicDbSourceImpl::class) }
        bind<DoctorSpecialtyDbSource>() with provider { directDI.createInstance(DoctorSpecialtyDbSourceImpl::class) }
        bind<ClinicDoctorSpecialtyDbSource>() with provider {
            // The block runs again on every retrieval, so each injection point gets its own
            // ClinicDoctorSpecialtyDbSourceImpl, and state kept inside one instance is not seen by
            // another.
            directDI.createInstance(ClinicDoctorSpecialtyDbSourceImpl::class)
        }
        bind<DoctorAppointmentCancelReasonDbSource>() with provider {
            // The doctor, laboratory and pharmacy cancel reasons each have their own interface
            // key, so replacing one implementation here leaves the other two unchanged.
            directDI.createInstance(DoctorAppointmentCancelReasonDbSourceImpl::class)
        }
        bind<LaboratoryAppointmentCancelReasonDbSource>() with provider {
            // The lambda runs lazily, so if createInstance fails for this class, the error
            // surfaces when LaboratoryAppointmentCancelReasonDbSource is first requested, not when
            // the module is declared.
            directDI.createInstance(LaboratoryAppointmentCancelReasonDbSourceImpl::class)
        }
        bind<PharmacyOrderCancelReasonDbSource>() with provider {
            // Code must ask for PharmacyOrderCancelReasonDbSource itself; a request for the
            // implementation class finds no binding in this module.
            directDI.createInstance(PharmacyOrderCancelReasonDbSourceImpl::class)
        }
        bind<DictionaryDbSource<SupportDbModel>>() with provider {
            // Kodein keys bindings by the full generic type, so DictionaryDbSource<SupportDbModel>
            // and the other DictionaryDbSource keys below are separate entries. For example,
            // asking for DictionaryDbSource<RegionDbModel> yields RegionDbSourceImpl and never
            // SupportDbSourceImpl.
            directDI.createInstance(SupportDbSourceImpl::class)
        }
        bind<DictionaryDbSource<ClinicTypeDbModel>>() with provider {
            // Only the generic interface is bound for ClinicTypeDbSourceImpl, so requesting the
            // implementation class directly finds no binding in this module.
            directDI.createInstance(ClinicTypeDbSourceImpl::class)
        }
        bind<DictionaryDbSource<DoctorDegreeDbModel>>() with provider {
            // The lookup key is the type argument DoctorDegreeDbModel, so callers must ask for
            // DictionaryDbSource<DoctorDegreeDbModel>. The implementation's own class name plays
            // no part in resolution.
            directDI.createInstance(DegreeDbSourceImpl::class)
        }
        bind<DictionaryDbSource<DoctorCategoryDbModel>>() with provider {
            // A request whose type argument matches no entry here, such as a model with no
            // DictionaryDbSource binding, fails at retrieval time rather than falling back to
            // another dictionary source.
            directDI.createInstance(DoctorCategoryDbSourceImpl::class)
        }
        bind<DictionaryDbSource<DoctorEmploymentTypeDbModel>>() with provider {
            // As with the other providers, every retrieval creates a new
            // DoctorEmploymentTypeDbSourceImpl, so callers should not rely on sharing one
            // instance.
            directDI.createInstance(DoctorEmploymentTypeDbSourceImpl::class)
        }
        bind<DictionaryDbSource<RegionDbModel>>() with provider {
            // Binding a key that this module already declares, such as a second
            // DictionaryDbSource<RegionDbModel>, makes Kodein reject the module when the container
            // is built unless overriding is enabled.
            directDI.createInstance(RegionDbSourceImpl::class)
        }
        bind<DictionaryDbSource<DoctorSpecialtyDbModel>>() with provider {
            // This key is distinct from the DoctorSpecialtyDbSource bound above; because both
            // bindings use provider, the two types yield separate objects.
            directDI.createInstance(DoctorSpecialtyDbSourceImpl::class)
        }
        bind<DictionaryDbSource<MedicamentCategoryDbModel>>() with provider {
            // The MedicamentCategoryDbModel type argument alone separates this key from the
            // DictionaryDbSource bindings above it.
            directDI.createInstance(MedicamentCategoryDbSourceImpl::class)
        }
        bind<AffiliateLaboratoryDbSource>() with provider {
            // Each request for AffiliateLaboratoryDbSource yields a fresh instance, so two classes
            // that inject it never share one object through this binding.
            directDI.createInstance(AffiliateLaboratoryDbSourceImpl::class)
        }
        bind<RecentSearchDbSource>() with provider { directDI.createInstance(RecentSearchDbSourceImpl::class) }
    }
)
