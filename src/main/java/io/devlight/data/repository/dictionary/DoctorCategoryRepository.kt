/*
 * Binds the generic dictionary contract to doctor category models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.DoctorCategoryRepoModel

interface DoctorCategoryRepository : DictionaryRepository<DoctorCategoryRepoModel>
