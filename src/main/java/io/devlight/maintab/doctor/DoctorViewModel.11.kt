package io.devlight.maintab.doctor

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.mapper.doctor.ClinicServiceModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListBannerLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListServiceTimeSlotsLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.BannerModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.SearchCityNavigable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoctorViewModel(
    private val doctorRepository: DoctorRepository,
    private val doctorClinicServiceModelMapper: ClinicServiceModelMapper,
    private val doctorNavigable: DoctorNavigable,
    private val searchCityNavigable: SearchCityNavigable
) : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val defaultCityLiveData: LiveData<CityModel> = appStorage.defaultCityLiveData

    private val cityDistinctLiveData: LiveData<CityModel> = appStorage.cityLiveData.distinctUntilChanged()

    private val bannerListLiveData: LiveData<List<BannerModel>> = MutableLiveData()

    private val doctorSortPriorityListDistinctLiveData: LiveData<List<Pair<DoctorSortType, DoctorSortOrder>>> =
        appStorage.doctorSortPriorityListLiveData.distinctUntilChanged()

    fun getClinicServiceTimeSlots(
        doctorId: Long,
        clinicId: Long,
        serviceId: String,
        onStart: () -> Unit,
        onSuccess: () -> Unit
    ) {
        launchRequest(
            request = DoctorListServiceTimeSlotsLaunchRequest,
            onStart = { _, _ -> onStart() }
        ) {
            // With no date chosen yet, the current local time converted to UTC is used.
            val dateUtc = dateUtcLiveData.value ?: Date().fromLocalToUtc()
            // The same UTC day date drives both the time-slot request and the appointment match
            // below.
            val dayDate = dateUtc.getUtcDayDate()
            try {
                val resultFrom = doctorClinicServiceModelMapper.mapFrom(
                    doctorRepository.getDoctorTimeSlots(doctorId, clinicId, serviceId, dayDate)
                )

                // The stored entries are epoch milliseconds; only those on the requested day
                // count.
                val daysAppointments = innerAppointmentDayDateListLiveData.value?.filter {
                                dayDate.isSameDay(Date(it))
                } ?: emptyList()

                // Personal appointment hours are reconfigured only when the user already has an
                // appointment that day, using the slots of every returned service.
                if (daysAppointments.isNotEmpty()) {
                    configurePersonalAppointmentDateHours(resultFrom.flatMap { it.timeSlots }, dayDate)
                }

                val doctorServiceModel = resultFrom.find { it.id == serviceId }
                val serviceTimeSlots = doctorServiceModel?.timeSlots
                val currentDoctor = doctorListLiveData.value?.find { it.id == doctorId }
                val currentClinic = currentDoctor?.clinics?.find { it.id == clinicId }
                val currentService = currentClinic?.services?.find { it.id == serviceId }
                // The service in the current doctor list is updated in place; if the response
                // lacks this service, its old slots stay but the failure flag is still cleared.
                currentService?.let { service ->
                    serviceTimeSlots?.let { timeSlots -> service.timeSlots = timeSlots }
                    service.timeSlotsLoadingFailed = false
                }
                // The callback runs on the main dispatcher, whatever dispatcher this block runs
                // on.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
                resultFrom
            } catch (e: Exception) {
                // The failure flag is set on the listed service before rethrowing, so
                // launchRequest still gets the error.
                val currentDoctor = doctorListLiveData.value?.find { it.id == doctorId }
                val currentClinic = currentDoctor?.clinics?.find { it.id == clinicId }
                val currentService = currentClinic?.services?.find { it.id == serviceId }
                currentService?.timeSlotsLoadingFailed = true
                throw e
            }
        }
    }

    private fun refreshBanner() {
        // The city id is taken before launching, so the request uses the city current at call
        // time; it is null when no city is set.
        val cityId = cityDistinctLiveData.value?.id
        launchRequest(bannerListLiveData, DoctorListBannerLaunchRequest) {
            doctorRepository.getBanners(cityId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The filter changes only when a specialty or clinic came back; a city alone is ignored.
        // Returned values replace the lists with one item, missing ones keep the current filter,
        // and paging restarts at 1.
        doctorNavigable.parseDoctorSearchResult(requestCode, resultCode, data)
            .let { (specialty, clinic, city) ->
                if (specialty != null || clinic != null) {

                    val doctorFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
                    val doctorSortPriorityList = doctorSortPriorityListDistinctLiveData.value ?: emptyList()
                    doctorFilterModelLiveData.value = doctorFilterModel.copy(
                        specialties = specialty?.let { listOf(it) } ?: doctorFilterModelLiveData.value?.specialties
                        ?: emptyList(),
                        clinics = clinic?.let { listOf(it) } ?: doctorFilterModelLiveData.value?.clinics
                        ?: emptyList(),
                        city = city ?: doctorFilterModelLiveData.value?.city ?: defaultCityLiveData.value,
                        sortPriorities = doctorSortPriorityList,
                        page = 1
                    )
                }
            }

        searchCityNavigable.parseSearchRegionResult(requestCode, resultCode, data)?.let { (city, region) ->
            setCity(city, region)
        }

        doctorNavigable.parseSpecializationResult(requestCode, resultCode, data)?.let { specialties ->
            setSpecialties(specialties)
        }

        doctorNavigable.parseClinicResult(requestCode, resultCode, data)?.let {
            clinics -> setClinics(clinics)
        }
    }
}
