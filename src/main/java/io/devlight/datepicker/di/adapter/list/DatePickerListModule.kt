/*
 * Declares two Kodein modules for the date picker: one for the day list and one for the hour list,
 * each binding an adapter and two item providers. Every binding is a provider, so each retrieval
 * calls createInstance again with the container's directDI and the target class instead of reusing
 * one object.
 */
package io.devlight.datepicker.di.adapter.list

import io.devlight.core.kodein.createInstance
import io.devlight.datepicker.adapter.list.DatePickerDayListAdapter
import io.devlight.datepicker.adapter.list.DatePickerHourListAdapter
import io.devlight.datepicker.adapter.list.provider.day.AppointmentDatePickerDayItemProvider
import io.devlight.datepicker.adapter.list.provider.day.DatePickerDayItemProvider
import io.devlight.datepicker.adapter.list.provider.hour.OrderHourPickerItemProvider
import io.devlight.datepicker.adapter.list.provider.hour.TimeSlotHourPickerItemProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val datePickerDayListModule = DI.Module(name = "datePickerDayListModule") {
    bind<DatePickerDayListAdapter>() with provider {
        createInstance(directDI, DatePickerDayListAdapter::class)
    }
    // Each item provider is bound under its own concrete class, so callers must ask for that exact
    // type.
    bind<AppointmentDatePickerDayItemProvider>() with provider {
        createInstance(directDI, AppointmentDatePickerDayItemProvider::class)
    }
    bind<DatePickerDayItemProvider>() with provider {
        createInstance(directDI, DatePickerDayItemProvider::class)
    }
}

/**
 * Kept apart from the day module, so a container can import the hour list's bindings alone.
 */
val datePickerHourListModule = DI.Module(name = "datePickerHourListModule") {
    bind<DatePickerHourListAdapter>() with provider {
        createInstance(directDI, DatePickerHourListAdapter::class)
    }
    bind<TimeSlotHourPickerItemProvider>() with provider {
        createInstance(directDI, TimeSlotHourPickerItemProvider::class)
    }
    bind<OrderHourPickerItemProvider>() with provider {
        createInstance(directDI, OrderHourPickerItemProvider::class)
    }
}
