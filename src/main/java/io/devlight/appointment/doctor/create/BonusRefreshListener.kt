/*
 * Refreshes loyalty bonuses through the view model's request launcher only when the withdrawal
 * result is true; null or false does nothing.
 */
package io.devlight.appointment.doctor.create

import io.devlight.core.common.extension.isTrue

class BonusRefreshListener(private val viewModel: DoctorAppointmentCreateViewModel) :
    (Boolean?) -> Unit {

    override fun invoke(isBonusWithdrawnSuccess: Boolean?) {
        if (isBonusWithdrawnSuccess.isTrue()) {
            viewModel.launchRequest {
                viewModel.loyaltyRepository.refreshBonuses()
            }
        }
    }
}
