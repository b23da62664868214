/*
 * Suspends while the view model's loyaltyRepository fetches bonuses remotely, then returns them.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel

private suspend fun DoctorAppointmentDetailViewModel.fetchBonusesDeferred(): LoyaltyBonusesRepoModel = loyaltyRepository.getBonusesRemote()
