package io.devlight.data.database.model.dictionary

/**
 * Plain class with identity equality, so equal-valued instances never compare equal.
 */
class CityTypeDbModel(val type: Int, val id: Long)
