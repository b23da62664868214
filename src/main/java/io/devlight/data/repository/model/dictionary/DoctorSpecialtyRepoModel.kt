/*
 * Holds an id and name, both open so subclasses can override them; equality is by reference.
 */
package io.devlight.data.repository.model.dictionary

open class DoctorSpecialtyRepoModel constructor(
		open val id: Long = -1,
		open val name: String = ""
)
