/*
 * Registers the hour-list adapter and two hour item providers in a Kodein module; each is bound
 * with provider, so every lookup builds a fresh instance through createInstance instead of reusing
 * one.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress.list

import io.devlight.core.kodein.createInstance
import io.devlight.pharmacy.delivery.courier.dateaddress.list.provider.hour.OrderHourPickerItemProvider
import io.devlight.pharmacy.delivery.courier.dateaddress.list.provider.hour.TimeSlotHourPickerItemProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * With allowSilentOverride set to false, rebinding any of these three types elsewhere needs an
 * explicit override.
 */
val datePickerHourListModule = DI.Module(name = "datePickerHourListModule", allowSilentOverride = false) {
    bind<DatePickerHourListAdapter>() with provider {
        directDI.createInstance(DatePickerHourListAdapter::class)
    }

    bind<TimeSlotHourPickerItemProvider>() with provider {
        directDI.createInstance(TimeSlotHourPickerItemProvider::class)
    }

    bind<OrderHourPickerItemProvider>() with provider {
        directDI.createInstance(OrderHourPickerItemProvider::class)
    }
}
