/*
 * Nullable Boolean callback that does nothing; null and non-null values are both discarded.
 */
package io.devlight.pharmacy.order.create

/**
 * Наблюдатель без действия
 */
internal object PharmacyOrderCreateActivityConfigureObserver8 : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) = Unit

}
