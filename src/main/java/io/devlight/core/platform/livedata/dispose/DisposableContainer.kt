package io.devlight.core.platform.livedata.dispose

/**
 * Collects disposables so they can be disposed together, e.g. the forever-observers of a view
 * model when it is cleared.
 */
class DisposableContainer {

    private val disposables = mutableListOf<Disposable>()

    operator fun plusAssign(disposable: Disposable) {
        synchronized(disposables) { disposables += disposable }
    }

    fun disposeAll() {
        val toDispose = synchronized(disposables) { disposables.toList().also { disposables.clear() } }
        toDispose.forEach(Disposable::dispose)
    }
}
