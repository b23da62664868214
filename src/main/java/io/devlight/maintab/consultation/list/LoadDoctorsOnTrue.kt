package io.devlight.maintab.consultation.list

/**
 * Loads the doctors via [ConsultationListViewModel.loadDoctors] when the value is true.
 * */
private class LoadDoctorsOnTrue(
    private val viewModel: ConsultationListViewModel
) : (Boolean?) -> Unit {
    override fun invoke(boolean: Boolean?) {
        // Null and false both skip loading. Only an explicit true reloads the doctors.
        if (boolean == true) {
            viewModel.loadDoctors()
        }
    }
}
