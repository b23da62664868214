/*
 * Applies the repository's current language to Android contexts, either in place on a given
 * context's resources or through a new locale-bound context. The language, languageFlow and
 * savedLanguage members read and write straight through the repository. Every apply path also sets
 * the process-wide default Locale. Nothing here reacts to a language change by itself until one of
 * these methods is called again.
 */
package io.devlight.core.platform.language

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.LocaleList
import io.devlight.core.common.language.Language
import io.devlight.data.repository.LanguageRepository
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class LanguageManagerProvider(
    private val languageRepository: LanguageRepository
) : LanguageManager {

    /**
     * Property delegation sends each get and set to the repository's delegate, so no copy of the
     * language is held here.
     */
    override var language: Language by languageRepository.languageDelegate

    /**
     * Drops consecutive equal values, so setting the same language twice emits only once.
     */
    override val languageFlow: Flow<Language>
        get() = languageRepository.languageFlow.distinctUntilChanged()

    override val savedLanguage: Language?
        get() = languageRepository.savedLanguage

    /**
     * Mutates the context's live configuration object in place, so everything that shares those
     * resources sees the new locale.
     */
    override fun refreshLanguage(context:Context) {
        val locale = language.locale
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // The check is strictly greater than N, so this branch runs from API 25 up.
        if (VERSION.SDK_INT > VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun withLocaleWrappedContext(context: Context, predicate: (Context) -> Unit) {
        val wrapContext = wrapContextInternal(context)
        predicate(wrapContext)
    }

    /**
     * Unlike wrapContextInternal, the returned context carries a copy of the source theme and is
     * wrapped in a ContextWrapper. The source context's resources are also switched to the new
     * locale.
     */
    override fun wrapContext(context: Context):Context {
        val configuration = createConfiguration(context)
        context.getResources().updateConfiguration(configuration, context.getResources().displayMetrics)
        val configurationContext = context.createConfigurationContext(configuration)
        // a new context: it keeps the given one's theme, whose colours the code reads through it
        configurationContext.theme.setTo(context.theme)
        val contextWrapper = ContextWrapper(configurationContext)
        contextWrapper.resources.updateConfiguration(
            configuration,
            contextWrapper.resources.displayMetrics
        )
        return contextWrapper
    }

    /**
     * Works on a copy of the current configuration, so the resources change only through the
     * callers' updateConfiguration calls.
     */
    private fun createConfiguration(context: Context): Configuration {
        val locale = language.locale
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        if (VERSION.SDK_INT > VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        }
        return configuration
    }

    private fun wrapContextInternal(context: Context): Context {
        val localeContext = createConfiguration(context)
        context.resources.updateConfiguration(localeContext, context.resources.displayMetrics)
        val configuration = context.createConfigurationContext(localeContext)
        configuration.resources.updateConfiguration(
            localeContext,
            configuration.resources.displayMetrics
        )
        return configuration
    }
}
