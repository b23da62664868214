/*
 * Keeps one deep-link record in shared preferences as Gson JSON under a single key:
 * setDeepLinkInfo serializes it, and the getters parse it back and clear it afterwards, either
 * because the caller asks to or because a suspend callback accepts it.
 */
package io.devlight.data.local.preference.source

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.devlight.data.local.model.DeepLinkInfoLocalModel
import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.DeepLinkLocalSource

import java.lang.reflect.Type

internal class DeepLinkLinkLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper,
) : DeepLinkLocalSource {

    private val gson: Gson = Gson()

    private val deepLinkInfoLocalModelType: Type =
        object : TypeToken<DeepLinkInfoLocalModel>() {}.type


    override fun setDeepLinkInfo(deepLinkInfo: DeepLinkInfoLocalModel) {
        sharedPrefsHelper.putString(
            WEB_DEEP_LINK,
            gson.toJson(deepLinkInfo)
        )
    }

    override fun getDeepLinkInfo(consume: Boolean): DeepLinkInfoLocalModel? {
        val webDeepLink = sharedPrefsHelper.getString(WEB_DEEP_LINK)
        // Gson returns null for a null string, so a null read yields null; malformed JSON is not
        // caught here, and the exception leaves this method before any clearing.
        val result =
            gson.fromJson<DeepLinkInfoLocalModel>(webDeepLink, deepLinkInfoLocalModelType)
        if (consume) {
            clearDeepLinkInfo()
        }
        return result
    }

    override suspend fun getDeepLinkInfo(
        consume: suspend (data: DeepLinkInfoLocalModel) -> Boolean
    ): DeepLinkInfoLocalModel? {
        // Reads with consume false so that clearing depends only on the callback's answer; the
        // callback is skipped when nothing is parsed.
        val deepLinkInfoLocalModel = getDeepLinkInfo(false)
        return deepLinkInfoLocalModel?.also { data ->
            if (consume.invoke(data)) {
                clearDeepLinkInfo()
            }
        }
    }

    override fun clearDeepLinkInfo() {
        sharedPrefsHelper.clear()
    }

    private companion object {

        private const val WEB_DEEP_LINK = "WEB_DEEP_LINK"
    }
}
