/*
 * Lets a holder detach something it registered with a single call.
 */
package io.devlight.core.platform.livedata.dispose

interface Disposable {
    fun dispose()
}
