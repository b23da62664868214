/*
 * Boolean callback whose invocation does nothing; the received value is discarded.
 */
package io.devlight.pharmacy.order.create

/**
 * Наблюдатель без действия
 */
internal object PharmacyOrderCreateActivityConfigureObserver13 : (Boolean) -> Unit {

    override fun invoke(value: Boolean) = Unit

}
