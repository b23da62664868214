/*
 * Registers Kodein bindings for the payment card list adapter and two item providers, each built
 * through createInstance whenever it is requested.
 */
package io.devlight.pharmacy.order.pay.di.adapter.list

import io.devlight.core.kodein.createInstance
import io.devlight.pharmacy.order.pay.adapter.PaymentCardListAdapter
import io.devlight.pharmacy.order.pay.adapter.provider.EmptyPaymentCardItemProvider
import io.devlight.pharmacy.order.pay.adapter.provider.PaymentCardItemProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val paymentCardListModule: DI.Module = DI.Module(name = "paymentCardListModule") {

    // A provider binding builds a new object on every retrieval instead of caching one.
    bind<EmptyPaymentCardItemProvider>() with provider {
        directDI.createInstance(EmptyPaymentCardItemProvider::class)
    }

    bind<PaymentCardItemProvider>() with provider {
        directDI.createInstance(PaymentCardItemProvider::class)
    }

    // Binding order here does not affect resolution, since each provider block runs only when its
    // type is requested.
    bind<PaymentCardListAdapter>() with provider {
        directDI.createInstance(PaymentCardListAdapter::class)
    }

}
