/*
 * Holds an id and name; as a data class, both fields decide equality.
 */
package io.devlight.data.repository.model.dictionary

data class PharmacyOrderCancelReasonRepoModel(val id: Long = -1, val name: String = "")
