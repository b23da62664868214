package io.devlight.maintab.doctor

import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads a clinic for the map and applies the doctor filter changes
// (city, specialties, clinics, sorting, search and toggles).
class DoctorViewModel(
    internal val cityRepository: CityRepository,
    private val clinicRepository: ClinicRepository,
    internal val cityModelMapper: CityModelMapper,
    private val clinicModelMapper: ClinicModelMapper,
    private val defaultCityLiveData: LiveData<CityModel>,
    private val doctorSortPriorityListDistinctLiveData: LiveData<List<Pair<DoctorSortType, DoctorSortOrder>>>
) :
    BaseViewModel<DoctorLaunchRequest>(), FcmNotificationHandlerDelegate, FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate, DateSwitcherDelegate {

    internal fun setCity(city: CityModel, region: RegionModel?) {
        getDoctorFilterModelLiveData().value = (getDoctorFilterModelLiveData().value ?: DoctorFilterModel()).copy(
            region = region,
            city = city,
            clinics = getDoctorFilterModelLiveData().value?.clinics?.filter { it.cityId == city.id } ?: emptyList()
        )
    }

    private fun setSpecialties(specialties: List<DoctorSpecialtyModel>) {
        val ids = specialties.map { it.id }
        getDoctorFilterModelLiveData().value = (getDoctorFilterModelLiveData().value ?: DoctorFilterModel()).copy(
            specialties = specialties,
            clinics = getDoctorFilterModelLiveData().value?.clinics?.filter { clinic ->
                ids.all { id ->
                    clinic.specialties.map { it.id }.contains(id)
                }
            } ?: emptyList()
        )
    }

    private fun setClinics(clinics: List<ClinicModel>) {
        getDoctorFilterModelLiveData().value = (getDoctorFilterModelLiveData().value ?: DoctorFilterModel()).copy(
            clinics = clinics
        )
    }

    fun setDoctorSorting(sorting: List<Pair<DoctorSortType, DoctorSortOrder>> = emptyList()) {
        getDoctorFilterModelLiveData().value = (getDoctorFilterModelLiveData().value ?: DoctorFilterModel()).copy(
            sorting = sorting
        )
    }

    fun setSearchResult(specialty: DoctorSpecialtyModel? = null, clinic: ClinicModel? = null, city: CityModel? = null) {
        getDoctorFilterModelLiveData().value =
            (getDoctorFilterModelLiveData().value ?: DoctorFilterModel()).copy(
                count = 1,
                specialties = specialty?.let { listOf(it) }
                    ?: (getDoctorFilterModelLiveData().value?.specialties ?: emptyList()),
                clinics = clinic?.let { listOf(it) }
                    ?: (getDoctorFilterModelLiveData().value?.clinics ?: emptyList()),
                city = city ?: (getDoctorFilterModelLiveData().value?.city ?: defaultCityLiveData.value),
                sorting = doctorSortPriorityListDistinctLiveData.value ?: emptyList()
            )
    }

    fun clearFilters() {
        getDoctorFilterModelLiveData().value =
            (getDoctorFilterModelLiveData().value ?: DoctorFilterModel()).copyWithNoFilters(defaultCityLiveData.value)
    }

    fun setChildDoctorEnabled(enable: Boolean = true) {
        val filterModel = getDoctorFilterModelLiveData().value ?: DoctorFilterModel()
        getDoctorFilterModelLiveData().value = filterModel.copy(
            childDoctorEnabled = enable,
            clinics = if (enable) {
                // Keeps a clinic only if every selected specialty it offers is a child one; a
                // clinic offering none of the selected specialties passes, since all() on an empty
                // list is true.
                filterModel.clinics.filter { clinic ->
                    clinic.specialties.filter { it.id in filterModel.specialties.map { it.id } }.all { it.isChild }
                }
            } else {
                // Turning the toggle off keeps the current list; clinics dropped when it was
                // turned on are not brought back.
                filterModel.clinics
            }
        )
    }

    fun setHomeVisitingDoctorEnabled(enable: Boolean = true) {
        val filterModel = getDoctorFilterModelLiveData().value ?: DoctorFilterModel()
        getDoctorFilterModelLiveData().value = filterModel.copy(
            homeVisitingDoctorEnabled = enable,
            clinics = if (enable) {
                // Same rule as the child toggle, checked against isHomeVisiting.
                filterModel.clinics.filter { clinic ->
                    clinic.specialties.filter { it.id in filterModel.specialties.map { it.id } }
                        .all { it.isHomeVisiting }
                }
            } else {
                filterModel.clinics
            }
        )
    }

    fun removeSpecialty(specialty: DoctorSpecialtyModel) {
        val filterModel = getDoctorFilterModelLiveData().value ?: DoctorFilterModel()
        getDoctorFilterModelLiveData().value = filterModel.copy(
            specialties = filterModel.specialties
                .toMutableList().apply {
                    // Removes only the first equal entry, and clinics are not filtered again.
                    remove(specialty)
                })
    }

    fun removeClinic(clinic: ClinicModel) {
        val filterModel = getDoctorFilterModelLiveData().value ?: DoctorFilterModel()
        getDoctorFilterModelLiveData().value = filterModel.copy(
            clinics = filterModel.clinics
                .toMutableList().apply {
                    remove(clinic)
                })
    }

    fun loadAndShowClinicOnMap(id: Long) {
        launchRequest {
            // The clinic is loaded first because its cityId picks the city to load.
            clinicModelMapper.mapFrom(clinicRepository.get(id)).let { clinic ->
                cityModelMapper.mapFrom(cityRepository.get(clinic.cityId, CityType.CLINIC.key)).let {
                    // showClinicOnMap always runs on the main dispatcher, whatever context
                    // launchRequest uses.
                    withContext(Dispatchers.Main) {
                        showClinicOnMap(it, clinic)
                    }
                }
            }
        }
    }
}
