package io.devlight.searchentity.di.adapter.list

import io.devlight.core.kodein.createInstance
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.adapter.list.provider.SearchAppointmentDoctorItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchAppointmentLaboratoryItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchClinicItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchDoctorItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchLaboratoryItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchMedicamentCategoryItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchMedicamentItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchPharmacyOrderItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchRecentItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchSectionHeaderItemProvider
import io.devlight.searchentity.adapter.list.provider.SearchSpecialtyItemProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * Search entity module.
 * Used for creating and injecting entity search adapters.
 */
val searchEntityListModule = DI.Module("searchEntityListModule") {
    // Every class resolved from this container that asks for MedicamentListConfiguration gets
    // SEARCH. Kodein rejects a second binding of the same type in one container unless overriding
    // is allowed, so other modules imported alongside this one cannot also bind it.
    bind<MedicamentListConfiguration>() with provider { MedicamentListConfiguration.SEARCH }
    // The provider binding builds a new adapter on each retrieval, so screens never share one
    // adapter or its state.
    bind<SearchListAdapter>() with provider { createInstance<SearchListAdapter>(directDI) }
    // The item providers are bound here so that createInstance of SearchListAdapter can resolve
    // them through the same directDI.
    bind<SearchRecentItemProvider>() with provider { createInstance<SearchRecentItemProvider>(directDI) }
    bind<SearchSectionHeaderItemProvider>() with provider {
        createInstance<SearchSectionHeaderItemProvider>(
            directDI
        )
    }
    bind<SearchSpecialtyItemProvider>() with provider { createInstance<SearchSpecialtyItemProvider>(directDI) }
    bind<SearchAppointmentDoctorItemProvider>() with provider {
        createInstance<SearchAppointmentDoctorItemProvider>(
            directDI
        )
    }
    bind<SearchAppointmentLaboratoryItemProvider>() with provider {
        createInstance<SearchAppointmentLaboratoryItemProvider>(
            directDI
        )
    }
    bind<SearchDoctorItemProvider>() with provider { createInstance<SearchDoctorItemProvider>(directDI) }
    bind<SearchClinicItemProvider>() with provider { createInstance<SearchClinicItemProvider>(directDI) }
    bind<SearchLaboratoryItemProvider>() with provider { createInstance<SearchLaboratoryItemProvider>(directDI) }
    bind<SearchMedicamentItemProvider>() with provider { createInstance<SearchMedicamentItemProvider>(directDI) }
    bind<SearchMedicamentCategoryItemProvider>() with provider {
        createInstance<SearchMedicamentCategoryItemProvider>(
            directDI
        )
    }
    bind<SearchPharmacyOrderItemProvider>() with provider { createInstance<SearchPharmacyOrderItemProvider>(directDI) }
}
