/*
 * A no-argument callback that starts the activity's progress spinner.
 */
package io.devlight.pharmacy.medicament.detail

private class StartSpinnerAction(
    private val activity: MedicamentDetailNewActivity,
) : () -> Unit {

    override fun invoke() {
        with(activity) {
            viewBinding.spinnerPlb.spin()
        }
    }

}
