/*
 * Holds an id and name; as a data class, both fields decide equality and hashing.
 */
package io.devlight.data.repository.model.dictionary

data class DoctorDegreeRepoModel constructor(
	val id: Long = -1,
	val name: String = ""
)
