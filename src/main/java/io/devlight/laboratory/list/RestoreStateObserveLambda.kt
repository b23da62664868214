/*
 * Registers RestoreStateCityObserver on defaultCityLiveData through the view model's
 * observeDisposing.
 */
package io.devlight.laboratory.list

class RestoreStateObserveLambda(
  private val viewModel: LaboratoryViewModel
) {

  operator fun invoke() {
    viewModel.observeDisposing(
      viewModel.defaultCityLiveData,
      RestoreStateCityObserver(viewModel)
    )
  }
}
