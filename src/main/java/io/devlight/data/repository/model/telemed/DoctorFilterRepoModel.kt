/*
 * Bundles the options for one doctor list query, including limit and offset.
 */
package io.devlight.data.repository.model.telemed

data class DoctorFilterRepoModel(
    val language: Int,
    val isChildDoctor: Boolean,
    val specialties: List<Int>,
    val isOnline: Boolean,
    val scheduleFirst: Boolean,
    val limit: Int,
    val offset: Int
)
