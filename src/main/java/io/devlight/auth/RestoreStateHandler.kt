/*
 * Passes each Boolean? it receives, null included, to handleSmsRedirection.
 */
package io.devlight.auth

internal class RestoreStateHandler(private val viewModel: AuthViewModel) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        viewModel.handleSmsRedirection(it)
    }
}
