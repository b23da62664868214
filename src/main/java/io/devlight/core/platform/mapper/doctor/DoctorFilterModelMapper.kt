/*
 * Builds the repository query DoctorFilterRepoModel from the domain DoctorFilterModel, in the
 * domain-to-repository direction only. Nested objects are reduced to ids, the date becomes epoch
 * milliseconds, and sort entries become pairs of a key and an ascending flag.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.data.repository.model.doctor.DoctorFilterRepoModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder

class DoctorFilterModelMapper :
    BaseMapper<DoctorFilterRepoModel, DoctorFilterModel>() {

    override fun mapTo(model: DoctorFilterModel): DoctorFilterRepoModel =
        with(model) {
            DoctorFilterRepoModel(
                search = search,
                regionId = region?.id,
                cityId = city?.id,
                dateMillis = UtcCalendar.getInstance().run {
                    // A UTC calendar is set to dateUtc, and clearTime() is applied before
                    // timeInMillis is read.
                    time = dateUtc
                    clearTime()
                    timeInMillis
                },
                isChildDoctor = isChildDoctor,
                isHomeVisitingDoctor = isHomeVisitingDoctor,
                specialties = specialties.map { it.id },
                clinics = clinics.map { it.id },
                latitude = latitude,
                longitude = longitude,
                sortPriorityList = sortPriorityList.map { it.first.key to (it.second == DoctorSortOrder.ASCENDING) },
                isSpecialtiesByOrFallbackEnabled = isSpecialtiesByOrFallbackEnabled,
                page = page,
                perPage = perPage
            )
        }

}
