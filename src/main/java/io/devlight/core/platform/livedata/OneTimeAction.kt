/*
 * Runs the wrapped event only when invoked with a value that differs from the last one. Arrays are
 * compared by content, and reset() lets the same value fire again.
 */
package io.devlight.core.platform.livedata

class OneTimeAction<T>(private val event: (T) -> Unit) {

    private var t: T? = null

    operator fun invoke(t: T) {
        if (t != null && this.t != null && t is Array<*>) {
            if (!t.contentEquals(this.t as Array<*>)) {
                this.t = t
                event(t)
            }
            return
        }

        if (this.t != t) {
            this.t = t
            this.event.invoke(t)
        }
    }

    fun reset() {
        this.t = null
    }
}
