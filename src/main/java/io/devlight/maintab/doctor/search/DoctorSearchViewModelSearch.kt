/*
 * Runs one doctor search as three concurrent jobs in the caller's scope. The jobs fetch doctors
 * from the repository, clinics through searchClinics, and specialties from a local search. Each
 * list is ordered by where the query first appears, then by name through a collator. Doctor and
 * specialty names get their first match highlighted. The awaited lists form one result, and a
 * result with any data is saved as a recent search.
 */
package io.devlight.maintab.doctor.search

import io.devlight.core.platform.extension.compareByCollator
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.maintab.doctor.search.DoctorSearchViewModel.DoctorSearchResultDataModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import java.text.Collator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun DoctorSearchViewModel.searchDoctors(
    scope: CoroutineScope,
    query: String
): DoctorSearchResultDataModel {
    // An empty query skips every lookup, clears the last success URL and returns the recent
    // searches, or an empty list if none are loaded.
    if (query.isEmpty()) {
        lastSearchSuccessUrl = null
        return DoctorSearchResultDataModel(recentSearchListLiveData.value ?: listOf())
    }
    val doctorAsync: Deferred<List<DoctorModel>> = scope.async {
        // Asks for page 1 with up to 100 items; the triple holds the total count, the doctors, and
        // the URL that is kept once the search succeeds.
        val request = doctorRepository.getDoctorsWithUrl(query, cityId, 1, 100)
        totalResultCountLiveData.postValue(request.first)
        lastSearchSuccessUrl = request.third
        return@async request.second
            .map(doctorMapper::mapFrom)
            .sortedWith(comparator = compareByCollator(Collator.getInstance(), doctorQueryIndexSelector(query), doctorFullNameSelector))
            .onEach {
                it.fullNameFormatted = TextSpanHelper.highlightFirst(it.fullName, query, true)
            }
            .toList()
    }
    val collator = Collator.getInstance()
    val clinicComparator = compareByCollator(collator, clinicQueryIndexSelector(query), clinicNameSelector)
    // Specialties containing the query come first, ordered by match position, then by name
    val specialtyComparator = compareByCollator<DoctorSpecialtyModel>(
        collator,
        {
            // Names without the query map to Int.MAX_VALUE so they sort last; for example, the
            // query "CARD" matches "Cardiology" at index 0 because case is ignored.
            name.indexOf(query, ignoreCase = true).let { if (it >= 0) it else Int.MAX_VALUE }
        },
        { name })
    val clinicsAsync = scope.async {
        return@async searchClinics(this@searchDoctors, query, clinicComparator)
    }
    val specialtyAsync = scope.async {
        return@async specialtyRepository.localSearch(query, cityId)
            .map(specialtyMapper::mapFrom)
            .sortedWith(specialtyComparator)
            .onEach {
                it.nameFormatted = TextSpanHelper.highlightFirst(it.name, query)
            }
            .toList()
    }
    // Waits for the doctors, then the specialties, then the clinics; if any job fails, its
    // exception is thrown here.
    val result = DoctorSearchResultDataModel(
        doctorList = doctorAsync.await(),
        specialtyList = specialtyAsync.await(),
        clinicList = clinicsAsync.await()
    )
    if (result.hasAnyData) {
        saveRecentSearch(query)
    }
    isLastSuccessSearchHasData = result.hasAnyData
    return result
}
