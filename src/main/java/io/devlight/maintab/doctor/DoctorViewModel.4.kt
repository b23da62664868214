package io.devlight.maintab.doctor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.delegate.savestate.InstanceStateProvider
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicRefreshLaunchRequest
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.doctor.DoctorModel
import javax.inject.Inject
import kotlin.properties.ObservableProperty
import kotlinx.coroutines.async

class DoctorViewModel @Inject constructor(
    private val clinicRepository: ClinicRepository,
    private val clinicModelMapper: ClinicModelMapper,
) : BaseViewModel<DoctorLaunchRequest>(), FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    // Fields
    private val innerMapAllCityClinicListLiveData: LiveData<List<ClinicModel>> = MutableLiveData()

    val shouldCloseClinicDetailsTriggerLiveData = MutableLiveData<Boolean?>()

    private var lastRequestedMapClinic by InstanceStateProvider.NotNull<ClinicModel>()

    internal var currentClinicLiveData: MutableLiveData<ClinicModel> by object :
        ObservableProperty<MutableLiveData<ClinicModel>>(MutableLiveData()) {}
        /**
         * Only this class can replace the LiveData instance, and others can only observe it.
         */
        private set
    val currentlyShownClinic get() = currentClinicLiveData.value

    private fun getAllCityClinics() {
        launchRequest(
            liveData = innerMapAllCityClinicListLiveData,
            request = DoctorMapClinicRefreshLaunchRequest,
        ) {
            // The selected city takes precedence over the default city.
            val city =
                getCityDistinctLiveData().value ?: getDefaultCityLiveData().value

            // Falls back to city id 1 when neither the selected nor the default city is known
            val hardCodedCityId = city?.id ?: 1L

            // The sort key comes only from the top priority entry and is null when there is none.
            val sortType =
                getClinicSortPriorityListLiveData().value?.firstOrNull()?.first?.key
            // The order is true only when the top priority entry is ASCENDING. A missing or empty
            // priority list gives false.
            val order =
                getClinicSortPriorityListLiveData().value?.firstOrNull()?.second == ClinicSortOrder.ASCENDING

            val clinics = clinicModelMapper.mapFrom(
                clinicRepository.getAllBy(
                    cityIds = listOf(hardCodedCityId),
                    title = null,
                    sortTypeKey = sortType,
                    sortOrder = order,
                )
            )

            // Districts and metro stations are loaded concurrently, and both are awaited before
            // any clinic is patched.
            val districtsDef = async { getCityDistricts(hardCodedCityId) }
            val metroStationsDef = async { getCityMetroStations(hardCodedCityId) }

            val districts = districtsDef.await()
            val cityMetroStations = metroStationsDef.await()

            val patchedClinics = clinics.map { clinic ->
                val needsPatching =
                    clinic.neighbourhood.isEmpty() || clinic.metroStations.isEmpty() ||
                            clinic.metroStations.any { it.isEmpty() }
                // Clinics whose neighbourhood and metro names are all present are returned
                // unchanged.
                if (!needsPatching) return@map clinic

                val patchedNeighbourhood =
                    clinic.neighbourhood.ifEmpty {
                        // An empty neighbourhood is filled from the district whose id equals the
                        // clinic's districtId.
                        districts.firstOrNull { it.id == clinic.districtId }?.name.getNonNull()
                    }
                // The whole metro list is rebuilt if it is empty or holds any empty name. Rebuilt
                // names follow the order of cityMetroStations, not metroIds, and ids with no
                // matching station are dropped.
                val patchedMetroStations =
                    clinic.metroStations.takeIf { it.isNotEmpty() && it.all { it.isNotEmpty() } }
                        ?: cityMetroStations.filter { clinic.metroIds.contains(it.id) }
                            .map { it.name }

                clinic.copy(
                    neighbourhood = patchedNeighbourhood,
                    metroStations = patchedMetroStations,
                )
            }

            patchedClinics
        }
    }

    val currentMapClinicDoctorListLiveData: LiveData<Pair<ClinicModel, List<DoctorModel>>> =
        MediatorLiveData()

    val hasMapClinicDoctorListNextPage = HashMap<Long, Boolean>()

    val mapClinicLoadingErrorIds: MutableSet<Long> = mutableSetOf()

    val mapClinicDoctorCountFormattedLiveData: LiveData<Map<Long, String>> =
        MutableLiveData(emptyMap())

    /**
     * distinctUntilChanged keeps observers from being notified again when an equal set is posted.
     */
    val mapClinicShowLoadingProgressIdsDistinctLiveData: LiveData<Set<Long>> =
        MutableLiveData<Set<Long>>(emptySet()).distinctUntilChanged()

}
