/*
 * Registers the search list adapter, the item providers for each kind of search result and the
 * medicament list configuration used in search, all inside one Kodein module. Every binding uses
 * provider scope, so each lookup builds a fresh object instead of sharing one. The adapter and the
 * providers are built by createInstance, which is passed the container's directDI so that their
 * dependencies can come from the same container once this module is imported.
 */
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
    // Each lookup returns the SEARCH constant, so anything resolved here that needs a
    // MedicamentListConfiguration receives that value.
    bind<MedicamentListConfiguration>() with provider { MedicamentListConfiguration.SEARCH }
    // Provider scope gives every requester its own adapter instance rather than one shared across
    // screens.
    bind<SearchListAdapter>() with provider { createInstance(directDI, SearchListAdapter::class) }
    // The item providers below follow the same pattern, and a new result type needs its own
    // binding here before it can be injected.
    bind<SearchRecentItemProvider>() with provider { createInstance(directDI, SearchRecentItemProvider::class) }
    bind<SearchSectionHeaderItemProvider>() with provider {
        createInstance(directDI, SearchSectionHeaderItemProvider::class)
    }
    bind<SearchSpecialtyItemProvider>() with provider { createInstance(directDI, SearchSpecialtyItemProvider::class) }
    bind<SearchAppointmentDoctorItemProvider>() with provider {
        createInstance(directDI, SearchAppointmentDoctorItemProvider::class)
    }
    bind<SearchAppointmentLaboratoryItemProvider>() with provider {
        createInstance(directDI, SearchAppointmentLaboratoryItemProvider::class)
    }
    bind<SearchDoctorItemProvider>() with provider { createInstance(directDI, SearchDoctorItemProvider::class) }
    bind<SearchClinicItemProvider>() with provider { createInstance(directDI, SearchClinicItemProvider::class) }
    bind<SearchLaboratoryItemProvider>() with provider { createInstance(directDI, SearchLaboratoryItemProvider::class) }
    bind<SearchMedicamentItemProvider>() with provider { createInstance(directDI, SearchMedicamentItemProvider::class) }
    bind<SearchMedicamentCategoryItemProvider>() with provider {
        createInstance(directDI, SearchMedicamentCategoryItemProvider::class)
    }
    // Kodein rejects binding the same type twice in a module unless overriding is allowed, so each
    // provider appears once.
    bind<SearchPharmacyOrderItemProvider>() with provider { createInstance(directDI, SearchPharmacyOrderItemProvider::class) }
}
