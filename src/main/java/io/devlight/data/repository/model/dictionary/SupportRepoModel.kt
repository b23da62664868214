/*
 * Holds five fields; type defaults to -1, and image is non-null, defaulting to empty.
 */
package io.devlight.data.repository.model.dictionary

data class SupportRepoModel constructor(
	val id: Long = -1,
	val type: Int = -1,
	val name: String = "",
	val value: String = "",
	val image: String = ""
)
