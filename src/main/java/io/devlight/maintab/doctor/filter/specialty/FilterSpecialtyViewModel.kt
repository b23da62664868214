/*
 * Keeps the state of a specialty picker used by the doctor filter. It reuses the shared specialty
 * search logic from its base class. Its city and preselected specialties are kept in saved
 * instance state under fixed keys.
 */
package io.devlight.maintab.doctor.filter.specialty

import android.content.Context
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.core.platform.resource.request.SpecialtyLaunchRequest
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.maintab.base.specialty.SpecialtySearchBaseViewModel
import io.devlight.model.dictionary.DoctorSpecialtyModel

class FilterSpecialtyViewModel(
    context: Context,
    specialtyRepository: DoctorSpecialtyRepository,
    mapper: DoctorSpecialtyModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : SpecialtySearchBaseViewModel<SpecialtyLaunchRequest>(
    context, specialtyRepository, mapper, connectivityInfoLiveData
) {
    override val specialtySearchLaunchRequest = SpecialtyLaunchRequest

    /**
     * Falls back to 1 when no city id is saved under this key.
     */
    override val cityId by instanceState(1L, "EXTRA_KEY_FILTER_SPECIALTY_CITY_ID")

    /**
     * Starts as an empty list when nothing is saved under this key.
     */
    var initialSpecialtyList: ArrayList<DoctorSpecialtyModel> by instanceState(
        arrayListOf(), "EXTRA_KEY_FILTER_SPECIALTY_SELECTED_SPECIALTY_LIST"
    )
}
