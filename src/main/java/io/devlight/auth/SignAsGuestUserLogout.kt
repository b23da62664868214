/*
 * Suspends while the user repository performs an offline logout; nothing else happens.
 */
package io.devlight.auth

internal class SignAsGuestUserLogout(private val viewModel: AuthViewModel) {

    suspend operator fun invoke() {
        viewModel.userRepository.logoutOffline()
    }
}
