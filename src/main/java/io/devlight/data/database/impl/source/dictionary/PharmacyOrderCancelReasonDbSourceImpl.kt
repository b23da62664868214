/*
 * Database source for pharmacy order cancel reasons that reuses the generic dictionary source and
 * adds a stream of the stored reason list.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.PharmacyOrderCancelReasonDao
import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonDbModel
import io.devlight.data.database.source.PharmacyOrderCancelReasonDbSource
import kotlinx.coroutines.flow.Flow

internal class PharmacyOrderCancelReasonDbSourceImpl(
	database: DevlightRoomDatabase,
	private val dao: PharmacyOrderCancelReasonDao
) : DictionaryDbSourceImpl<PharmacyOrderCancelReasonDbModel>(database, dao), PharmacyOrderCancelReasonDbSource {

	/**
	 * The dao is also kept as a private field so this method can call its observe(), whose flow is
	 * returned unchanged.
	 */
	override fun observeCancelReasonList(): Flow<List<PharmacyOrderCancelReasonDbModel>> = dao.observe()

}
