/*
 * Hands a web URL to the deep link repository to parse and save.
 */
package io.devlight.auth

internal suspend fun AuthViewModel.parseWebUrlToDeepLink(url: String) {
    deepLinkRepository.parseAndSaveWebUrlToDeepLinkInfo(url)
}
