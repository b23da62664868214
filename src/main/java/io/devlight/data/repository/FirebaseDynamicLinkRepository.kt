package io.devlight.data.repository

/**
 * Holds a deep-link string that can be set and cleared, with two getters that consume it by a flag
 * or by a suspend predicate.
 */
interface FirebaseDynamicLinkRepository {
    fun getDeepLink(consume: Boolean = true): String?

    suspend fun getDeepLink(consume: suspend (deepLink: String?) -> Boolean = { true }): String?

    fun setDeepLink(deepLink: String)

    fun clearDeepLink()
}
