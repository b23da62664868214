/*
 * Binds the generic dictionary contract to medicament category models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel

interface MedicamentCategoryRepository : DictionaryRepository<MedicamentCategoryRepoModel>
