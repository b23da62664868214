/*
 * Rebuilds the doctor search filter from the arguments. The map-mode flag goes to its own
 * LiveData. The filter LiveData receives a model derived from the given one with its filters
 * cleared, then city, day, child and home-visit flags, specialties, clinics and sort priority set
 * from the parameters.
 */
package io.devlight.maintab.doctor

import io.devlight.core.common.extension.isTrue
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import java.util.Date

internal fun DoctorViewModel.applySearchFilterUpdate(
    isMapMode: Boolean?,
    doctorFilterModel: DoctorFilterModel,
    city: CityModel?,
    utcDayDate: Date,
    isChildDoctor: Boolean,
    isHomeVisitingDoctor: Boolean,
    specialties: List<DoctorSpecialtyModel>,
    clinics: List<ClinicModel>,
    doctorSorting: List<Pair<DoctorSortType, DoctorSortOrder>>,
) {
    innerIsInMapModeLiveData.value(isMapMode.isTrue())
    // Filters are cleared before the copy, so any field not set here keeps whatever
    // copyWithNoFilters() produced rather than its value from the previous search.
    doctorFilterModelLiveData.value = doctorFilterModel.copyWithNoFilters()
        .copy(
            city = city,
            dateUtc = utcDayDate,
            isChildDoctor = isChildDoctor,
            isHomeVisitingDoctor = isHomeVisitingDoctor,
            specialties = specialties,
            clinics = clinics,
            sortPriorityList = doctorSorting,
        )
}
