/*
 * Parameterless lambda whose body is empty, so invoking it does nothing.
 */
package io.devlight.pharmacy.medicament.category

internal val removeMedicamentFromCartEmpty = {}
