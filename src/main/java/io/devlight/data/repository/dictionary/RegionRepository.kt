/*
 * Binds the generic dictionary contract to region models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.RegionRepoModel

interface RegionRepository : DictionaryRepository<RegionRepoModel>
