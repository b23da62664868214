package io.devlight.data.database.model.dictionary

/**
 * Plain class with identity equality; image is the only nullable field.
 */
class MedicamentCategoryDbModel(
    val id: Long,
    val name: String,
    val image: String?,
    val hasSiblings: Boolean
)
