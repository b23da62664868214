package io.devlight.maintab.doctor

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.location.LocationLiveData
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.filter.DoctorFilterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file is an excerpt of DoctorViewModel. It holds the restore-state logic, which applies
// initial filter values and loads the city and region, plus the lifecycle cleanup and the
// deep-link and notification delegation. Members used here but declared elsewhere:
//   private var initialCity: CityModel?
//   private var initialSpecialty: DoctorSpecialtyModel?
//   private var initialClinic: ClinicModel?
//   private var initialIsHomeVisitingDoctorFilter: Boolean?
//   val doctorFilterModelLiveData: MutableLiveData<DoctorFilterModel>
//   private fun getAllCityClinics()
class DoctorViewModel(
        // Repository
        private val cityRepository: CityRepository,
        private val regionRepository: RegionRepository,
        private val userRepository: UserRepository,

        // Mapper
        private val cityModelMapper: CityModelMapper,
        private val regionModelMapper: RegionModelMapper,

        // Delegate
        fcmNotificationDelegate: FcmNotificationHandlerDelegate,
        firebaseDynamicLinkDelegate: FirebaseDynamicLinkHandlerDelegate,
        deepLinkDelegate: DeepLinkHandlerDelegate
) : BaseViewModel<DoctorLaunchRequest>(),
        FcmNotificationHandlerDelegate by fcmNotificationDelegate,
        FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkDelegate,
        DeepLinkHandlerDelegate by deepLinkDelegate,
        DateSwitcherDelegate {

    // State Restoration
    // -----------------------------------------------------------------------------------
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // With no filter yet, a default DoctorFilterModel is the base, so the city fallback below
        // is null on first launch.
        var doctorFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()

        // The filter is rebuilt only when some initial value was passed in; otherwise the existing
        // filter is kept as is.
        if (initialCity != null ||
                initialSpecialty != null ||
                initialClinic != null ||
                initialIsHomeVisitingDoctorFilter != null) {
            // Starts from a filter with no filters set, clears the doctor list and goes back to
            // page 1. The city falls back to the current one, and each list holds at most the one
            // initial item.
            doctorFilterModelLiveData.value = doctorFilterModel.copyWithNoFilters().copy(
                    doctors = emptyList(),
                    city = initialCity ?: doctorFilterModel.city,
                    specialties = initialSpecialty?.let { listOf(it) } ?: emptyList(),
                    clinics = initialClinic?.let { listOf(it) } ?: emptyList(),
                    isHomeVisitingDoctorFilterChecked = initialIsHomeVisitingDoctorFilter ?: false,
                    page = 1
            )

            // Initial values are cleared after use, so a later restoreState keeps the current
            // filter instead of applying them again.
            if (initialCity != null) { initialCity = null }
            if (initialSpecialty != null) { initialSpecialty = null }
            if (initialClinic != null) { initialClinic = null }
            if (initialIsHomeVisitingDoctorFilter != null) { initialIsHomeVisitingDoctorFilter = null }
        }


        // The city lookup and filter restore run only while nothing is observing the filter.
        if (!doctorFilterModelLiveData.hasActiveObservers()) {
            launchRequest {
                // A city is looked up only when the filter has none.
                if (doctorFilterModelLiveData.value?.city == null) {
                    // A user counts only when both regionId and cityId are set, which keeps the !!
                    // below from throwing.
                    val user = userRepository.getUser()
                            ?.takeIf { it.regionId != null && it.cityId != null }
                    // Without a saved city and region the default city is used
                    if (user == null) {
                        // The default city for signed-out users is loaded with the clinic city
                        // type.
                        val city = cityModelMapper.mapFrom(
                                cityRepository.get(
                                        cityId = cityRepository.getDefaultUnauthorizedUserCityId(),
                                        cityType = CityType.CLINIC.key
                                )
                        )
                        // Restore calls run on the main thread, after the repository lookups
                        // finish.
                        withContext(Dispatchers.Main) {
                            restoreCity(city)
                        }
                    } else {
                        val city = cityModelMapper.mapFrom(cityRepository.get(user.cityId!!, null))
                        val region = regionModelMapper.mapFrom(regionRepository.get(user.regionId!!))
                        withContext(Dispatchers.Main) {
                            restoreCityAndRegion(city, region)
                        }
                    }
                }

                // Runs whether or not a city had to be looked up.
                withContext(Dispatchers.Main) {
                    restoreDoctorFilter()
                }
            }
        }
        // Reloads the city's clinics on each change of city, region or clinic search query.
        observeDisposingIfNotActive(mapClinicTriggerLiveData) {
            getAllCityClinics()
        }
        observeDisposingIfNotActive(isDoctorDistanceSortingEnabledLiveData)
        observeDisposingIfNotActive(internalIsClinicDistanceSortingEnabledLiveData)
    }

    /**
     * Detaches the location observers before the ViewModel is cleared.
     */
    override fun onCleared() {
        doctorLocationLiveData.removeObserver(doctorListLocationObserver)
        clinicLocationLiveData.removeObserver(clinicListLocationObserver)
        super.onCleared()
    }

    // City Clinics subscription
    // -----------------------------------------------------------------------------------
    private val mapClinicTriggerLiveData: LiveData<Any> = androidx.lifecycle.MediatorLiveData<Any>().apply {
        // Any source change sets the mediator's value. The value itself is only a trigger for the
        // clinics reload.
        listOf(cityLiveData, currentRegionLiveData, clinicSearchQuery).forEach {
            addSource(it) { trigger -> this.value = trigger }
        }
    }

    // DoctorList Location Sorting
    // -----------------------------------------------------------------------------------
    private val doctorLocationLiveData = LocationLiveData(app)
    /**
     * Distance sorting starts off.
     */
    private val _isDoctorDistanceSortingEnabledLiveData = MutableLiveData<Boolean>(false)
    private val isDoctorDistanceSortingEnabledLiveData: LiveData<Boolean> = _isDoctorDistanceSortingEnabledLiveData

    /**
     * If the sorting flag is null, nothing happens.
     */
    private val doctorListLocationObserver = Observer<Location> {
        _isDoctorDistanceSortingEnabledLiveData.value?.let {
            // While sorting is on, the location is updated only if none is stored yet. While it is
            // off, every fix updates it.
            if (it) {
                val currentLocation = doctorCurrentLocation.value
                if (currentLocation == null) doctorCurrentLocation.update { it }
            } else doctorCurrentLocation.update { it }
        }
    }

    // City Clinic Location Sorting
    // region City Clinics Location Sorting
    // -----------------------------------------------------------------------------------
    private val clinicLocationLiveData = LocationLiveData(app)
    private val _isClinicDistanceSortingEnabledLiveData = MutableLiveData<Boolean>(false)
    private val internalIsClinicDistanceSortingEnabledLiveData: LiveData<Boolean> = _isClinicDistanceSortingEnabledLiveData

    private val clinicListLocationObserver = Observer<Location> { }
    // endregion

}
