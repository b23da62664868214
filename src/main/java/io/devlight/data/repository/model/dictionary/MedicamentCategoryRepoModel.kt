/*
 * Holds an id, a name, an optional image and a hasSiblings flag defaulting to false; equality is
 * by reference.
 */
package io.devlight.data.repository.model.dictionary

class MedicamentCategoryRepoModel constructor(
	val id: Long = -1,
	val name: String = "",
	val image: String? = null,
	val hasSiblings: Boolean = false
) {}
