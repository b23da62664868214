/*
 * Supplies a clinic's name as the sort key for clinic comparators.
 */
package io.devlight.maintab.doctor.search

import io.devlight.model.dictionary.ClinicModel

internal val clinicNameSelector: (ClinicModel) -> Comparable<*> = { it.name }
