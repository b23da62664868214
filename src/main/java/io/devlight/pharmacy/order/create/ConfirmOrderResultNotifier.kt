package io.devlight.pharmacy.order.create

import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel

/**
 * Internal function for notifying user after ordering has been created.
 *
 * @param pharmacyOrderReceiptModel ordering response, null if the order failed.
 * @param needSmsVerify flag to identify if the order has to be confirmed by SMS.
 * @param onSmsVerify listener called with the entered phone number when SMS verification is needed.
 * @param viewModel viewModel instance that provides the phone number.
 * @param onSuccess listener that ordering creation is ok and may transfer screen.
 * @param onError error listener.
 * @param message error message.
 */
internal fun notifyConfirmOrderResult(
	pharmacyOrderReceiptModel: PharmacyOrderReceiptModel?,
	needSmsVerify: Boolean,
	onSmsVerify: (String) -> Unit,
	viewModel: PharmacyOrderCreateViewModel,
	onSuccess: (PharmacyOrderReceiptModel) -> Unit,
	onError: (String) -> Unit,
	message: String
) {
	// A null receipt means failure and goes to onError with message; otherwise SMS verification
	// takes precedence over onSuccess.
	pharmacyOrderReceiptModel?.let {
		if (needSmsVerify)
			// Requires the phone value to be set; a null value throws here.
			onSmsVerify(viewModel.phoneLiveData.value!!)
		else onSuccess(it)
	} ?: onError(message)
}
