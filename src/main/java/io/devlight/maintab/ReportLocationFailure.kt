/*
 * Runs the given failure callback at once, passing no details along.
 */
package io.devlight.maintab

fun reportLocationFailure(onFailure: () -> Unit) {
    onFailure.invoke()
}
