/*
 * A no-argument callback that stops the activity's progress spinner, undoing StartSpinnerAction.
 */
package io.devlight.pharmacy.medicament.detail

private class StopSpinnerAction(
    private val activity: MedicamentDetailNewActivity,
) : () -> Unit {

    override fun invoke() {
        with(activity) {
            viewBinding.spinnerPlb.stopSpinning()
        }
    }

}
