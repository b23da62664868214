/*
 * Declares a Kodein module that registers the doctor list item providers and the doctor list
 * adapters alongside the bindings from searchEntityListModule. Every binding is a provider, so
 * each lookup builds a new object by passing the module's directDI and the target class to
 * createInstance.
 */
package io.devlight.maintab.doctor.di.adapter.list

import io.devlight.core.kodein.createInstance
import io.devlight.maintab.doctor.adapter.list.DoctorDetailListItemAdapter
import io.devlight.maintab.doctor.adapter.list.DoctorSearchSpecialtyListAdapter
import io.devlight.maintab.doctor.adapter.list.DoctorSpecialtyListAdapter
import io.devlight.maintab.doctor.adapter.list.provider.CapitalLetterItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.DoctorDetailClinicItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.DoctorSearchSpecialtyItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.DoctorSpecialtyItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.SuggestedDoctorItemProvider
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val doctorListModule = DI.Module("doctorListModule") {
	// Brings in the search entity list bindings, so a container that imports only this module can
	// also resolve them.
	importAll(searchEntityListModule)

	// Item providers are not singletons, so two adapters asking for the same provider type get
	// separate instances.
	bind<CapitalLetterItemProvider>() with provider { createInstance(directDI, CapitalLetterItemProvider::class) }
	bind<DoctorSpecialtyItemProvider>() with provider { createInstance(directDI, DoctorSpecialtyItemProvider::class) }
	bind<DoctorSearchSpecialtyItemProvider>() with provider { createInstance(directDI, DoctorSearchSpecialtyItemProvider::class) }
	bind<DoctorDetailClinicItemProvider>() with provider { createInstance(directDI, DoctorDetailClinicItemProvider::class) }
	bind<SuggestedDoctorItemProvider>() with provider { createInstance(directDI, SuggestedDoctorItemProvider::class) }

	// Provider lambdas run only at lookup, so listing adapters after item providers is not
	// required.
	bind<DoctorSearchSpecialtyListAdapter>() with provider { createInstance(directDI, DoctorSearchSpecialtyListAdapter::class) }
	bind<DoctorSpecialtyListAdapter>() with provider { createInstance(directDI, DoctorSpecialtyListAdapter::class) }
	bind<DoctorDetailListItemAdapter>() with provider { createInstance(directDI, DoctorDetailListItemAdapter::class) }
}
