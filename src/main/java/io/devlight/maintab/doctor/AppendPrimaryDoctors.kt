/*
 * Merges a page of primary doctors into the current list, dropping duplicates, and records whether
 * another page may follow.
 */
package io.devlight.maintab.doctor

import io.devlight.model.doctor.DoctorModel

internal suspend fun DoctorViewModel.appendPrimaryDoctors(
    doctors: List<DoctorModel>,
    perPage: Int
) {
    val doctorList = doctorListLiveData.value.orEmpty().toMutableSet()
    doctorList.addAll(doctors)
    // With perPage 20, a page of 20 doctors gives true and a page of 12 gives false.
    hasPrimaryDoctorListNextPage = doctors.size >= perPage
    doctorListLiveData.value(
        doctorList.toList()
    )
}
