/*
 * Registers Kodein bindings for the hour-picker list adapter and its item provider, so DI
 * containers importing this module can supply both.
 */
package io.devlight.maintab.consultation.list.di

import io.devlight.core.kodein.createInstance
import io.devlight.maintab.consultation.list.adapter.DatePickerHourListAdapter
import io.devlight.maintab.consultation.list.adapter.provider.OrderHourPickerItemProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val datePickerHourListModule =
    DI.Module(name = "datePickerHourListModule") {
        // A provider binding reruns its block on every retrieval, so each caller gets its own
        // adapter rather than a shared one.
        bind<DatePickerHourListAdapter>() with provider {
            createInstance(
                directDI,
                DatePickerHourListAdapter::class)
        }

        bind<OrderHourPickerItemProvider>() with provider {
            createInstance(
                directDI,
                OrderHourPickerItemProvider::class)
        }
    }
