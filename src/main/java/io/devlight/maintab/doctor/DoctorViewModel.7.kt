package io.devlight.maintab.doctor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.maintab.doctor.dialog.bottomsheet.ClinicSortBottomSheetDialogFragment
import io.devlight.maintab.doctor.dialog.bottomsheet.DoctorSortBottomSheetDialogFragment
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class DoctorViewModel(
    private val cityRepository: CityRepository,
    private val clinicRepository: ClinicRepository,
    private val doctorSpecialtyRepository: DoctorSpecialtyRepository,
    private val cityModelMapper: CityModelMapper,
    private val doctorSpecialtyModelMapper: DoctorSpecialtyModelMapper,
    private val clinicModelMapper: ClinicModelMapper,
) : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val shouldMapClinicListScrollToStart: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    private val shouldDoctorListScrollToStart: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    private val isInMapModeLiveData: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    fun applyFirebaseDeepLinkSortAndSearchParams(info: FirebaseDeepLinkInfo) {
        // A null map flag is handled as list mode for choosing the sort mapping.
        val isInMapMode = info.isInMapMode.isTrue

        val doctorSorting = if (isInMapMode) {
            // Clinics only sort by rating or distance. Any other type gives null and leaves the
            // clinic sort unchanged.
            val sortType = when (info.sortType) {
                FirebaseDeepLinkSortType.RATING -> ClinicSortType.RATING
                FirebaseDeepLinkSortType.DISTANCE -> ClinicSortType.DISTANCE
                else -> null
            }

            sortType?.let {
                val sortOrder = when (info.sortOrder) {
                    FirebaseDeepLinkSortOrder.ASCENDING -> ClinicSortOrder.ASCENDING
                    FirebaseDeepLinkSortOrder.DESCENDING -> ClinicSortOrder.DESCENDING
                    else -> ClinicSortBottomSheetDialogFragment
                        .getDefaultSortOrderForType(sortType)
                }

                clinicSortPriorityListLiveData.value = listOf(sortType to sortOrder)
            }

            // The map branch sets the clinic sort directly and returns null, so the saved doctor
            // sort is kept.
            null
        } else {
            val sortType = when (info.sortType) {
                FirebaseDeepLinkSortType.RATING -> DoctorSortType.RATING
                FirebaseDeepLinkSortType.DISTANCE -> DoctorSortType.DISTANCE
                FirebaseDeepLinkSortType.WORKING_YEARS -> DoctorSortType.WORKING_YEARS
                FirebaseDeepLinkSortType.FEEDBACK_COUNT -> DoctorSortType.FEEDBACK_COUNT
                FirebaseDeepLinkSortType.SCORE -> DoctorSortType.SCORE
                FirebaseDeepLinkSortType.PRICE -> DoctorSortType.PRICE
                else -> null
            }

            sortType?.let {
                val sortOrder = when (info.sortOrder) {
                    FirebaseDeepLinkSortOrder.ASCENDING -> DoctorSortOrder.ASCENDING
                    FirebaseDeepLinkSortOrder.DESCENDING -> DoctorSortOrder.DESCENDING
                    else -> DoctorSortBottomSheetDialogFragment.getDefaultSortOrderForType(sortType)
                }

                listOf(sortType to sortOrder)
            }
        }

        applySearchFilter(
            date = info.date?.getUtcDayDate(),
            isChildDoctor = info.isChildDoctor,
            isHomeVisitingDoctor = info.isHomeVisitingDoctor,
            isMapMode = info.isInMapMode,
            cityId = info.cityId,
            specialtyIds = info.specialtyIds,
            clinicIds = info.clinicIds,
            doctorSorting = doctorSorting,
        )
    }

    fun applyDeepLinkSortAndSearchParams(info: DeepLinkInfoModel) {
        // Clinic-on-map and clinic-page links open in map mode even without the map flag.
        val isMapMode = info.isInMapMode.isTrue ||
                info.type == DeepLinkType.CLINIC_ON_MAP ||
                info.type == DeepLinkType.CLINIC_PAGE

        // Plain deep links pass an empty doctor sorting, so they clear any saved doctor sort
        // instead of keeping it.
        applySearchFilter(
            date = info.date?.getUtcDayDate(),
            isChildDoctor = info.isChildDoctor,
            isHomeVisitingDoctor = info.isHomeVisitingDoctor,
            isMapMode = isMapMode,
            cityId = info.cityId,
            specialtyIds = mutableListOf<Long>().apply {
                info.specialtyIds?.let { addAll(it) }
                info.specialtyId?.let { add(it) }
            },
            clinicIds = info.clinicId?.let { listOf(it) },
            doctorSorting = emptyList(),
        )
    }

    fun scrollActiveViewToEdge(isScrollToStart: Boolean) {
        // Calls are ignored until the map/list mode is known.
        isInMapModeLiveData.value ?: return

        if (isInMapModeLiveData.value.isTrue) {
            // The value is set and then reset to null so it acts as a one-off scroll request, not
            // a lasting state.
            value(shouldMapClinicListScrollToStart, isScrollToStart)
            value(shouldMapClinicListScrollToStart, null)
        } else {
            value(shouldDoctorListScrollToStart, isScrollToStart)
            value(shouldDoctorListScrollToStart, null)
        }
    }

    private fun applySearchFilter(
        date: Date? = null,
        isChildDoctor: Boolean? = null,
        isHomeVisitingDoctor: Boolean? = null,
        isMapMode: Boolean? = null,
        cityId: Long? = null,
        specialtyIds: List<Long>? = null,
        clinicIds: List<Long>? = null,
        doctorSorting: List<Pair<DoctorSortType, DoctorSortOrder>>? = null,
    ) {
        launchRequest {

            // Any argument left null falls back to this saved model, or to a fresh
            // DoctorFilterModel before any filter exists.
            val savedFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()

            val searchDate = if (date != null) {
                // A deep-link date is clamped into the minDateUtc..maxDateUtc range before being
                // cut to its UTC day, so a date past the range lands on maxDateUtc's day. If that
                // day can't be computed, the saved date is used.
                Date(date.time.coerceIn(minDateUtc.time, maxDateUtc.time)).getUtcDayDate()
                    ?: savedFilterModel.dateUtc.getUtcDayDate()
            } else {
                savedFilterModel.dateUtc.getUtcDayDate()
            }
            val isDoctorForKids = isChildDoctor ?: savedFilterModel.isChildDoctor
            val isHomeVisitingDoctor = isHomeVisitingDoctor ?: savedFilterModel.isHomeVisitingDoctor

            // The city comes from the link's id first, then the saved filter, then the default
            // city.
            val searchCity =
                cityId?.let { cityModelMapper.mapFrom(cityRepository.get(it, CityType.CLINIC.key)) }
                    ?: savedFilterModel.city
                    ?: defaultCityLiveData.value

            val specialties =
                specialtyIds?.let { doctorSpecialtyModelMapper.mapFrom(doctorSpecialtyRepository.getAllById(it)) }
                    ?: savedFilterModel.specialties

            // The clinics from the ids are narrowed to the search city when one is known, so ids
            // from another city can leave an empty list. Null ids keep the saved clinics, which
            // the specialty check below still filters.
            var clinics =
                clinicIds?.let { clinicModelMapper.mapFrom(clinicRepository.getAllBy(ids = it)) }
                    ?.let { clinics -> searchCity?.let { city -> clinics.filter { it.cityId == city.id } } ?: clinics }
                    ?: savedFilterModel.clinics

            // Keep only clinics that offer every selected specialty
            if (specialties.isNotEmpty()) {
                val specialtyIdList = specialties.map { it.id }
                // With selected specialties {1, 2}, a clinic offering {1, 2, 3} stays and one
                // offering {1, 4} is dropped.
                clinics = clinics.filter { clinic ->
                    clinic.specialties.map { it.id }.containsAll(specialtyIdList)
                }
            }

            // Null keeps the saved sort priority, but an empty list replaces it with no sorting.
            val sortPriority = doctorSorting ?: savedFilterModel.sortPriorityList

            withContext(Dispatchers.Main) {
                applySearchResults(
                    isMapMode = isMapMode,
                    savedFilterModel = savedFilterModel,
                    searchCity = searchCity,
                    searchDate = searchDate,
                    isDoctorForKids = isDoctorForKids,
                    isHomeVisitingDoctor = isHomeVisitingDoctor,
                    specialties = specialties,
                    clinics = clinics,
                    doctorSorting = sortPriority,
                )
            }
        }
    }

}
