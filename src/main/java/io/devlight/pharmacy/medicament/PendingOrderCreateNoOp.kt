/*
 * Lambda with no arguments that does nothing when invoked.
 */
package io.devlight.pharmacy.medicament

internal val pendingOrderCreateNoOp: () -> Unit = { }
