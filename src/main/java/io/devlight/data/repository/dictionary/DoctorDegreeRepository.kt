/*
 * Binds the generic dictionary contract to doctor degree models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.DoctorDegreeRepoModel

interface DoctorDegreeRepository : DictionaryRepository<DoctorDegreeRepoModel>
