package io.devlight.main

/**
 * Представляет пустое действие при получении результата активити.
 */
internal object OnActivityResultNoOp : () -> Unit {
    /**
     * Stands in where an activity-result callback is required but nothing should run.
     */
    override fun invoke() {}
}
