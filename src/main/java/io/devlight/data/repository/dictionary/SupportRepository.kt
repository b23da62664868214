/*
 * Binds the generic dictionary contract to support models and adds nothing.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.SupportRepoModel

interface SupportRepository : DictionaryRepository<SupportRepoModel>
