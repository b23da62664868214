/*
 * Declares how the app reads, stores and observes its chosen language, and how it applies that
 * language's locale to Android contexts and resources.
 */
package io.devlight.core.platform.language

import android.content.Context
import io.devlight.core.common.language.Language
import kotlinx.coroutines.flow.Flow

interface LanguageManager {
    var language: Language
    fun refreshLanguage(context:Context)
    fun wrapContext(context: Context):Context
    fun withLocaleWrappedContext(context: Context,predicate:(Context)->Unit)
    val languageFlow: Flow<Language>
    val savedLanguage: Language?
}
