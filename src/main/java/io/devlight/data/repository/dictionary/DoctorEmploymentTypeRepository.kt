/*
 * Binds the generic dictionary contract to doctor employment type models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.DoctorEmploymentTypeRepoModel

interface DoctorEmploymentTypeRepository : DictionaryRepository<DoctorEmploymentTypeRepoModel>
