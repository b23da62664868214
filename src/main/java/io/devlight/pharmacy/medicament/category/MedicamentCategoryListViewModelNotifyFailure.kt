/*
 * Passes the exception unchanged to the given onFailure callback; visible only within this file.
 */
package io.devlight.pharmacy.medicament.category

private fun notifyFailure(onFailure: (exception: Exception) -> Unit, exception: Exception) {
    onFailure(exception)
}
