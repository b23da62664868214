/*
 * Holds one clinic of a doctor, as listed in DoctorBaseRepoModel.clinics, giving defaults for the
 * inherited ClinicRepoModel properties and adding city name, primary and integrated flags, a start
 * price and its services.
 */
package io.devlight.data.repository.model.doctor

import io.devlight.data.repository.model.dictionary.ClinicDoctorSpecialtyRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel

/**
 * As a data class, equality and copy use only these constructor values; with no arguments, ids are
 * -1.
 */
data class DoctorClinicRepoModel(
    override val id: Long = -1,
    override val cityId: Long = -1,
    override val name: String = "",
    override val address: String = "",
    override val image: String = "",
    override val districtId: Long = -1,
    override val neighbourhood: String = "",
    override val metroIds: List<Long> = emptyList(),
    override val metroStations: List<String> = emptyList(),
    override val latitude: Double = 0.0,
    override val longitude: Double = 0.0,
    override val rating: Int = 0,
    override val specialties: List<ClinicDoctorSpecialtyRepoModel> = emptyList(),
    val cityName: String = "",
    val isPrimary: Boolean = false,
    val isIntegrated: Boolean = false,
    val startPrice: Int = 0,
    val services: List<DoctorClinicServiceRepoModel> = emptyList()
) : ClinicRepoModel()
