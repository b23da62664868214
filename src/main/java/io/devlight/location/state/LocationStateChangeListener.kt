/*
 * Callback for location on/off changes; the default body does nothing.
 */
package io.devlight.location.state

interface LocationStateChangeListener {
    fun onLocationEnableStatusChanged(isEnabled: Boolean) {}
}
