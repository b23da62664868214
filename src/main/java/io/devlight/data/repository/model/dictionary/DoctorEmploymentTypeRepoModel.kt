/*
 * Holds an id, a name and an optional image; as a plain class, equality is by reference.
 */
package io.devlight.data.repository.model.dictionary

class DoctorEmploymentTypeRepoModel(
		val id: Long = -1,
		val name: String = "",
		val image: String? = null) {

}
