/*
 * Extends FilterRepoModel with three extra strings, always passing false as its fourth argument.
 */
package io.devlight.data.repository.model.telemed

class SpecialtiesRepoRepoModel(
    id: Int,
    alias: String,
    name: String,
    val caseParental: String,
    val casePlural: String,
    val caseParentalPlural: String
) : FilterRepoModel(id, alias, name, false)
