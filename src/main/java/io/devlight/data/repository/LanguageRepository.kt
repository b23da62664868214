/*
 * Exposes the language three ways: a nullable saved value, a Flow and an observable property
 * delegate.
 */
package io.devlight.data.repository

import io.devlight.core.common.language.Language
import kotlin.properties.ObservableProperty
import kotlinx.coroutines.flow.Flow

interface LanguageRepository {
    val savedLanguage: Language?
    val languageFlow: Flow<Language>
    val languageDelegate: ObservableProperty<Language>
}
