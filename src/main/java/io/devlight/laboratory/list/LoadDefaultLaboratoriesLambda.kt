/*
 * Loads the laboratories for one city and maps them to LaboratoryModel objects, using the filter's
 * city when there is one and otherwise the view model's default city.
 */
package io.devlight.laboratory.list

import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel

class LoadDefaultLaboratoriesLambda(
  private val laboratoryFilterModel: LaboratoryFilterModel?,
  private val viewModel: LaboratoryViewModel
) {

  suspend operator fun invoke(): List<LaboratoryModel> {
    val filteredCity = laboratoryFilterModel?.city ?: viewModel.defaultCityLiveData.value
    // If neither city is known, id 1L is requested.
    val laboratories =
      viewModel.laboratoryRepository.loadLaboratories(filteredCity?.id ?: 1L)
    return viewModel.laboratoryModelMapper.mapFrom(laboratories)
  }
}
