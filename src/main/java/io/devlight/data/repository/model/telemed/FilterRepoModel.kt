/*
 * Open base for filter entries, where isChecked is mutable and starts false.
 */
package io.devlight.data.repository.model.telemed

open class FilterRepoModel(val id: Int, val alias: String, val name: String, var isChecked: Boolean = false)
