package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.dictionary.DoctorCategoryRepository
import io.devlight.data.repository.dictionary.DoctorDegreeRepository
import io.devlight.data.repository.dictionary.DoctorEmploymentTypeRepository
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.data.repository.dictionary.LaboratoryAppointmentCancelReasonRepository
import io.devlight.data.repository.dictionary.MedicamentCategoryRepository
import io.devlight.data.repository.dictionary.PharmacyOrderCancelReasonRepository
import io.devlight.data.repository.dictionary.RegionRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.setBinding

// Collects the dictionary repositories bound elsewhere into a single set.
val repositoryImplModule = DI.Module(name = "repositoryImplModule") {
    // The inSet bindings below add to this Set<Any>; without this set binding they have no set to
    // join. Elements are typed Any, so a consumer of the set must cast each repository back to its
    // own type.
    bind() from setBinding<Any>()
    // Each provider lambda runs when the set is retrieved, so a missing repository binding fails
    // at that lookup rather than when this module is loaded.
    bind<Any>().inSet() with provider { instance<CityRepository>() }
    bind<Any>().inSet() with provider { instance<ClinicRepository>() }
    bind<Any>().inSet() with provider { instance<DoctorDegreeRepository>() }
    bind<Any>().inSet() with provider { instance<DoctorCategoryRepository>() }
    bind<Any>().inSet() with provider { instance<DoctorEmploymentTypeRepository>() }
    bind<Any>().inSet() with provider { instance<RegionRepository>() }
    bind<Any>().inSet() with provider { instance<DoctorSpecialtyRepository>() }
    bind<Any>().inSet() with provider { instance<LaboratoryAppointmentCancelReasonRepository>() }
    bind<Any>().inSet() with provider { instance<PharmacyOrderCancelReasonRepository>() }
    bind<Any>().inSet() with provider { instance<AffiliateLaboratoryRepository>() }
    bind<Any>().inSet() with provider { instance<MedicamentCategoryRepository>() }
}
