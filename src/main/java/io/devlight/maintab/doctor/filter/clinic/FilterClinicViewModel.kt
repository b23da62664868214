/*
 * Loads one city's clinics from a repository, narrows them with saved specialty, child and
 * home-visit filters, sorts them, and then matches them against a search query and highlights the
 * hits. Saved instance state supplies the city, the filters and the query. restoreState starts
 * observing the query, so each query change runs a search through launchRequest into
 * clinicSearchResultListLiveData. The filtered, sorted city list is cached after the first
 * non-empty load, so later queries only filter and re-sort that cache. A mediator derives the
 * empty-view text and image from connectivity, the query, the results and the last non-null
 * request error.
 */
package io.devlight.maintab.doctor.filter.clinic

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.ClinicLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.localization.R
import io.devlight.model.dictionary.ClinicModel
import java.text.Collator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterClinicViewModel(
    private val context: Context,
    private val clinicRepository: ClinicRepository,
    private val mapper: ClinicModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<ClinicLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Uses the default locale's ordering rules for clinic names instead of raw character codes; it
     * is the last tie-breaker in both sorts.
     */
    private val collator = Collator.getInstance()

    /**
     * Cache of the city's clinics after the specialty, child and home-visit filters and the rating
     * and name sort; while it is null or empty, every search reloads it from the repository.
     */
    private val allCityClinicsLiveData = MutableLiveData<List<ClinicModel>>()

    /**
     * Holds the list produced by each search; it is also a source of the empty-view mediator, so
     * the empty-view text is recomputed when results change.
     */
    val clinicSearchResultListLiveData = MutableLiveData<List<ClinicModel>>()

    /**
     * Starts as an empty string; an empty query returns the whole cached list without
     * highlighting.
     */
    val searchQueryLiveData by instanceStateLiveData("")

    /**
     * City whose clinics are requested; it is 1 when the saved state has no value under this key.
     */
    val cityId by instanceState(defaultValue = 1L, customKey = "EXTRA_KEY_CLINIC_CITY_ID")

    /**
     * Specialty ids stored as Ints; null and an empty list both mean no specialty filter. Each
     * filter step converts them to Long before comparing them with specialty ids.
     */
    private val filteredSpecialtyList by instanceState<ArrayList<Int>?>(
        defaultValue = null,
        customKey = "EXTRA_KEY_CLINIC_SEARCH_FILTERED_SPECIALTY_IDS"
    )

    /**
     * Only true applies the child filter; null and false leave the list unchanged. The
     * home-visiting flag below follows the same rule.
     */
    private val isChildDoctor by instanceState<Boolean?>(
        defaultValue = null,
        customKey = "EXTRA_KEY_CLINIC_SEARCH_IS_CHILD_DOCTOR"
    )

    private val isHomeVisitingDoctor by instanceState<Boolean?>(
        defaultValue = null,
        customKey = "EXTRA_KEY_CLINIC_SEARCH_IS_HOME_VISITING_DOCTOR"
    )

    var initialClinicList by instanceState(
        defaultValue = arrayListOf<ClinicModel>(),
        customKey = "EXTRA_KEY_SELECTED_CLINIC_LIST",
    )

    /**
     * Pair of message text and drawable resource id for the empty view, recomputed whenever any of
     * its four sources emits.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {

            init {
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(searchQueryLiveData) { invalidateErrorText() }
                addSource(
                    clinicSearchResultListLiveData
                ) { invalidateErrorText() }
                // Because the inner mediator ignores nulls, clearing the error does not recompute
                // the text by itself; the next query, result or connectivity change does, and
                // invalidateErrorText reads errorLiveData.value directly.
                addSource(
                    // Only non-null errors are forwarded
                    MediatorLiveData<RequestError<ClinicLaunchRequest>>().apply {
                        addSource(errorLiveData) { error ->
                            if (error != null) {
                                value = error
                            }
                        }
                    }
                ) { invalidateErrorText() }
            }

            private fun invalidateErrorText() {
                val textAndDrawableResourcePair: Pair<String, Int> =
                    if (connectivityLiveData.value.isFalse()) {
                        context.getString(R.string.app_error_no_connection) to
                                io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
                    } else {
                        val error = errorLiveData.value
                        if (error == null || error.isCancellationError()) {
                            context.getString(R.string.search_hint_no_result) to
                                    io.devlight.core.platform.R.drawable.img_empty_view_search
                        } else {
                            (error.message.takeIf { !it.isNullOrEmpty() }
                                ?: context.getString(R.string.app_error_request_error)) to
                                    io.devlight.core.platform.R.drawable.img_empty_view_server_error
                        }
                    }
                // Pair equality compares both text and drawable, so several sources firing without
                // changing the outcome do not notify observers again.
                if (value != textAndDrawableResourcePair) {
                    value = textAndDrawableResourcePair
                }
            }
        }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Observing only after super.restoreState means the restored query, or the empty default,
        // triggers the first search.
        searchQueryLiveData.observeDisposingIfNotActive { searchIfEligible() }
    }

    private fun searchIfEligible() {
        val query = getNonNull(searchQueryLiveData.value)
        // The block's last expression, the matching clinic list, is what launchRequest is given
        // together with clinicSearchResultListLiveData.
        launchRequest(
            clinicSearchResultListLiveData,
            ClinicLaunchRequest
        ) {
            // The clinics of the city are loaded and filtered only once
            if (allCityClinicsLiveData.value.isNullOrEmpty()) {
                clinicRepository.getAllBy(listOf(cityId), null, null, false)
                    .let { clinicModels -> mapper.mapFrom(clinicModels) }
                    // Filter clinics by the specialties that must be included in the clinic
                    .let { clinicModels ->
                        val filteredSpecialtyList = filteredSpecialtyList
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { it.toLong() }
                        // Example: with the filter [3, 5], a clinic offering 3, 5 and 7 is kept
                        // and its specialties are trimmed to 3 and 5, while a clinic offering only
                        // 3 is dropped. The trimmed clinics are copies.
                        if (filteredSpecialtyList != null) {
                            clinicModels.filter { clinicModel ->
                                clinicModel.specialties
                                    .map { specialty -> specialty.id }
                                    .containsAll(filteredSpecialtyList)
                            }.map { clinicModel ->
                                clinicModel.copy(
                                    specialties = clinicModel.specialties
                                        .filter { specialtyModel ->
                                            specialtyModel.id in filteredSpecialtyList
                                        }
                                )
                            }
                        } else {
                            clinicModels
                        }
                    }
                    .let { clinicModels ->
                        if (isChildDoctor == true) {
                            // The previous step already trimmed specialties to the requested ones,
                            // so all{} checks every requested specialty. With [3, 5], a clinic
                            // whose specialty 5 is not for children is dropped. Without a filter,
                            // one child specialty is enough.
                            val filteredSpecialtyList = filteredSpecialtyList
                                ?.takeIf { it.isNotEmpty() }
                                ?.map { it.toLong() }
                            clinicModels.filter { clinicModel ->
                                if (filteredSpecialtyList != null) {
                                    // If the filtered list of specialties is present, then
                                    // check all of them for the property
                                    clinicModel.specialties.filter { specialtyModel ->
                                        specialtyModel.id in filteredSpecialtyList
                                    }.all { it.isChild }
                                } else {
                                    // If the filtered list of specialties is not present, then
                                    // check at least one specialty for the property
                                    clinicModel.specialties.any { it.isChild }
                                }
                            }
                        } else {
                            clinicModels
                        }
                    }
                    .let { clinicModels ->
                        if (isHomeVisitingDoctor == true) {
                            // Same rule as the child filter, applied to the home-visiting flag of
                            // the specialties left after trimming.
                            val filteredSpecialtyList = filteredSpecialtyList
                                ?.takeIf { it.isNotEmpty() }
                                ?.map { it.toLong() }
                            clinicModels.filter { clinicModel ->
                                if (filteredSpecialtyList != null) {
                                    // If the filtered list of specialties is present, then
                                    // check all of them for the property
                                    clinicModel.specialties.filter { specialtyModel ->
                                        specialtyModel.id in filteredSpecialtyList
                                    }.all { it.isHomeVisiting }
                                } else {
                                    // If the filtered list of specialties is not present, then
                                    // check at least one specialty for the property
                                    clinicModel.specialties.any { it.isHomeVisiting }
                                }
                            }
                        } else {
                            clinicModels
                        }
                    }
                    // Sort clinics by their ratings and localized names
                    .sortedWith { a, b ->
                        val ratingComparison = b.rating.compareTo(a.rating)
                        if (ratingComparison != 0) {
                            ratingComparison
                        } else {
                            collator.compare(a.name, b.name)
                        }
                    }.also {
                        // Back to the Main thread
                        withContext(Dispatchers.Main) {
                            // LiveData values may only be set on the main thread, so the cache is
                            // stored inside withContext(Dispatchers.Main) before the query branch
                            // below reads it.
                            allCityClinicsLiveData.value = it
                        }
                    }
            }

            // onEach writes into the cached instances themselves and returns the same list, so it
            // also clears highlighting left on them by an earlier query.
            if (query.isEmpty()) {
                // If there is no query, we return the whole list of clinic models without
                // highlighting
                allCityClinicsLiveData.value?.onEach { clinicModel ->
                    clinicModel.nameFormatted = clinicModel.name
                } ?: listOf()
            } else {
                // The highest rated clinics come first, then those where the query occurs earlier
                allCityClinicsLiveData.value.orEmpty()
                    .filter { it.name.contains(query, ignoreCase = true) }
                    .sortedWith { a, b ->
                        // Sort clinics by: ratings, query position and clinic names
                        val ratingComparison = b.rating.compareTo(a.rating)
                        // Rating still decides first, so the query position only orders clinics of
                        // equal rating. Example: for "med" with equal ratings, "Medika" (index 0)
                        // comes before "City Med" (index 5).
                        if (ratingComparison != 0) {
                            ratingComparison
                        } else {
                            val indexA = a.name.indexOf(query, ignoreCase = true).let {
                                if (it >= 0) {
                                    it
                                } else {
                                    Int.MAX_VALUE
                                }
                            }
                            val indexB = b.name.indexOf(query, ignoreCase = true).let {
                                if (it >= 0) {
                                    it
                                } else {
                                    Int.MAX_VALUE
                                }
                            }
                            // Names whose query positions are equal are ordered by the collator,
                            // as in the cache sort.
                            val indexComparison = indexA.compareTo(indexB)
                            if (indexComparison != 0) {
                                indexComparison
                            } else {
                                collator.compare(a.name, b.name)
                            }
                        }
                    }.apply {
                        // Highlights are set on the shared cached instances; apply returns the
                        // sorted list unchanged, so it becomes the search result.
                        forEach { item ->
                            item.nameFormatted =
                                TextSpanHelper.highlightFirst(
                                    item.name,
                                    query
                                )
                        }
                    }
            }
        }
    }
}
