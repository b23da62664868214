package io.devlight.maintab.consultation.list

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityResultRepoModel
import io.devlight.maintab.R

/**
 * Configures the Toast with [SimpleToastBuilder].
 *
 * @param result If its success is true, success text Id is passed to [SimpleToastBuilder.textResId], otherwise not success text is assigned.
 * */
internal class SubscribeToastConfigurer(
    private val result: SubscribeDoctorAvailabilityResultRepoModel
) : (SimpleToastBuilder) -> Unit {

    override fun invoke(toast: SimpleToastBuilder) {
        // Only textResId is set here. Any other builder fields keep the values they already had,
        // whatever the result.
        toast.textResId =
            if (result.success) R.string.subscribe_successfully else R.string.subscribe_not_successfully
    }
}
