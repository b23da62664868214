/*
 * Binds the generic dictionary source to city models and adds no members.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.CityDbModel

interface CityDbSource : DictionaryDbSource<CityDbModel>
