package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData

/**
 * An implementation of the [Function1] interface for restoring viewmodel state.
 *
 * It re-evaluates whether paying with bonus is possible whenever the user availability,
 * the available bonus or the selected service changes.
 *
 * @param viewModel The current appointment viewmodel.
 */
internal class DoctorAppointmentCreateViewModelCanPayWithBonusSources(
    private val viewModel: DoctorAppointmentCreateViewModel
) : Function1<MediatorLiveData<Boolean>, Unit> {
    /**
     * MediatorLiveData rejects re-adding a source with a different observer, so invoking this
     * twice on the same mediator throws IllegalArgumentException.
     */
    override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) =
        mediatorLiveData.run {
            addSource(viewModel.isUserAvailableLiveData) {
                viewModel.invalidateCanPayWithBonus()
            }

            addSource(viewModel.availableBonusLiveData) {
                viewModel.invalidateCanPayWithBonus()
            }

            addSource(viewModel.serviceLiveData) {
                viewModel.invalidateCanPayWithBonus()
            }
        }
}
