/*
 * Stores a raw dynamic-link string in shared preferences without JSON encoding and hands it back,
 * optionally clearing the stored state after reading.
 */
package io.devlight.data.local.preference.source

import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.FirebaseDynamicLinkLocalSource

internal class FirebaseDynamicLinkLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper,
) : FirebaseDynamicLinkLocalSource {

    override fun setDeepLink(deepLink: String) {
        sharedPrefsHelper.putString(
            FIREBASE_DYNAMIC_LINK,
            deepLink
        )
    }

    override fun getDeepLink(consume: Boolean): String? {
        val result = sharedPrefsHelper.getString(FIREBASE_DYNAMIC_LINK)
        if (consume) {
            clearDeepLink()
        }
        return result
    }

    /**
     * The callback decides whether to clear and is invoked even when the read value is null; the
     * value read before clearing is still returned.
     */
    override suspend fun getDeepLink(consume: suspend (data: String?) -> Boolean): String? {
        val deepLink = sharedPrefsHelper.getString(FIREBASE_DYNAMIC_LINK)
        if (consume(deepLink)) {
            clearDeepLink()
        }
        return deepLink
    }

    override fun clearDeepLink() {
        sharedPrefsHelper.clear()
    }

    private companion object {
        
        private const val FIREBASE_DYNAMIC_LINK = "FIREBASE_DYNAMIC_LINK"
    }
}
