/*
 * Backs a doctor search screen: it turns a typed query into a filtered, debounced query and
 * publishes results into searchResultListLiveData. When that debounced query is empty, it shows
 * the recent searches instead. Recent searches come from a repository flow that is turned into
 * LiveData and observed from init. Each new list triggers invalidateResentSearchResult. The
 * debounced query gets its observer only in restoreState, so searches start only after saved state
 * is restored. Detail, city and recent-search writes run through launchRequest and report back
 * through callbacks on the main thread.
 */
package io.devlight.maintab.doctor.search

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.request.DoctorSearchDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorSearchLaunchRequest
import io.devlight.core.platform.resource.request.DoctorSearchRefreshLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.recentsearch.RecentSearchModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.Date

/**
 * Internal members can be reached from same-module code such as EmptyViewTextAndDrawableLiveData,
 * which receives this view model, and searchDoctors, which is called with this.
 */
class DoctorSearchViewModel(
    context: Context,
    internal val doctorRepository: DoctorRepository,
    internal val doctorMapper: DoctorModelMapper,
    internal val clinicRepository: ClinicRepository,
    internal val clinicMapper: ClinicModelMapper,
    private val cityRepository: CityRepository,
    private val cityModelMapper: CityModelMapper,
    internal val specialtyRepository: DoctorSpecialtyRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    internal val specialtyMapper: DoctorSpecialtyModelMapper,
    private val recentSearchMapper: RecentSearchModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData

) : BaseViewModel<DoctorSearchLaunchRequest>(connectivityInfoLiveData) {

    internal val context = context

    /**
     * Passed as replaceableJobTag by getCityById, so every city lookup shares this one tag.
     */
    private val replaceableCityJobTag = "replaceableCityJobTag"

    /**
     * The quiet period, in milliseconds, that debounceSearchQueryLiveData waits before passing on
     * a query.
     */
    private val defaultDebounceDuration = 1000L

    /**
     * Used only when minSearchCharactersCountLiveData holds null; with 3, "do" becomes an empty
     * query and "doc" passes through.
     */
    private val defaultMinSearchCharactersCount = 3

    var lastSearchSuccessUrl: String? = null

    var isLastSuccessSearchHasData: Boolean = false

    /**
     * Each repository item is mapped to a model, and distinctUntilChanged drops a mapped list
     * equal to the previous one, so an unchanged list does not refresh the results again.
     */
    internal val recentSearchListLiveData = doctorRepository
        .observeRecentSearchList(RecentSearchType.DOCTOR)
        .map { list -> list.map { recentSearchMapper.mapFrom(it) } }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Defaults to 1L when the key is absent from the saved state.
     */
    val cityId: Long by instanceState(1L, "EXTRA_KEY_DOCTOR_SEARCH_CITY_ID")

    /**
     * The default is computed when the view model is created: the current time is shifted from
     * local time to UTC and cut to its day; getDoctorDetails queries with this day.
     */
    val doctorSearchUtcDayDate: Date by instanceState(
        Date().fromLocalToUtc().getUtcDayDate(),
        "EXTRA_KEY_DOCTOR_SEARCH_DATE"
    )

    val isForResult: Boolean by instanceState(false, "EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT")

    internal val totalResultCountLiveData = MutableLiveData(0)

    /**
     * Its only added source is the recent list; search() and invalidateResentSearchResult also
     * write to it through launchRequest's liveData argument.
     */
    val searchResultListLiveData: LiveData<DoctorSearchResultDataModel> = mediatorLiveData<DoctorSearchResultDataModel> {
        addSource(recentSearchListLiveData) {
            invalidateResentSearchResult()
        }
    }

    private val minSearchCharactersCountLiveData: MutableLiveData<Int> by instanceStateLiveData(3)

    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")

    // Queries shorter than the minimum length are turned into an empty query
    internal val debounceSearchQueryLiveData = searchQueryLiveData
        .map {
            // For example, with a minimum of 3, "ab" maps to "" and "abc" stays "abc";
            // distinctUntilChanged then suppresses repeated empty results before the 1000 ms
            // debounce.
            it.orEmpty()
                .takeIf { query ->
                    query.length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount)
                }
                .orEmpty()
        }
        .distinctUntilChanged()
        .debounce(defaultDebounceDuration)

    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        EmptyViewTextAndDrawableLiveData(this)

    init {
        // Keeps the recent list collecting without a UI observer, so its value is current when
        // invalidateResentSearchResult reads it.
        recentSearchListLiveData.observeDisposing()
    }

    fun getDoctorDetails(doctorId: Long, onSuccess: ((DoctorDetailModel) -> Unit)) = launchRequest(
        launchRequest = DoctorSearchDoctorDetailLaunchRequest,
        replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
    ) {
        // Fetches the doctor for the stored UTC day and maps it to a detail model before the
        // callback.
        doctorRepository.getDoctor(doctorId, doctorSearchUtcDayDate).let {
            doctorDetailModelMapper.mapFrom(it)
        }.also {
            // withContext(Dispatchers.Main) makes onSuccess run on the main thread whatever
            // dispatcher the block runs on.
            withContext(Dispatchers.Main) { onSuccess(it) }
        }
    }

    fun getCityById(cityId: Long, onSuccess: ((CityModel) -> Unit)) = launchRequest(
        replaceableJobTag = replaceableCityJobTag
    ) {
        // If the repository returns null, both safe calls short-circuit and onSuccess is never
        // called.
        cityRepository.get(cityId, CityType.CLINIC.key)?.let {
            cityModelMapper.mapFrom(it)
        }?.also {
            withContext(Dispatchers.Main) { onSuccess(it) }
        }
    }

    internal fun saveRecentSearch(query: String) = launchRequest {
        // copy forces the type to DOCTOR, whatever type the mapper produced.
        doctorRepository.saveRecentSearch(
            recentSearchMapper
                .mapTo(RecentSearchModel(query))
                .copy(type = RecentSearchType.DOCTOR)
        )
    }

    fun clearRecentSearch(resentSearchModel: RecentSearchModel) = launchRequest {
        // As with saving, the type is forced to DOCTOR so the cleared entry matches doctor
        // searches.
        doctorRepository.clearRecentSearch(
            recentSearchMapper
                .mapTo(resentSearchModel)
                .copy(type = RecentSearchType.DOCTOR)
        )
    }

    private fun invalidateResentSearchResult() {
        // Recent searches replace the results only while the debounced query is empty; a non-empty
        // query keeps its search results when the recent list changes.
        if (debounceSearchQueryLiveData.value.orEmpty().isEmpty()) {
            launchRequest(
                liveData = searchResultListLiveData,
                launchRequest = DoctorSearchRefreshLaunchRequest
            ) {
                // Only the recent list is filled; the doctor, specialty and clinic lists keep
                // their empty defaults.
                DoctorSearchResultDataModel(recentSearchListLiveData.value.orEmpty())
            }
        }
    }

    private fun search() {
        // The query is read once, when search is called, so the request uses the value that
        // triggered it.
        val searchQuery = debounceSearchQueryLiveData.value.orEmpty()
        launchRequest(
            liveData = searchResultListLiveData,
            launchRequest = DoctorSearchRefreshLaunchRequest
        ) {
            searchDoctors(this, searchQuery)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The observer is attached after super.restoreState, and search() runs on each debounced
        // emission, including an empty query.
        debounceSearchQueryLiveData
            .observeDisposingIfNotActive {
                search()
            }
    }

    data class DoctorSearchResultDataModel(
        val recentSearchList: List<RecentSearchModel> = emptyList(),
        val doctorList: List<DoctorModel> = emptyList(),
        val specialtyList: List<DoctorSpecialtyModel> = emptyList(),
        val clinicList: List<ClinicModel> = emptyList()
    ) {
        /**
         * Computed once, on first access; for example, four empty lists give false, while one
         * recent search alone gives true.
         */
        val hasAnyData: Boolean by lazy {
            recentSearchList.isNotEmpty()
                    || doctorList.isNotEmpty()
                    || specialtyList.isNotEmpty()
                    || clinicList.isNotEmpty()
        }
    }
}
