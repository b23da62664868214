/*
 * Keeps a Boolean telling whether order creation may move past its current step, and recomputes it
 * whenever any of nine view-model sources emits. The emitted values are ignored: each recompute
 * reads the current step, validator results and order model directly. Only the PERSONAL_INFO and
 * MAIN_INFO steps apply checks, and every other step yields true.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import io.devlight.model.delivery.DeliveryType

/**
 * LiveData class for handling if user can continue order creating.
 */
class CanContinueLiveData(
	private val viewModel: PharmacyOrderCreateViewModel,
	private val phoneValidator: PhoneValidator,
	private val nameValidator: UserInfoFieldValidator,
	private val surnameValidator: UserInfoFieldValidator,
	private val patronymicValidator: UserInfoFieldValidator,
	private val emailValidator: EmailValidator
) : MediatorLiveData<Boolean>() {

	/**
	 * Sources are observed only while this LiveData has active observers, so the value is stale
	 * until something observes it.
	 */
	init {
		addSource(viewModel.phoneLiveData) { invalidate() }
		addSource(viewModel.nameLiveData) { invalidate() }
		addSource(viewModel.surnameLiveData) { invalidate() }
		addSource(viewModel.patronymicLiveData) { invalidate() }
		addSource(viewModel.emailLiveData) { invalidate() }
		addSource(viewModel.createStepLiveData) { invalidate() }
		addSource(viewModel.isTacAgreementLiveData) { invalidate() }
		addSource(viewModel.isUserAvailableLiveData) { invalidate() }
		addSource(viewModel.pharmacyOrderLiveData) { invalidate() }
	}

	private fun invalidate() {
		val value: Boolean = if (viewModel.createStepLiveData.value == PharmacyOrderCreateStep.PERSONAL_INFO) {
			when {
				phoneValidator.isValidLiveData.value.isNullOrFalse() -> false
				nameValidator.isValidLiveData.value.isNullOrFalse() -> false
				surnameValidator.isValidLiveData.value.isNullOrFalse() -> false
				patronymicValidator.isValidLiveData.value.isNullOrFalse() -> false
				// Email is optional: only a filled-in email has to be valid.
				(!emailValidator.inputLiveData.value.isNullOrEmpty() &&
						emailValidator.isValidLiveData.value.isNullOrFalse()) -> false
				// Blocks only when both the user-available and terms-agreement flags read false,
				// so either one being true lets the step pass.
				viewModel.isUserAvailableLiveData.value.isFalse() &&
						viewModel.isTacAgreementLiveData.value.isFalse() -> false
				else -> true
			}
		} else true

		// On MAIN_INFO the personal-info result is ignored, and a valid name plus a valid phone is
		// required instead.
		setValue(
			if (viewModel.createStepLiveData.value == PharmacyOrderCreateStep.MAIN_INFO) {
				if (nameValidator.isValidLiveData.value.isNullOrFalse().not()) {
					val model = viewModel.pharmacyOrderLiveData.value
					// Example: a courier delivery with a null address gives false even if name and
					// phone are valid. A null model is not COURIER, so it falls through to the
					// phone check.
					if (model?.deliveryInfo?.deliveryType == DeliveryType.COURIER && model?.address == null) {
						false
					} else phoneValidator.isValidLiveData.value.isNullOrFalse().not()
				} else false
			} else value
		)
	}
}
