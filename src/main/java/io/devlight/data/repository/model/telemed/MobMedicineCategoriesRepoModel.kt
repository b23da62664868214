/*
 * Wraps a list of Category values in one Java Serializable result.
 */
package io.devlight.data.repository.model.telemed

import java.io.Serializable

data class MobMedicineCategoriesRepoModel(
    val categories: List<Category>
) : Serializable
