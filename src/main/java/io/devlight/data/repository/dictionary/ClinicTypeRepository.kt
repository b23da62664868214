/*
 * Binds the generic dictionary contract to clinic type models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.ClinicTypeRepoModel

interface ClinicTypeRepository : DictionaryRepository<ClinicTypeRepoModel>
