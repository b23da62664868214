/*
 * Adapts a flow of possibly null users into a flow of city models. Each collect call subscribes to
 * the source anew and routes every emitted user through a fresh CityMappingCollector.
 */
package io.devlight.maintab.doctor

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.dictionary.city.CityModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CityModelFlow(
  private val flow: Flow<UserRepoModel?>,
  private val viewModel: DoctorViewModel
) : Flow<CityModel> {

  override suspend fun collect(collector: FlowCollector<CityModel>) {
    flow.collect(CityMappingCollector(collector, viewModel))
  }

}
