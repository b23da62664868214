/*
 * Wraps an upstream flow so that each user value comes out as a CityModel.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.city.CityModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserCityOrDefaultFlow(
  private val upstream: Flow<Any?>,
  private val viewModel: LaboratoryViewModel
) : Flow<CityModel> {

  override suspend fun collect(downstream: FlowCollector<CityModel>) {
    // Collects upstream again for every collector of this flow.
    upstream.collect(UserCityOrDefaultCollector(downstream, viewModel))
  }
}
