package io.devlight.laboratory.list

import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.laboratory.list.list.LaboratoryListViewModelInterface
import io.devlight.laboratory.list.map.LaboratoryMapViewModelInterface
import io.devlight.location.LocationManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * What the host's list and map children look up: both view model interfaces are the host's own
 * view model, and the location manager is the host's.
 */
val LaboratoryHostFragment.laboratoryModule: DI.Module
    get() = DI.Module("laboratoryModule") {
        bind<LaboratoryMapViewModelInterface<LaboratoryLaunchRequest>>() with provider(DiMapViewModelProvider(this@laboratoryModule))
        bind<LaboratoryListViewModelInterface<LaboratoryLaunchRequest>>() with provider(DiListViewModelProvider(this@laboratoryModule))
        bind<LocationManager>() with provider(DiLocationManagerProvider(this@laboratoryModule))
    }
