/*
 * Exposes the app language, which is stored as a language code in a local source. Each stored code
 * is turned into a Language, falling back to the default locale's language when the code resolves
 * to none. Reads and writes all go through the local source, so this class holds no state of its
 * own.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.language.Language
import io.devlight.data.local.source.LanguageLocalSource
import io.devlight.data.repository.LanguageRepository
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LanguageRepositoryImpl(
    private val localSource: LanguageLocalSource,
) : LanguageRepository {

    override val languageFlow: Flow<Language> get() =
        localSource.languageCodeFlow.map { languageCode ->
            Language.obtainFromLanguageCode(languageCode) ?: Language.obtainFromDefaultLocale()
        }

    /**
     * Each access builds a new delegate; the constructor's initial value is never read back, since
     * getValue and setValue are overridden to go through the local source's own delegate.
     */
    override val languageDelegate: ObservableProperty<Language> get() =
        object : ObservableProperty<Language>(
            Language.obtainFromLanguageCode(localSource.languageCode) ?: Language.obtainFromDefaultLocale()
        ) {
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Language) {
                // Only the language code is persisted, and getValue rebuilds the Language from it.
                localSource.languageCodeDelegate.setValue(thisRef, property, value.languageCode)
            }

            override fun getValue(thisRef: Any?, property: KProperty<*>): Language =
                Language.obtainFromLanguageCode(localSource.languageCodeDelegate.getValue(thisRef, property))
                    ?: Language.obtainFromDefaultLocale()
        }

    /**
     * Unlike the flow and the delegate, there is no default-locale fallback here, so this is null
     * when obtainFromLanguageCode finds no Language for the stored code.
     */
    override val savedLanguage: Language? get() = Language.obtainFromLanguageCode(localSource.languageCode)
}
