/*
 * A filter entry for diseases, adding nothing to FilterRepoModel.
 */
package io.devlight.data.repository.model.telemed

class DiseasesRepoModel(id: Int, alias: String, name: String) : FilterRepoModel(id, alias, name)
