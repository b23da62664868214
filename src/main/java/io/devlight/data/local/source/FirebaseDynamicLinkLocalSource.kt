/*
 * Declares storage for one deep link string. Reads consume it by default, either by a flag or by a
 * suspend predicate.
 */
package io.devlight.data.local.source

@Suppress("UNUSED")
interface FirebaseDynamicLinkLocalSource {

    fun setDeepLink(deepLink: String)

    fun getDeepLink(consume: Boolean = true): String?

    suspend fun getDeepLink(consume: suspend (deepLink: String?) -> Boolean = { true }): String?

    fun clearDeepLink()
}
