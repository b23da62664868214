/*
 * Suspends while the view model's loyaltyRepository fetches loyalty cards remotely, then returns
 * them.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel

private suspend fun DoctorAppointmentDetailViewModel.fetchCardsDeferred(): List<LoyaltyCardRepoModel> = loyaltyRepository.getCardListRemote()
