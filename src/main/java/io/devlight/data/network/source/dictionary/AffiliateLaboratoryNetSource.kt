/*
 * Ties the generic dictionary lookup contract to affiliate laboratory network models and adds no
 * methods of its own.
 */
package io.devlight.data.network.source.dictionary

import io.devlight.data.network.model.dictionary.AffiliateLaboratoryNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

interface AffiliateLaboratoryNetSource : DictionaryNetSource<AffiliateLaboratoryNetModel>
