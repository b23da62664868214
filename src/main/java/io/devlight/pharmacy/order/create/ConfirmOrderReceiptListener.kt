package io.devlight.pharmacy.order.create

import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel

/**
 * Default success listener that ignores the passed [PharmacyOrderReceiptModel].
 */
internal object ConfirmOrderReceiptListener : (PharmacyOrderReceiptModel) -> Unit {
	/**
	 * Does nothing.
	 * @param receipt passed [PharmacyOrderReceiptModel] instance.
	 */
	override fun invoke(receipt: PharmacyOrderReceiptModel) {}
}
