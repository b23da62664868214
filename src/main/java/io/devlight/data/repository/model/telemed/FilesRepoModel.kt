/*
 * Pairs a file name with the url it is found at.
 */
package io.devlight.data.repository.model.telemed

data class FilesRepoModel(
    val url: String,
    val name: String
)
