/*
 * Adds a lookup of doctor specialty links by a list of clinic ids to the dictionary source.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyDbModel

interface ClinicDoctorSpecialtyDbSource : DictionaryDbSource<ClinicDoctorSpecialtyDbModel> {
    suspend fun getAllByClinicId(clinicId: List<Long>): List<ClinicDoctorSpecialtyDbModel>
}
